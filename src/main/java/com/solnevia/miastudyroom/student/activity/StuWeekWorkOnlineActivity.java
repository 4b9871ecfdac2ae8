/*
 * Entry screen for an unfinished weekly test. It shows the title, subtitle and question count, and
 * lets the student choose between answering online in a web page or on paper. The count first
 * comes from the launching Intent, and updateUi runs again once the server's question list
 * arrives. The online choice builds a page address from the test id, the service key and the saved
 * token. The offline choice passes the same bean to StuWeekWorkInfoActivity.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.WeekWorkBean;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.JSOnlineActivity;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 未完成的周周测：选择在线作答（H5 答题页）或线下作答（拍照上传）
 */
public class StuWeekWorkOnlineActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_subtitle)
    TextView tv_subtitle;
    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * Shared by both choices; the server response updates its question_count in place.
     */
    WeekWorkBean week;

    public static void start(Context context, WeekWorkBean bean) {
        context.startActivity(new Intent(context, StuWeekWorkOnlineActivity.class).putExtra("week", bean));
    }

    @Override
    public int getContentLayout() {
        week = (WeekWorkBean) getIntent().getSerializableExtra("week");
        return R.layout.act_stu_week_work_online;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        // Drawn first from the Intent data, so the screen is filled before the request returns.
        updateUi();
        NetManage.get().weekWrokInfo(week.id, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                WeekWorkBean bean = GsonUtils.getGson().fromJson(object.toString(), WeekWorkBean.class);
                // A 12-item question list sets question_count to 12 and shows 共12道题; a null list
                // keeps the earlier count.
                if (bean.question_list != null) week.question_count = bean.question_list.size();
                updateUi();
            }
        });
    }

    private void updateUi() {
        tv_title.setText(week.title);
        tv_subtitle.setText(week.subtitle);
        tv_count.setText("共" + week.question_count + "道题");
    }

    @OnClick({R.id.tv_online, R.id.tv_offline})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_online:
                DialogUtil.showConfirm(activity, "本试卷有" + week.question_count + "道题，开始作答后即开始计时，确定现在开始在线作答吗？", new ConfirmListener() {
                    @Override
                    public void onRight() {
                        String httpKey = ServiceHelper.buildHttpKey();
                        String url = String.format("https://www.app-host.example/analyze/%s?testId=%s&baseUrl=%s&token=%s", "onlineAnswer", week.id,
                                URLEncoder.encode(httpKey.substring(0, httpKey.length() - 1)), SpUtil.get().getKeyToken());
                        JSOnlineActivity.startStu(activity, url, false);
                    }
                });
                break;
            case R.id.tv_offline:
                // Hands over the same bean, including any count updated by the request.
                StuWeekWorkInfoActivity.start(activity, week);
                break;
        }
    }
}
