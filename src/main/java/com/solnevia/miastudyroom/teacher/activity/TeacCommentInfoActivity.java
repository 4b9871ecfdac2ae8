/*
 * Shows a teacher's grading of one homework. start() passes a HomeWorkBean as a Serializable
 * extra, getContentLayout reads it, and initView draws it at once and then fetches the full record
 * through homeWorkInfo and redraws. Tapping the voice row plays comment_audio_url through the
 * shared RecordPlayUtil and switches the play and pause icons. The player is cleared in onDestroy.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;

import org.json.JSONObject;

/**
 * 老师批改详情：评级、文字点评和语音点评
 */
public class TeacCommentInfoActivity extends BaseActivity {

    @BindView(R.id.iv_teacher_head)
    ImageView iv_teacher_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_work_result)
    ImageView iv_work_result;
    @BindView(R.id.tv_work_result)
    TextView tv_work_result;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.ll_voice)
    View ll_voice;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Starts as the bean passed in and is replaced wholesale by the network result.
     */
    HomeWorkBean homeWork;

    public static void start(Context context, HomeWorkBean homeWork) {
        context.startActivity(new Intent(context, TeacCommentInfoActivity.class).putExtra("homeWork", homeWork));
    }

    @Override
    public int getContentLayout() {
        homeWork = (HomeWorkBean) getIntent().getSerializableExtra("homeWork");
        return R.layout.act_teac_comment_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        setTitle("批改详情");
        // Without the extra only the title is shown; nothing is fetched and updateUi is never
        // called.
        if (homeWork == null) return;
        updateUi();
        NetManage.get().homeWorkInfo(homeWork.getId(), new NetListener(false) {
            @Override
            public void onResult(JSONObject jsonObject) {
                // The whole response is parsed as a new bean, so fields absent from it take Gson
                // defaults instead of the values from the extra.
                homeWork = GsonUtils.getGson().fromJson(jsonObject.toString(), HomeWorkBean.class);
                updateUi();
            }
        });
    }

    private void updateUi() {
        // The avatar and name are set only when a teacher object is present.
        if (homeWork.teacher != null) {
            ImgUtil.get().loadCircle(homeWork.teacher.getAvatar_url(), iv_teacher_head);
            tv_name.setText(homeWork.teacher.getNick() + "老师");
        }
        int[] receImgs = new int[]{R.drawable.ic_very_good, R.drawable.ic_good, R.drawable.ic_good_ok, R.drawable.ic_come_on};
        String[] receTxt = new String[]{"非常棒！", "棒棒哒！", "继续努力！", "加油！"};
        // Statuses 1 to 4 map to index status-1; status 3 shows 继续努力！ with ic_good_ok, and any
        // other value leaves both views as they were.
        if (homeWork.status > 0 && homeWork.status < 5) {
            tv_work_result.setText(receTxt[homeWork.status - 1]);
            iv_work_result.setImageResource(receImgs[homeWork.status - 1]);
        }
        // An empty or null comment hides the text view.
        tv_comment.setVisibility(TextUtils.isEmpty(homeWork.comment_text) ? View.GONE : View.VISIBLE);
        tv_comment.setText(homeWork.comment_text);
        // The voice row appears only when an audio URL exists, and the duration is set either way.
        ll_voice.setVisibility(TextUtils.isEmpty(homeWork.comment_audio_url) ? View.GONE : View.VISIBLE);
        // The duration is followed by two apostrophes, e.g. 15 becomes 15''.
        tv_time.setText(homeWork.audio_duration + "''");
    }

    @OnClick(R.id.ll_voice)
    public void onViewClicked(View view) {
        final String url = homeWork.comment_audio_url;
        // The callback resets the icon only when the reported string equals this url and iv_play
        // is still bound, so a report for another clip leaves this icon alone.
        boolean play = RecordPlayUtil.get().play(url, new StringListener() {
            @Override
            public void onResult(String s) {
                if (TextUtils.equals(s, url) && iv_play != null) {
                    iv_play.setImageResource(R.drawable.ic_record_play);
                }
            }
        });
        // A true result from play shows the pause icon; false shows the play icon.
        iv_play.setImageResource(play ? R.drawable.ic_record_pause : R.drawable.ic_record_play);
    }

    @Override
    protected void onDestroy() {
        // Clears the shared player before the activity is torn down, so a comment clip started
        // here stops with the screen.
        RecordPlayUtil.get().clearPlayer();
        super.onDestroy();
    }
}
