/*
 * Confirmation screen after a password change; its tv_over button just closes it.
 */
package com.solnevia.miastudyroom.act;

import android.os.Bundle;

import butterknife.OnClick;

import com.solnevia.miastudyroom.R;

public class PdSetOverActivity extends BaseActivity {


    @Override
    public int getContentLayout() {
        return R.layout.act_pd_set_over;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("修改密码");
    }

    @OnClick(R.id.tv_over)
    public void onViewClicked() {
        // Only closes this screen; any login screen must come from logout.
        finish();
    }
}
