/*
 * Shows the student's profile screen: avatar, nickname, an eye-care mode switch, a service phone
 * link and a coin balance. Taps lead to the profile, settings, orders, cards or the phone dialer.
 * The switch state is stored under the OPEN_EYA preference and posted as a MsgEvent so other
 * screens can react. The balance is fetched from the server on every resume, and the order entry
 * points appear only when the app config enables billing.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import org.json.JSONObject;

public class StuAboutActivity extends BaseActivity {
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_eye) TextView tv_eye;
    @BindView(R.id.switch_aye) Switch switchAye;
    @BindView(R.id.tv_phone) TextView tv_phone;
    @BindView(R.id.iv_head) ImageView iv_head;
    @BindView(R.id.tv_count) TextView tv_count;

    @Override
    public int getContentLayout() {
        return R.layout.act_stu_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initRootTop();
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), iv_head);
        tv_name.setText(UserBean.get().getNick());

        // The mode defaults to off when the preference was never saved.
        boolean open_eya= SpUtil.get().getBoolean("OPEN_EYA",false);
        switchAye.setChecked(open_eya);
        tv_eye.setText(open_eya?"护眼模式：开":"护眼模式：关");

        // The listener is attached after setChecked restores the saved value, so restoring it
        // neither posts an event nor rewrites the preference.
        switchAye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The event is posted first, then the flag is saved; both carry the new state.
                new MsgEvent(MsgEvent.OPEN_EYA).setData(isChecked).post();
                SpUtil.get().putBoolean("OPEN_EYA",isChecked);
                tv_eye.setText(isChecked?"护眼模式：开":"护眼模式：关");
            }
        });
        // The number is underlined; tapping it is handled in onViewClicked.
        tv_phone.setText(Html.fromHtml("<u>400-0000-000</u>"));

        // Without billing enabled, these views keep the visibility set in the layout.
        if (MiaApplication.config.openBilling) {
            findViewById(R.id.vp_order).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_buy).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume picks up balance changes made on screens opened from here. A
        // reply without total_balance shows an empty string.
        NetManage.get().gold(new NetListener(){
            @Override
            public void onResult(JSONObject json) {
                String count = json.optString("total_balance");
                tv_count.setText(count);
            }
        });
    }

    @OnClick({R.id.tv_card, R.id.ll_order, R.id.vp_set, R.id.vg_user,R.id.tv_phone,R.id.vp_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_user:
                startActivity(new Intent(activity, StuUserInfoPorActivity.class));
                break;
            case R.id.vp_set:
                startActivity(new Intent(activity, StuSetActivity.class));
                break;
            case R.id.ll_order:
            // Both order entries open the same screen.
            case R.id.vp_order:
                StuOrderActivity.start(activity);
                break;
            case R.id.tv_card:
                StuCardActivity.start(activity);
                break;
            case R.id.tv_phone:
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Uri uri = Uri.parse("tel:"+"4000000000");
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                activity.startActivity(intent);
                break;
        }
    }

}
