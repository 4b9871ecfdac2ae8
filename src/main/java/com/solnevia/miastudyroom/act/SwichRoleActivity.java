/*
 * Lets a user pick one of three roles and go on to the matching setup screen, after first checking
 * the server profile. On open, initView requests the profile. For a user whose role is 2, it
 * leaves this screen for a review-status screen or the teacher home, reconnecting the web socket
 * when the network is up but the socket is down. Otherwise the user picks with the three images,
 * update marks the current pick, and tv_next opens the setup activity for the stored type. The
 * back button asks before logging out.
 */
package com.solnevia.miastudyroom.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.InitOrganActivity;
import com.solnevia.miastudyroom.student.activity.InitStuActivity;
import com.solnevia.miastudyroom.teacher.activity.InitTeacActivity;
import com.solnevia.miastudyroom.teacher.activity.JoinReviewActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacHomeActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.WebSocketUtils;

import org.json.JSONObject;

public class SwichRoleActivity extends BaseActivity {

  /**
   * Selected role, set to 1, 2 or 3 by the image clicks; it starts at 0, and with 0 tv_next opens
   * nothing.
   */
  int type;
  @BindView(R.id.iv_stu)
  ImageView ivStu;
  @BindView(R.id.iv_teac)
  ImageView ivTeac;
  @BindView(R.id.iv_company)
  ImageView ivCompany;
  @BindView(R.id.tv_next)
  TextView tvNext;

  @Override
  public int getContentLayout() {
    return R.layout.act_swich_role;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    iniBack();
    NetManage.get().profile(new NetListener() {
      @Override
      public void onResult(JSONObject object) {
        UserBean bean = GsonUtils.getGson().fromJson(object.toString(), UserBean.class);
        // Only role 2 leads anywhere; other roles stay on this screen to choose. Corp role 1 or 2
        // goes by corp audit status: 1 opens the REVIEWING screen, 2 the UNREVIEW screen, and any
        // other value the teacher home. Other corp roles go straight to the teacher home.
        if (bean.getRole() == 2) {
          if (bean.getTeacher_info().getCorp_role() == 1 || bean.getTeacher_info().getCorp_role() == 2) {
            if (bean.getTeacher_info().getCorp_audit_status() == 1) {
              JoinReviewActivity.start(activity, JoinReviewActivity.REVIEWING);
              // Reconnects only when a network exists and the socket is not already connected, so
              // a live connection is not opened twice.
              if (WebSocketUtils.getInstance().isNetworkConnected() && !WebSocketUtils.getInstance().isConnected()) {
               WebSocketUtils.getInstance().reconnect();
              }
            } else if (bean.getTeacher_info().getCorp_audit_status() == 2) {
              JoinReviewActivity.start(activity, JoinReviewActivity.UNREVIEW);
              if (WebSocketUtils.getInstance().isNetworkConnected() && !WebSocketUtils.getInstance().isConnected()) {
               WebSocketUtils.getInstance().reconnect();
              }
            } else {
              Intent i = new Intent(activity, TeacHomeActivity.class);
              // These flags start the teacher home in a fresh task, removing this screen and
              // everything below it from the back stack.
              i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
              startActivity(i);
              if (WebSocketUtils.getInstance().isNetworkConnected() && !WebSocketUtils.getInstance().isConnected()) {
               WebSocketUtils.getInstance().reconnect();
              }
            }
          } else {
            Intent i = new Intent(activity, TeacHomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            if (WebSocketUtils.getInstance().isNetworkConnected() && !WebSocketUtils.getInstance().isConnected()) {
             WebSocketUtils.getInstance().reconnect();
            }
          }
        }
      }
    });
  }

  /**
   * Clears the ring from all three images, then sets it on the one matching type; any type other
   * than 1 or 2 marks the company image. tvNext's background is switched on the first pick and is
   * never reset.
   */
  private void update() {
    tvNext.setBackgroundResource(R.drawable.bg_535ef1_r_40);
    ivStu.setImageResource(0);
    ivCompany.setImageResource(0);
    ivTeac.setImageResource(0);
    if (type == 1)
      ivStu.setImageResource(R.drawable.circle_535ef1_sk);
    else if (type == 2)
      ivTeac.setImageResource(R.drawable.circle_535ef1_sk);
    else
      ivCompany.setImageResource(R.drawable.circle_535ef1_sk);
  }

  @OnClick({R.id.iv_back, R.id.iv_stu, R.id.iv_teac, R.id.iv_company, R.id.tv_next})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        // Confirm dialog: the right button logs out through the application object, and the left
        // one does nothing here.
        DialogUtil.showConfirm(activity, false, new String[]{"提示", "是否退出登录？"}, new ConfirmListener() {
          @Override
          public void onRight() {
            MiaApplication.getApp().logout(activity);
          }

          @Override
          public void onLeft() {

          }
        });
        break;
      case R.id.iv_stu://学生
        type = 1;
        update();
        break;
      case R.id.iv_teac://老师
        type = 2;
        update();
        break;
      case R.id.iv_company://企业
        type = 3;
        update();
        break;
      // With type still 0 no branch matches, and the click does nothing.
      case R.id.tv_next:
        if (type == 1)//学生
          startActivity(new Intent(this, InitStuActivity.class));
        else if (type == 2)//老师
          startActivity(new Intent(this, InitTeacActivity.class));
        else if (type == 3)//企业
          startActivity(new Intent(this, InitOrganActivity.class));
        break;
    }
  }

}
