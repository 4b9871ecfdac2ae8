// Stand-in for FastLib's com.aries.library.fast.basis.BasisActivity (not served here): sets the
// content view from getContentLayout(), binds ButterKnife and calls initView; keeps FastStackUtil's
// activity stack.
package com.aries.library.fast.basis;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.aries.library.fast.util.FastStackUtil;

import butterknife.ButterKnife;

public abstract class BasisActivity extends AppCompatActivity {
    protected Activity mContext;
    protected String TAG = getClass().getSimpleName();

    public abstract int getContentLayout();

    public abstract void initView(Bundle savedInstanceState);

    public void beforeSetContentView() {
    }

    public void beforeInitView(Bundle savedInstanceState) {
    }

    /** 加载数据；由子类在需要时自己调用 */
    public void loadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        FastStackUtil.getInstance().push(this);
        beforeSetContentView();
        if (getContentLayout() != 0) {
            setContentView(getContentLayout());
            ButterKnife.bind(this);
        }
        beforeInitView(savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        FastStackUtil.getInstance().pop(this);
        super.onDestroy();
    }
}
