// Stand-in for FastLib's com.aries.library.fast.module.activity.FastTitleActivity (not served here):
// a BasisActivity with a TitleBarView above its content, handed to setTitleBar before initView.
package com.aries.library.fast.module.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aries.library.fast.basis.BasisActivity;
import com.aries.ui.view.title.TitleBarView;

public abstract class FastTitleActivity extends BasisActivity {
    protected TitleBarView mTitleBar;

    public abstract void setTitleBar(TitleBarView titleBar);

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBarView(this);
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        if (mTitleBar != null) {
            setTitleBar(mTitleBar);
        }
    }
}
