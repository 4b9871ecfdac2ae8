/*
 * Shows one finished exercise: the original question images, the answer images and, when a teacher
 * review exists, its rating, the teacher's avatar and a playable voice note. initView walks from
 * exercise to answer to review. It stops early and hides the result panel as soon as one of those
 * levels is missing. Both image grids are built by setImages, and the voice note plays through the
 * shared RecordPlayUtil, which onDestroy clears.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.exercise.AnswerBean;
import com.solnevia.miastudyroom.bean.exercise.ExerciseBean;
import com.solnevia.miastudyroom.bean.exercise.RoomTaskBean;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.uiview.NoScrollRecyclerView;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;

import java.util.List;

/**
 * 练习详情：原题、我的答案和老师的查阅结果（评级与语音）
 */
public class StuTaskInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_task)
    NoScrollRecyclerView rvTask;
    @BindView(R.id.rv_task_answer)
    NoScrollRecyclerView rvTaskAnswer;
    @BindView(R.id.iv_teacher_head)
    ImageView ivTeacherHead;
    @BindView(R.id.iv_result_img)
    ImageView ivResultImg;
    @BindView(R.id.tv_result_text)
    TextView tvResultText;
    @BindView(R.id.iv_record_anim)
    ImageView ivRecordAnim;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.ll_task_record)
    LinearLayout llTaskRecord;
    @BindView(R.id.view_task_lite)
    View viewTaskLite;
    @BindView(R.id.ll_result)
    LinearLayout llResult;

    /**
     * The task passed in the launching Intent; when the extra is missing it stays null and
     * initView fills nothing.
     */
    RoomTaskBean task;

    public static void start(Context context, RoomTaskBean task) {
        // The bean travels as a Serializable extra under the key "task", which getContentLayout
        // reads back.
        context.startActivity(new Intent(context, StuTaskInfoActivity.class).putExtra("task", task));
    }

    @Override
    public int getContentLayout() {
        // Filled here rather than in initView, which only reads the field, so it must be set
        // before initView runs.
        task = (RoomTaskBean) getIntent().getSerializableExtra("task");
        return R.layout.act_stu_task_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        if (task == null) return;
        ExerciseBean exercise = task.getExercise();
        // With no exercise the title is empty, and the two image dialog titles then read as just
        // their suffixes.
        String title = exercise == null ? "" : exercise.getTitle();
        tvTitle.setText(title);
        if (exercise != null) {
            setImages(rvTask, exercise.getImage_file_list(), title + "原题详情");
        }
        AnswerBean answer = task.getAnswer();
        if (answer == null) {
            llResult.setVisibility(View.GONE);
            return;
        }
        AnswerBean.ReviewBean review = answer.getReview();
        // 优先显示老师反馈的图片，没有则显示自己的图片
        List<ImagesBean> answerImgs = review == null ? null : review.getImage_file_list();
        // Falls back to the student's own images when the review is absent, has no image list, or
        // has an empty one.
        if (answerImgs == null || answerImgs.isEmpty()) {
            answerImgs = answer.getImage_file_list();
        }
        setImages(rvTaskAnswer, answerImgs, title + "答案详情");
        // An answer without a review still shows its images, but no rating or audio.
        if (review == null) {
            llResult.setVisibility(View.GONE);
            return;
        }
        llResult.setVisibility(View.VISIBLE);
        int[] resultImgs = {R.drawable.ic_lv_very_good, R.drawable.ic_lv_good, R.drawable.ic_lv_good_ok, R.drawable.ic_lv_come_on};
        String[] resultTexts = {"非常棒！", "棒棒哒！", "继续努力！", "加油！"};
        int result = review.getResult();
        // result runs from 1 to 4 and indexes both arrays at result - 1; for example, 3 shows
        // ic_lv_good_ok with 继续努力！. Zero, negative values and values above 4 leave the layout's
        // default image and text.
        if (result > 0 && result < 5) {
            ivResultImg.setImageResource(resultImgs[result - 1]);
            tvResultText.setText(resultTexts[result - 1]);
        }
        if (review.getTeacher() != null) {
            ImgUtil.get().loadCircle(review.getTeacher().getAvatar_url(), ivTeacherHead);
        }
        tvRecordTime.setText(DateUtils.sec2time(review.getAudio_duration()));
        // The row is hidden when the review has no audio URL, but its click listener is set either
        // way.
        llTaskRecord.setVisibility(TextUtils.isEmpty(review.getAudio_url()) ? View.GONE : View.VISIBLE);
        llTaskRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // play reports whether playback started. The listener's string is compared with
                // this review's URL, so only a callback for this clip resets the icon to the
                // static frame.
                boolean play = RecordPlayUtil.get().play(review.getAudio_url(), new StringListener() {
                    @Override
                    public void onResult(String s) {
                        if (TextUtils.equals(s, review.getAudio_url())) {
                            ivRecordAnim.setImageResource(R.drawable.ic_audio_play3);
                        }
                    }
                });
                if (play) {
                    AnimationDrawable audioAnim = MiaUtil.getAudioAnim();
                    ivRecordAnim.setImageDrawable(audioAnim);
                    audioAnim.start();
                } else {
                    ivRecordAnim.setImageResource(R.drawable.ic_audio_play3);
                }
                // viewTaskLite is hidden on the first tap, whether or not playback started.
                viewTaskLite.setVisibility(View.GONE);
            }
        });
    }

    private void setImages(NoScrollRecyclerView rv, final List<ImagesBean> list, final String title) {
        // Four images per row. The same list object feeds the adapter and the preview dialog, so a
        // tapped position indexes both.
        rv.setLayoutManager(new GridLayoutManager(activity, 4));
        BaseQuickAdapter<ImagesBean, BaseViewHolder> adapter = new BaseQuickAdapter<ImagesBean, BaseViewHolder>(R.layout.item_task_img) {
            @Override
            protected void convert(BaseViewHolder helper, ImagesBean item) {
                ImgUtil.get().loadrd(item.getUrl(), helper.getView(R.id.iv_img), MiaUtil.size(R.dimen.size_px_12_w750));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                DialogUtil.showImgList(activity, title, list, position);
            }
        });
        adapter.setNewData(list);
        rv.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Clears the shared player before the base teardown runs.
        RecordPlayUtil.get().clearPlayer();
        super.onDestroy();
    }
}
