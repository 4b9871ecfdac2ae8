/*
 * Edits one text value in one of three modes chosen by the "type" extra: the user's nick, the
 * teacher credential code, or the teacher description. The screen stores nothing itself. On save
 * it posts the trimmed text as a MsgEvent whose code matches the mode, then closes, leaving any
 * update to the event's subscribers.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;

public class StuEditNamePorActivity extends BaseActivity {

    @BindView(R.id.et_name) EditText et_name;
    @BindView(R.id.iv_clear) ImageView iv_clear;
    public static final int TYPE_NAME = 0;// 姓名
    public static final int TYPE_CODE = 1;// 证书
    public static final int TYPE_DESC = 2;// 简介

    /**
     * type should be one of the TYPE_ constants; any other value, such as 5, is handled like
     * TYPE_NAME in both initView and onViewClicked.
     */
    public static void start(Context cont, int type){
        cont.startActivity(new Intent(cont, StuEditNamePorActivity.class).putExtra("type", type));
    }

    @Override
    public int getContentLayout() {
        // A missing extra yields 0, which is TYPE_NAME; initView and onViewClicked both branch on
        // this field.
        type = getIntent().getIntExtra("type", 0);
        return R.layout.act_stu_edit_name;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleTop();
        iniBack();
        if (type == TYPE_CODE) {
            setTitle("修改证书编号");
            et_name.setText(UserBean.get().getTeacher_info().credential_code);
            et_name.setHint("请输入证书编号");
        } else if (type == TYPE_DESC) {
            setTitle("修改简介");
            et_name.setHint("请输入简介");
            et_name.setText(UserBean.get().getTeacher_info().desc);
            iv_clear.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams) et_name.getLayoutParams()).rightMargin = 0;
            et_name.requestLayout();
        } else {
            et_name.setText(UserBean.get().getNick());
        }
    }

    int type;

    @OnClick({R.id.iv_clear, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing only empties the field; nothing is posted until save is pressed.
                et_name.setText("");
                break;
            case R.id.tv_save:
                String name = et_name.getText().toString().trim();
                // Blank input, for example "   " trimmed to "", returns without posting any event
                // and keeps the screen open.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                if (type == TYPE_CODE) {
                    new MsgEvent(MsgEvent.UPDATE_TEAC_CODE).setData(name).post();
                } else if (type == TYPE_DESC) {
                    new MsgEvent(MsgEvent.UPDATE_TEAC_DESC).setData(name).post();
                }else {
                    new MsgEvent(MsgEvent.UPDATE_STU_NAME).setData(name).post();
                }

                finish();
                break;
        }
    }
}
