/*
 * Shows one student's avatar, name, running study time and homework list in a dialog covering 80%
 * of the screen width and height. The list is first filled from the passed study's homework_list.
 * It is replaced when the study_goal reply parses into a Study with a non-null list, which is also
 * written back into the shared study object. update() recomputes the elapsed study time and
 * rebinds every row so relative submit times refresh, and tapping a row opens TeacLookWorkActivity
 * for that homework and closes the dialog.
 */
package com.solnevia.miastudyroom.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.teacher.activity.TeacLookWorkActivity;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.Date;

import org.json.JSONObject;

/**
 * 老师辅导时查看某个学生本次提交的作业列表，点击进入批阅
 */
public class DoWorkListDialog extends BaseDialog {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_study_time)
    TextView tv_study_time;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Shared with the caller; onCreate and update read avatar, nick, begin_time and homework_list
     * from it, and the network reply may overwrite homework_list.
     */
    StudentBean.Study study;
    BaseQuickAdapter<HomeWorkBean, BaseViewHolder> adapter;

    public static DoWorkListDialog start(Activity activity, StudentBean.Study study) {
        DoWorkListDialog dialog = new DoWorkListDialog(activity, study);
        dialog.show();
        return dialog;
    }

    public DoWorkListDialog(Activity activity, StudentBean.Study study) {
        super(activity);
        this.study = study;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_do_work_list);
        setScreenScale(0.8, 0.8);
        ButterKnife.bind(this);
        ImgUtil.get().loadCircle(study.avatar_url, iv_head);
        tv_name.setText(study.nick);
        adapter = new BaseQuickAdapter<HomeWorkBean, BaseViewHolder>(R.layout.item_do_work) {
            @Override
            protected void convert(BaseViewHolder helper, HomeWorkBean item) {
                // Only the first image is shown; a null or empty list passes a null URL to the
                // loader.
                ImagesBean img = item.image_file_list != null && item.image_file_list.size() > 0 ? item.image_file_list.get(0) : null;
                ImgUtil.get().loadrd(img == null ? null : img.getUrl(), helper.getView(R.id.iv_img), MiaUtil.size(R.dimen.size_px_12_w750));
                helper.setText(R.id.tv_title, item.course_name);
                // Elapsed seconds are now minus the server post_time parsed by AddClassDialogNew;
                // a post 90 000 ms ago yields 90 before formatting.
                long passed = (new Date().getTime() - AddClassDialogNew.formatServerToDate(item.post_time).getTime()) / 1000;
                helper.setText(R.id.tv_time, DateUtils.getDurationStr(passed) + "前提交");
                // Any review_status above 0 counts as reviewed.
                helper.setText(R.id.tv_status, item.review_status > 0 ? "已查阅" : "待查阅");
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The student's user_id travels with the tapped homework item.
                TeacLookWorkActivity.start(activity, adapter.getItem(position), study.user_id);
                dismiss();
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        adapter.setNewData(study.homework_list);
        NetManage.get().study_goal(study.id, new NetListener(false) {
            @Override
            public void onResult(JSONObject result) {
                StudentBean.Study s = GsonUtils.getGson().fromJson(result.toString(), StudentBean.Study.class);
                if (s != null && s.homework_list != null) {
                    study.homework_list = s.homework_list;
                    adapter.setNewData(s.homework_list);
                }
            }
        });
        update();
    }

    /**
     * 每秒由 TeacClassActivity 调用：刷新学习时长和提交时间
     */
    public void update() {
        // Returns early while views are unbound, such as before the first show; the adapter is
        // also still null then.
        if (tv_study_time == null) return;
        // Without begin_time the label keeps its previous text. A begin_time 125 s ago shows 已学习
        // followed by getDurationStr(125).
        if (study.begin_time != null) {
            long used = (new Date().getTime() - AddClassDialogNew.formatServerToDate(study.begin_time).getTime()) / 1000;
            tv_study_time.setText("已学习" + DateUtils.getDurationStr(used));
        }
        // Rebinding every row makes each convert recompute its time-since-submit text.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}
