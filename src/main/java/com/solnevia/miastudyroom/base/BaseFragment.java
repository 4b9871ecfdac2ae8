/*
 * Base fragment that subscribes itself to the default EventBus for its lifetime and turns
 * user-update events into an overridable updateUser call. It also offers helpers that pad a title
 * bar or root view below the status bar on notched screens, and that set a title text. onCreate
 * caches the host activity and registers; onDestroy unregisters. The helpers read rootView, which
 * this class never assigns, so subclasses must set it before calling them.
 */
package com.solnevia.miastudyroom.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.utils.MiaUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {
    protected Activity activity;
    /**
     * Never assigned here; a subclass must set it, or initTitleTop, initRootTop and setTitle throw
     * NullPointerException.
     */
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull  LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable  Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The isRegistered check keeps a second register call from failing when the fragment is
        // already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding and delivering to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Delivered on the main thread, so overrides of updateUser may touch views. Other event codes
     * are ignored, and a payload that is not a UserBean throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdate(MsgEvent msg) {
        // 108: user info updated
        if (msg.getCode() == MsgEvent.UPDATE_USER) {
            UserBean userInfo = (UserBean) msg.getData();
            updateUser(userInfo);
        }

    }

    /**
     * No-op by default; subclasses override it to react to the user passed in by onUserUpdate.
     */
    public void updateUser(UserBean userInfo) {

    }

    public void updateData() {

    }

    public void initTitleTop() {
        if (MiaUtil.hasNotchInScreen(activity)) {
            FrameLayout title= rootView.findViewById(R.id.vg_title);
            if(title!=null)
            {
                // setPadding replaces all four paddings, so any left, right or bottom padding from
                // the layout is cleared; the same holds in initRootTop.
                title.setPadding(0, MiaUtil.getStatusBarHeight(activity), 0, 0);
            }
        }
    }

    public void initRootTop() {
        if (MiaUtil.hasNotchInScreen(activity)) {
            ViewGroup root = rootView.findViewById(R.id.root);
            if(root!=null)
            {
                root.setPadding(0, MiaUtil.getStatusBarHeight(activity), 0, 0);
            }
        }
    }


    protected void setTitle(String title) {
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

}
