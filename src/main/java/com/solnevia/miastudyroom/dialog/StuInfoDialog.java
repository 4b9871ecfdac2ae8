/*
 * Shows a student's profile card. One start entry takes a full UserBean and the other takes only a
 * user id. onCreate first fills the views from whatever it has. It then asks the server for the
 * full profile by user id, replaces mUser with the reply and fills the views again.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.Province;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;

import org.json.JSONObject;

public class StuInfoDialog extends BaseDialog {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    public static void start(Context context, UserBean user) {
        new StuInfoDialog(context, user).show();
    }

    public static void start(Context context, long uid) {
        // Builds a bean holding only the id, which is all that the fetch in onCreate reads.
        UserBean userBean = new UserBean();
        userBean.setUser_id(uid);
        new StuInfoDialog(context, userBean).show();
    }

    UserBean mUser;

    public StuInfoDialog(Context context, UserBean mUser) {
        super(context);
        this.mUser = mUser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCenter();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_stu_info);
        ButterKnife.bind(this);
        setTitle("学生资料");
        // The known data is drawn first, so a profile supplied by the caller appears before the
        // server reply arrives.
        updateUser();
        NetManage.get().stuInfo(mUser.getUser_id(), new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                mUser = GsonUtils.getGson().fromJson(result.toString(), UserBean.class);
                updateUser();
            }
        });
    }

    private void updateUser() {
        // A null user leaves every view as it was; grade and city are set only when present, so a
        // missing one keeps its earlier text.
        if (mUser != null) {
            tvDesc.setText(mUser.getSign());
            tvName.setText(mUser.getNick());
            iv_sex.setImageResource(ImgUtil.getSex(mUser.getGender()));
            ImgUtil.get().loadCircle(mUser.getAvatar_url(), ivHead);
            GradeBean grade = mUser.grade;
            if (grade != null) {
                tvLevel.setText(grade.getName());
            }
            Province city = mUser.city;
            if (city != null) {
                tvCity.setText(city.getName());
            }
        }
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}
