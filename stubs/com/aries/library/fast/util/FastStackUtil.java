// Stand-in for FastLib's com.aries.library.fast.util.FastStackUtil (not served here): the stack of
// live activities, pushed and popped by BasisActivity.
package com.aries.library.fast.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FastStackUtil {
    private static volatile FastStackUtil sInstance;
    private final List<Activity> mStack = new ArrayList<>();
    private Context mAppContext;

    public static FastStackUtil getInstance() {
        if (sInstance == null) {
            synchronized (FastStackUtil.class) {
                if (sInstance == null) {
                    sInstance = new FastStackUtil();
                }
            }
        }
        return sInstance;
    }

    public void push(Activity activity) {
        mAppContext = activity.getApplicationContext();
        mStack.remove(activity);
        mStack.add(activity);
    }

    public void pop(Activity activity) {
        mStack.remove(activity);
    }

    /** 栈顶的 Activity，没有时为 null */
    public Activity getCurrent() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    /** 栈中最近的该类 Activity，没有时为 null */
    public Activity getActivity(Class<? extends Activity> cls) {
        for (int i = mStack.size() - 1; i >= 0; i--) {
            if (mStack.get(i).getClass().equals(cls)) {
                return mStack.get(i);
            }
        }
        return null;
    }

    /** 关闭所有 Activity */
    public void exit() {
        for (Activity activity : new ArrayList<>(mStack)) {
            activity.finish();
        }
        mStack.clear();
    }

    /** 最近一个 Activity 的 Application context */
    public Context getAppContext() {
        return mAppContext;
    }
}
