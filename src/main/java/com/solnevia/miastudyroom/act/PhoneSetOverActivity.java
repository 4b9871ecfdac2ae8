/*
 * Confirmation screen after a phone change. It shows the number that PdSetActivity.updatePhone
 * stored under "last_phone", and tv_over closes it.
 */
package com.solnevia.miastudyroom.act;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.utils.SpUtil;

public class PhoneSetOverActivity extends BaseActivity {


    @Override
    public int getContentLayout() {
        return R.layout.act_phone_set_over;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("修改手机号");

        // The number comes from SpUtil rather than the intent; updatePhone writes it before
        // starting this screen.
        TextView tv = (TextView) findViewById(R.id.tv_phone);
        tv.setText("已更换为:" + SpUtil.get().getString("last_phone"));
    }

    @OnClick(R.id.tv_over)
    public void onViewClicked() {
        finish();
    }
}
