/*
 * Shows a study-session summary built from an AttendanceStatsBean. The screen covers the session
 * number, the homework status, count and duration, and the one-to-one consult duration and count,
 * followed by a fixed closing sentence with an emoji image. start() stores the bean in the intent
 * under "attendance_stats". getContentLayout() reads it back into attendanceBean, and initView()
 * then turns it into styled text. If initView ran before getContentLayout, the bean would still be
 * null and every statistic would be skipped. The close button simply finishes the activity.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.AttendanceStatsBean;
import com.solnevia.miastudyroom.utils.DateUtils;

public class StuClassCloseActivity extends BaseActivity {

    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.tv_target)
    TextView tv_target;
    @BindView(R.id.tv_target_number)
    TextView tv_target_number;
    @BindView(R.id.tv_target_time)
    TextView tv_target_time;
    @BindView(R.id.tv_1v1_time)
    TextView tv_1v1_time;
    @BindView(R.id.tv_1v1_number)
    TextView tv_1v1_number;
    @BindView(R.id.tv_bottom_txt)
    TextView tv_bottom_txt;


    /**
     * The bean travels as a Serializable extra, and getContentLayout() reads it back under the
     * same "attendance_stats" key, so the two keys must stay identical.
     */
    public static void start(Context context, AttendanceStatsBean bean) {
        Intent intent = new Intent(context, StuClassCloseActivity.class);
        intent.putExtra("attendance_stats", bean);
        context.startActivity(intent);
    }

    private AttendanceStatsBean attendanceBean;

    @Override
    public int getContentLayout() {
        // A missing or mismatched extra leaves attendanceBean null, which makes initView skip
        // every stats view.
        attendanceBean = (AttendanceStatsBean) getIntent().getSerializableExtra("attendance_stats");
        return R.layout.act_stu_close_room;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (attendanceBean != null) {
            // The prefix "这是你坚持学习的第" is exactly 9 characters, so the span from 9 up to the first
            // "场" colors only the number. For example, count 12 gives the span 9 to 11, which
            // colors "12". Changing the prefix length means changing the 9.
            String s = "这是你坚持学习的第" + attendanceBean.count + "场，你收获了";
            SpannableStringBuilder builder = new SpannableStringBuilder(s);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_f96561));
            builder.setSpan(colorSpan, 9, s.indexOf("场"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_top_title.setText(builder);
            String statusStr = "未设置";
            // Status codes map 1 to 未完成 and 2 to 已完成. Any other value, including 0, keeps the
            // default 未设置.
            if (attendanceBean.homework.status == 1) {
                statusStr = "未完成";
            } else if (attendanceBean.homework.status == 2) {
                statusStr = "已完成";
            }
            tv_target.setText(statusStr);
            tv_target_number.setText(attendanceBean.homework.count + "份");
            String timeStr = "0分钟";
            // A zero duration is shown as the literal "0分钟" and is not passed to
            // DateUtils.getDurationStr; the consult duration below follows the same rule.
            if (attendanceBean.homework.duration != 0) {
                timeStr = DateUtils.getDurationStr(attendanceBean.homework.duration);
            }
            tv_target_time.setText(timeStr);

            String timeStr2 = "0分钟";
            if (attendanceBean.consult.duration != 0) {
                timeStr2 = DateUtils.getDurationStr(attendanceBean.consult.duration);
            }
            tv_1v1_time.setText(timeStr2);
            tv_1v1_number.setText(attendanceBean.consult.count + "个");
        }
        // The emoji image takes the place of the space at index 22
        ImageSpan span = new ImageSpan(this, R.drawable.ic_emoji_weixiao, DynamicDrawableSpan.ALIGN_BOTTOM);
        String str = "「当一个小小的心念变成行为时，便能成了习惯。 加油，每天都要做最棒的自己！」";
        SpannableString spannableString = new SpannableString(str);
        // The range 22 to 23 covers exactly one character, so any edit to the text before that
        // position moves the space out from under the image.
        spannableString.setSpan(span, 22, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_bottom_txt.setText(spannableString);
    }

    @OnClick(R.id.iv_dissmiss)
    public void onViewClicked(View view) {
        // The id check keeps this handler limited to the dismiss button even if more ids are added
        // to @OnClick later.
        if (view.getId() == R.id.iv_dissmiss) {
            finish();
        }
    }
}
