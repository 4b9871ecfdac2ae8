/*
 * Shows the teacher's settings: a masked phone number, the WeChat binding state, and rows that
 * open about, policy, password and phone screens or log out. initView masks the phone and calls
 * profile, and updateUser writes the WeChat nickname or "未绑定" into tv_bind_txt. Tapping the WeChat
 * row starts a WeChat login when no nickname is stored, or offers to unbind when one is.
 * onLoginEvent handles MsgEvent code 114 by passing its string data to loginWX, then binds using
 * the access_token from SpUtil either after a 3000 code or when the returned user has no phone.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.hjq.toast.ToastUtils;
import com.solnevia.libs.net.ResultListener;
import com.solnevia.libs.net.ResultSupport;
import com.solnevia.libs.net.error.NetError;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.AboutActivity;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.act.PdSetActivity;
import com.solnevia.miastudyroom.act.WebActivity;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.wxapi.WXUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TeacSetActivity extends BaseActivity {

    @BindView(R.id.tv_bind_txt)
    TextView tv_bind_txt;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        setTitle("设置");
        String phone = UserBean.get().getPhone();
        //11位手机号隐藏第5到第8位
        if (null != phone && phone.length() == 11) {
            // Keeps the first four and last three digits, so "12345678901" becomes "1234****901";
            // any other length or null is shown unchanged.
            phone = phone.substring(0, 4) + "****" + phone.substring(8, 11);
        }
        tv_phone.setText(phone);
        //获取wx信息
        NetManage.get().profile();
    }

    @OnClick({R.id.tv_logout, R.id.vp_about, R.id.vp_boy, R.id.vp_pri,
            R.id.vp_set_pd, R.id.vp_set_phone, R.id.vp_set_wx,
            R.id.vp_user_agree})
    public void onViewClicked(View view) {
        // Each case matches one of the eight ids in the annotation; other ids do nothing.
        switch (view.getId()) {
            case R.id.vp_set_wx: //绑定或解绑微信
                // An empty nickname is taken to mean no WeChat account is bound.
                if (TextUtils.isEmpty(UserBean.get().getWechat_nick())) {
                    WXUtils.getInstance().login();
                } else {
                    DialogUtil.showConfirm(this, false, new String[]{"提示", "确定要解除微信绑定？", "不需要", "去解綁"}, new ConfirmListener() {
                        @Override
                        public void onRight() {
                            NetManage.get().unbind(TeacSetActivity.this, new ResultListener() {
                                @Override
                                public void onSuccess(ResultSupport result) {
                                    tv_bind_txt.setText("未绑定");
                                    // Clearing the stored nickname makes the next tap on this row
                                    // take the login branch.
                                    UserBean.get().setWechat_nick(null);
                                }

                                @Override
                                public void onError(NetError error) {
                                    ToastUtil.show("解绑失败");
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.vp_about:
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.vp_user_agree:
                WebActivity.start(activity, "https://app.example/policy");
                break;
            case R.id.vp_pri:
                WebActivity.start(activity, "https://app.example/privacy");
                break;
            case R.id.vp_boy:
                WebActivity.start(activity, "https://app.example/children-privacy");
                break;
            case R.id.vp_set_pd:
                startActivity(new Intent(activity, PdSetActivity.class));
                break;
            case R.id.vp_set_phone:
                PdSetActivity.startUpdatePhone(activity);
                break;
            case R.id.tv_logout:
                MiaApplication.getApp().logout(activity);
                break;
        }
    }

    @Override
    protected void updateUser(UserBean user) {
        tv_bind_txt.setText(TextUtils.isEmpty(user.getWechat_nick()) ? "未绑定" : user.getWechat_nick());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(MsgEvent event) {
        int code = event.getCode();
        if (code == 114) {
            //微信登录
            NetManage.get().loginWX((String) event.getData(), new NetListener(false) {
                @Override
                public void onCode(int code) {
                    if (code == 3000) {
                        //3000走绑定流程
                        NetManage.get().bind(SpUtil.get().getString("access_token"), new NetListener() {
                            @Override
                            public void onResult(JSONObject js) {
                                ToastUtils.show("绑定成功");
                                NetManage.get().profile();
                            }
                        });
                    }
                }

                @Override
                public void onResult(JSONObject js) {
                    // Parses the response as a UserBean; only when it has no phone is the bind
                    // request sent, and on success the label is set to "已绑定".
                    UserBean wxUser = GsonUtils.getGson().fromJson(js.toString(), UserBean.class);
                    Log.i(TeacSetActivity.this.TAG, "获取微信登录信息：" + wxUser.toString());
                    if (MiaUtil.isNull(wxUser.getPhone())) {
                        //如果当前微信没有绑定手机号，调去绑定即可
                        NetManage.get().bind(SpUtil.get().getString("access_token"), new NetListener() {
                            @Override
                            public void onResult(JSONObject js) {
                                ToastUtils.show("绑定成功");
                                NetManage.get().profile();
                                tv_bind_txt.setText("已绑定");
                            }
                        });
                    } else {
                        // A phone on the returned user means the WeChat account already belongs to
                        // another account, so no bind is tried.
                        ToastUtil.show("该微信号已绑定其他账号");
                    }
                }
            });
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.act_teac_set;
    }
}
