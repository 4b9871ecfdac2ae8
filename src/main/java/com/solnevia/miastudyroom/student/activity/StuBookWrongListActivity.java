/*
 * Shows a student's wrong questions one at a time. A horizontal strip of numbered tabs picks an
 * index, and the panel below shows that question's text, its answer and whether it has a video.
 * The list arrives from start as a serializable intent extra. pos is the one selection shared by
 * the tab adapter, updataUi and the click handler, so every view of the current question reads
 * list.get(pos). updataUi compares pos with old_pos and redraws only when the selection has moved.
 */
package com.solnevia.miastudyroom.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.dialog.JSDialog;
import com.solnevia.miastudyroom.utils.ImageGetterUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.net.URLEncoder;
import java.util.ArrayList;

public class StuBookWrongListActivity extends BaseActivity {
    @BindView(R.id.re_view)
    RecyclerView re_view;
    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.tv_title_number)
    TextView tv_title_number;
    @BindView(R.id.tv_answer)
    TextView tv_answer;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_look_answer)
    LinearLayout ll_look_answer;
    @BindView(R.id.fl_playback)
    LinearLayout fl_playback;
    @BindView(R.id.iv_right_ico)
    ImageView iv_right_ico;
    @BindView(R.id.iv_right_ico1)
    ImageView iv_right_ico1;
    /**
     * Set in getContentLayout from the "list" extra. initView calls list.size() and updataUi
     * indexes it at pos, which starts at 0, so both need it non-null and updataUi needs it
     * non-empty.
     */
    private ArrayList<QuestionSubBean> list;
    /**
     * Index of the selected question. Only a tab click changes it; convert, updataUi and
     * onViewClicked all read it.
     */
    int pos = 0;
    /**
     * Index last drawn by updataUi. -1 matches no real position, so the first updataUi call after
     * a reset always draws.
     */
    int old_pos = -1;

    public static void start(Activity activity, ArrayList<QuestionSubBean> list) {
        activity.startActivity(new Intent(activity, StuBookWrongListActivity.class).putExtra("list", list));
    }

    @Override
    public int getContentLayout() {
        // Reading the extra here, before the layout id is returned, sets list before initView,
        // which dereferences it.
        list = (ArrayList<QuestionSubBean>) getIntent().getSerializableExtra("list");
        return R.layout.act_look_wrong_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (MiaUtil.hasNotchInScreen(this)) {
            ((FrameLayout) findViewById(R.id.root)).setPadding(0, MiaUtil.getStatusBarHeight(activity), 0, 0);
        }
        // Resetting to -1 makes the updataUi call at the end of initView render item 0 whatever
        // old_pos held before.
        old_pos = -1;
        iniBack();
        // The header shows the count, e.g. a 12-item list gives "错题本(12)".
        tv_title.setText("错题本(" + list.size() + ")");
        BaseQuickAdapter<QuestionSubBean, BaseViewHolder> adapter = new BaseQuickAdapter<QuestionSubBean, BaseViewHolder>(R.layout.item_que_number) {
            @Override
            protected void convert(BaseViewHolder helper, QuestionSubBean item) {
                TextView tv_txt = helper.getView( R.id.tv_txt );
                // Each bind compares its own adapter position with pos. The selected tab gets the
                // filled background, white text and a label such as "错题3" for position 2. The
                // others get the outlined style and just the number, e.g. "3".
                if (pos == helper.getAdapterPosition()) {
                    tv_txt.setBackgroundResource(R.drawable.bg_c17b_8);
                    tv_txt.setTextColor(Color.WHITE);
                    tv_txt.setText("错题" + (helper.getAdapterPosition() + 1));
                } else {
                    tv_txt.setBackgroundResource(R.drawable.bg_k_c17b_8);
                    tv_txt.setTextColor(MiaUtil.color(R.color.color_C17B51));
                    tv_txt.setText(helper.getAdapterPosition() + 1 + "");
                }
                tv_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged rebinds every tab, so the old and new selections
                        // swap styles. updataUi then redraws the detail only if the index really
                        // changed, so tapping the current tab just rebinds the strip.
                        pos = helper.getAdapterPosition();
                        notifyDataSetChanged();
                        updataUi();
                    }
                });
            }
        };
        re_view.setLayoutManager(new LinearLayoutManager( activity , LinearLayoutManager.HORIZONTAL, false));
        re_view.setAdapter(adapter);
        adapter.setNewData(list);
        // Draws the first question, so the detail panel is filled before any tab is tapped.
        updataUi();
    }

    private void updataUi() {
        if (old_pos != pos) {
            old_pos = pos;
            tv_title_number.setText(list.get(pos).question_no + ". ");
            tv_subject.setText(Html.fromHtml(list.get(pos).getContent(), ImageGetterUtils.getImageGetter(activity, tv_subject), null));
            // The answer is rendered by category name. Judgement questions show as plain text and
            // choice questions are mapped to letters. Every other category, including a null
            // category, is rendered as HTML with inline images.
            if (list.get(pos).category != null && list.get(pos).category.getName().equals("判断题")) {
                tv_answer.setText(list.get(pos).answer_analysis);
            } else if (list.get(pos).category != null && list.get(pos).category.getName().equals("选择题")) {
                // Choice answers are stored as option indices; map 0-4 to the letters A-E
                String select = "";
                String str_select = list.get(pos).answer_analysis;
                // Each character is mapped on its own. A comma follows each letter whenever the
                // whole string is longer than one character, so "2" gives "C" and "02" gives
                // "A,C,". Characters other than 0-4 are appended unchanged.
                for (int i = 0; i < str_select.length(); i++) {
                    String s = str_select.substring(i, i + 1);
                    switch (s) {
                        case "0":
                            select = select + "A" + ((str_select.length() <= 1) ? "" : ",");
                            break;
                        case "1":
                            select = select + "B" + ((str_select.length() <= 1) ? "" : ",");
                            break;
                        case "2":
                            select = select + "C" + ((str_select.length() <= 1) ? "" : ",");
                            break;
                        case "3":
                            select = select + "D" + ((str_select.length() <= 1) ? "" : ",");
                            break;
                        case "4":
                            select = select + "E" + ((str_select.length() <= 1) ? "" : ",");
                            break;
                        default:
                            select = select + s;
                            break;
                    }
                }
                tv_answer.setText(select);
            } else {
                tv_answer.setText(Html.fromHtml(list.get(pos).answer_analysis, ImageGetterUtils.getImageGetter(activity, tv_answer), null));
            }
            // A non-empty video_url shows iv_right_ico and hides iv_right_ico1; a null or empty
            // one does the reverse, so exactly one of the two icons is visible.
            if (!TextUtils.isEmpty(list.get(pos).video_url)) {
                iv_right_ico1.setVisibility(View.GONE);
                iv_right_ico.setVisibility(View.VISIBLE);
            } else {
                iv_right_ico1.setVisibility(View.VISIBLE);
                iv_right_ico.setVisibility(View.GONE);
            }
        }
    }

    /**
     * All three taps act on the question at pos.
     */
    @OnClick({R.id.iv_back,  R.id.ll_look_answer, R.id.fl_playback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_playback:
                PlayBackVideoActivity.start(activity, list.get(pos).video_url);
                break;
            case R.id.ll_look_answer:
                String BaseUrl = ServiceHelper.buildHttpKey();
                // The key from ServiceHelper loses its last character and is URL-encoded so it can
                // travel as the baseUrl query value.
                BaseUrl = URLEncoder.encode(BaseUrl.substring(0, BaseUrl.length() - 1));
                String str = "https://staging.learnhub.example/analysis?questionBankId=%s&baseUrl=%s&token=%s";
                // The placeholders are filled in order: question id, encoded base URL, then the
                // stored token. The page opens in a JSDialog that also receives the current
                // question.
                String url = String.format(str, list.get(pos).id, BaseUrl, SpUtil.get().getKeyToken());
                new JSDialog(mContext, list.get(pos)).showUrl(url);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        old_pos = -1;
    }
}
