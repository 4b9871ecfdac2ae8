/*
 * Shows the details of one wrong-answer question, or a horizontal tab strip for switching between
 * several. The static start methods put either one question under "data" or a copied list under
 * "list". getContentLayout picks the first question to show, and initView builds the tab adapter
 * when a list is present. onResume and each tab switch call getInfo, which fetches the question by
 * id, replaces mQuestion and rebinds every section from it. The static pos holds the selected tab
 * across instances. call, used by TeacherListListener, sends a call request, fills the RoomManager
 * singleton and opens the call screen.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.act.ChatActivity;
import com.solnevia.miastudyroom.bean.OrderBean;
import com.solnevia.miastudyroom.bean.QuestionAnalysisBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.WebAnswerDialog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.teacher.activity.TeaCallActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacClassActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StuResultInfoActivity extends BaseActivity {

    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_teac_name)
    TextView tv_teac_name;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_qus_time)
    TextView tv_qus_time;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.ly_zsd)
    LinearLayout ly_zsd;
    @BindView(R.id.fl_tag)
    LinearLayout fl_tag;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.ll_star)
    LinearLayout ll_star;
    @BindView(R.id.vg_star)
    LinearLayout vg_star;

    @BindView(R.id.tv_from_wrong)
    TextView tv_from_wrong;
    @BindView(R.id.ll_video)
    View ll_video;
    @BindView(R.id.vg_video)
    View vg_video;
    @BindView(R.id.tv_duration_video)
    TextView tv_duration_video;

    @BindView(R.id.ly_playback)
    LinearLayout ly_playback;
    @BindView(R.id.ly_tea_show)
    LinearLayout ly_tea_show;
    @BindView(R.id.ll_teac)
    LinearLayout ll_teac;

    @BindView(R.id.ll_sub)
    View ll_sub;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.ll_answer)
    LinearLayout ll_answer;

    @BindView(R.id.rv_ques_list)
    RecyclerView rv_ques_list;
    @BindView(R.id.iv_no_anser)
    ImageView iv_no_anser;
    @BindView(R.id.ll_order)
    View ll_order;
    @BindView(R.id.ll_call)
    View ll_call;
    @BindView(R.id.tv_name2)
    TextView tv_name2;


    /**
     * The question on screen. It starts as the intent's object and is replaced by each getInfo
     * response, so click listeners that read it at click time act on the latest fetched data.
     */
    QuestionSubBean mQuestion;
    /**
     * Seconds between the question's begin and end times, set in getInfo only when both exist and
     * passed to PlayBackActivity. A later question without times keeps the previous value.
     */
    long playbackTime = 0;


    /**
     * Static, so every instance shares it. It is the selected tab index and also picks the first
     * question in getContentLayout. onDestroy resets it to 0.
     */
    public static int pos = 0;
    /**
     * Non-null only when the screen was opened with the "list" extra. Its presence turns on tab
     * mode in initView and the settlement badge in getInfo.
     */
    private List<QuestionSubBean> list;

    public static void start(Context context, QuestionSubBean item) {
        Log.i("TAG", "回放：" + item.getReplay_url());
        Intent intent = new Intent(context, StuResultInfoActivity.class);
        intent.putExtra("data", item);
        context.startActivity(intent);
    }

    /**
     * A null or empty list returns without opening anything. The items are copied into an
     * ArrayList because the List interface itself cannot be passed to putExtra as a Serializable.
     */
    public static void start(Context context, List<QuestionSubBean> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        ArrayList<QuestionSubBean> list1 = new ArrayList<>();
        list1.addAll(items);
        Intent intent = new Intent(context, StuResultInfoActivity.class);
        intent.putExtra("list", list1);
        context.startActivity(intent);
    }

    /**
     * Parses the extras while returning the layout id. Any exception, such as a failed cast or a
     * list shorter than pos, shows a toast and calls finish, but the layout id is still returned.
     * With neither extra, mQuestion stays null.
     */
    @Override
    public int getContentLayout() {
        try {
            if (getIntent().hasExtra("list")) {
                list = (List<QuestionSubBean>) getIntent().getSerializableExtra("list");
                mQuestion = list.get(pos);
            } else if (getIntent().hasExtra("data")) {
                mQuestion = (QuestionSubBean) getIntent().getSerializableExtra("data");
                // A null "data" extra becomes an empty bean, so later getQuestion_id calls have an
                // object to read.
                if (mQuestion == null) {
                    mQuestion = new QuestionSubBean();
                }
            }
        } catch (Exception e) {
            ToastUtil.show("数据异常");
            finish();
        }

        return R.layout.act_result_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        setTitle("错题详情");
        // In list mode the title set just above is replaced by the collection title, and a
        // horizontal tab strip is shown.
        if (list != null) {
            setTitle("错题集");
            rv_ques_list.setVisibility(View.VISIBLE);
            rv_ques_list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            // Binds each tab from its adapter position. The selected one gets a filled background,
            // white text and the label "错题" plus its 1-based number; the others get an outlined
            // style and the bare number. For example, three items with pos 1 read "1", "错题2", "3".
            BaseQuickAdapter<QuestionSubBean, BaseViewHolder> rv_advAdapter = new BaseQuickAdapter<QuestionSubBean, BaseViewHolder>(R.layout.item_result_tab) {
                @Override
                protected void convert(BaseViewHolder helper, QuestionSubBean item) {
                    if (pos == helper.getAdapterPosition()) {
                        helper.setBackgroundRes(R.id.tv_name, R.drawable.bg_c17b_8);
                        helper.setTextColor(R.id.tv_name, MiaUtil.color(R.color.color_fff));
                        helper.setText(R.id.tv_name, "错题" + (helper.getAdapterPosition() + 1));
                    } else {
                        helper.setBackgroundRes(R.id.tv_name, R.drawable.bg_k_c17b_8);
                        helper.setTextColor(R.id.tv_name, MiaUtil.color(R.color.color_C17B51));
                        helper.setText(R.id.tv_name, (helper.getAdapterPosition() + 1) + "");
                    }
                }
            };
            rv_advAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clicking the selected tab does nothing. The old pos is notified, pos is
                    // updated, then the new pos is notified, so both tabs redraw. Reversing that
                    // order would leave the old tab highlighted.
                    if (pos != position) {
                        mQuestion = list.get(position);//不能用list.get(pos)等
                        adapter.notifyItemChanged(pos);
                        pos = position;
                        adapter.notifyItemChanged(pos);
                        // Reloads all sections for the newly selected question.
                        getInfo();
                    }
                }
            });
            rv_advAdapter.setNewData(list);
            rv_ques_list.setAdapter(rv_advAdapter);
        }

    }

    /**
     * Fetches on every resume, so the details are current again after returning from playback, a
     * call or chat.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }

    /**
     * Requests the question by mQuestion's question id, which must be non-null here, then
     * overwrites mQuestion with the parsed response. Every view section is shown, hidden or
     * refilled from that bean, so the order of steps below matters only where one step reads state
     * set by another, such as playbackTime.
     */
    private void getInfo() {
        NetManage.get().quesInfo(mQuestion.getQuestion_id(), new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                mQuestion = GsonUtils.getGson().fromJson(jsonObject.toString(), QuestionSubBean.class);
                if (mQuestion == null) {
                    mQuestion = new QuestionSubBean();
                }
                // A response that has a single teacher field but no teacher list gets that teacher
                // wrapped into a one-element list, so later code only has to read getTeacherList.
                if ((mQuestion.getTeacherList() == null || mQuestion.getTeacherList().size() == 0) && mQuestion.teacher != null) {
                    List<TeacherBean> teac = new ArrayList<>();
                    teac.add(mQuestion.teacher);
                    mQuestion.setTeacherList(teac);
                }

                // The answer button is reset to hidden on each load. Type 1 with sub_type 1, type
                // 5 and type 3 show it; all other types leave it hidden. Any type other than 1, 2,
                // 5 or 3, including 0, gets the last source label.
                ll_answer.setVisibility(View.GONE);
                if (mQuestion.type == 1) {
                    tv_from_wrong.setText("作业错题");
                    if (mQuestion.sub_type == 1) {
                        ll_answer.setVisibility(View.VISIBLE);
                        ll_answer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showAnser();
                            }
                        });
                    }
                } else if (mQuestion.type == 2) {
                    tv_from_wrong.setText("练习错题");
                } else if (mQuestion.type == 5) {
                    tv_from_wrong.setText("同步练错题");
                    ll_answer.setVisibility(View.VISIBLE);
                    ll_answer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showAnser();
                        }
                    });
                } else if (mQuestion.type == 3) {
                    tv_from_wrong.setText("周周测错题");
                    ll_answer.setVisibility(View.VISIBLE);
                    ll_answer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showAnser();
                        }
                    });
                } else {
                    tv_from_wrong.setText("1v1提问");
                }

                // Uses img_file_list when it has entries, otherwise falls back to a one-element
                // list holding topic_img_file when that is set. Only the first image is shown.
                List<ImagesBean> imgs = mQuestion.img_file_list;
                if (imgs == null || imgs.size() == 0) {
                    imgs = new ArrayList<>();
                    if (mQuestion.topic_img_file != null) {
                        imgs.add(mQuestion.topic_img_file);
                    }
                }

                if (mQuestion.question_analysis != null) {
                    if (!TextUtils.isEmpty(mQuestion.question_analysis.getSubject())) {
                        ll_sub.setVisibility(View.VISIBLE);
                        tv_sub.setText("" + mQuestion.question_analysis.getSubject());
                    } else {
                        ll_sub.setVisibility(View.GONE);
                    }
                } else {
                    ll_sub.setVisibility(View.GONE);
                }
                // A placeholder drawable is set when no image was found.
                if (imgs.isEmpty()) {
                    iv_img.setImageResource(R.drawable.ic_default_4);
                    if (mQuestion.topic_img_file != null) {
                        iv_img.setVisibility(View.VISIBLE);
                        ImgUtil.get().load(mQuestion.topic_img_file.getUrl(), iv_img, R.drawable.ic_img_error);
                        ImagesBean img = mQuestion.topic_img_file;
                        try {
                            // Scales the view height to keep the image's aspect ratio at the
                            // view's current width, capped at half the app height. For example, a
                            // 600 px wide view and a 1000x2000 image give 1200, which is capped to
                            // 800 when the app height is 1600. An unmeasured view (width 0) gives
                            // 0 and the height is left unchanged.
                            int h = (iv_img.getWidth() * img.getHeight()) / img.getWidth();
                            if (h > 0) {
                                if (h > MiaUtil.getAppHeight(activity) / 2) {
                                    h = MiaUtil.getAppHeight(activity) / 2;
                                }
                                iv_img.getLayoutParams().height = h;
                                iv_img.requestLayout();
                            }
                        } catch (Exception e) {
                        }
                        iv_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mQuestion.type == 3) {
                                    showAnser();
                                } else {
                                    DialogUtil.showBigImg(activity, mQuestion.topic_img_file.getUrl());
                                }

                            }
                        });
                    }
                } else {
                    iv_img.setVisibility(View.VISIBLE);
                    ImgUtil.get().load(imgs.get(0).getUrl(), iv_img, R.drawable.ic_img_error);
                    ImagesBean img = imgs.get(0);
                    try {
                        // Same scaling as above, applied to the first image. If the image width is
                        // 0, the division throws an ArithmeticException, which is caught, and the
                        // height is left unchanged.
                        int h = (iv_img.getWidth() * img.getHeight()) / img.getWidth();
                        if (h > 0) {
                            if (h > MiaUtil.getAppHeight(activity) / 2) {
                                h = MiaUtil.getAppHeight(activity) / 2;
                            }
                            iv_img.getLayoutParams().height = h;
                            iv_img.requestLayout();
                        }
                    } catch (Exception e) {
                    }
                    // The URL is captured once, so a click enlarges the first image of this load.
                    String url = imgs.get(0).getUrl();
                    iv_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // For type 3 questions, tapping the image opens the answer page
                            // instead of the enlarged image.
                            if (mQuestion.type == 3) {
                                showAnser();
                            } else {
                                DialogUtil.showBigImg(activity, url);
                            }
                        }
                    });
                }

                // Formats the creation time as month, day, hour and minute inside full-width
                // parentheses.
                String qsTime = new SimpleDateFormat("（MM月dd日 HH:mm）").format(AddClassDialogNew.formatServerToDate(mQuestion.getCreate_time()));
                tv_qus_time.setText(qsTime);

                if (mQuestion.question_analysis != null) {
                    // Fills the first `difficulty` stars of ll_star and empties the rest, then
                    // takes the label at index difficulty-1. For example, difficulty 3 gives three
                    // filled stars and "中等". A value of 0 or less hides the star row.
                    int difficulty = mQuestion.question_analysis.difficulty;//难度星型
                    if (difficulty > 0) {
                        vg_star.setVisibility(View.VISIBLE);
                        for (int i = 0; i < ll_star.getChildCount(); i++) {
                            ImageView iv_star = (ImageView) ll_star.getChildAt(i);
                            if (i < difficulty) {
                                iv_star.setImageResource(R.drawable.ic_star);
                            } else {
                                iv_star.setImageResource(R.drawable.ic_star_n);
                            }
                        }
                        String[] strings = {"容易", "较容易", "中等", "较难", "难"};
                        tv_star.setText(strings[difficulty - 1]);
                    } else {
                        vg_star.setVisibility(View.GONE);
                    }
                } else {
                    vg_star.setVisibility(View.GONE);
                }
                // Replay is hidden when the question has none and shown again when it has one.
                if (mQuestion == null || MiaUtil.isNull(mQuestion.getReplay_url())) {
                    ly_playback.setVisibility(View.GONE);
                } else {
                    ly_playback.setVisibility(View.VISIBLE);
                }

                // Shows the first teacher's name and round avatar. With no teacher, type 3 and
                // type 1 with sub_type 1 hide the whole teacher row. Other types keep the row
                // visible but hide the teacher details inside it.
                if (mQuestion.getTeacherList() != null && mQuestion.getTeacherList().size() > 0) {
                    ll_teac.setVisibility(View.VISIBLE);
                    ly_tea_show.setVisibility(View.VISIBLE);
                    tv_teac_name.setText(mQuestion.getTeacherList().get(0).getNick() + "老师");
                    GlideManager.loadCircleImg(mQuestion.getTeacherList().get(0).getAvatar_url(), iv_head);
                } else {
                    if (mQuestion.type == 3 || (mQuestion.type == 1 && mQuestion.sub_type == 1)) {
                        ll_teac.setVisibility(View.GONE);
                    } else {
                        ll_teac.setVisibility(View.VISIBLE);
                        ly_tea_show.setVisibility(View.GONE);
                    }
                }


                if (!MiaUtil.isNull(mQuestion.getBegin_time()) && !MiaUtil.isNull(mQuestion.getEnd_time())) {
                    // The duration is end minus begin in milliseconds, divided by 1000. For
                    // example, 10:00:00 to 10:25:30 gives 1530 s, which is stored for playback and
                    // formatted by TeacClassActivity.getCurrentDurationStr.
                    long durationTime = (AddClassDialogNew.formatServerToDate(mQuestion.getEnd_time()).getTime() - AddClassDialogNew.formatServerToDate(mQuestion.getBegin_time()).getTime()) / 1000;
                    playbackTime = durationTime;
                    tv_duration.setVisibility(View.VISIBLE);
                    tv_duration.setText(TeacClassActivity.getCurrentDurationStr((int) durationTime));
                } else {
                    tv_duration.setVisibility(View.GONE);
                }
                if (mQuestion == null || MiaUtil.isNull(mQuestion.getReplay_url())) {
                    ly_playback.setVisibility(View.GONE);
                }
                // Builds the explanation-time label from the begin date and the HH:mm range of
                // begin to end. Without both times the label becomes INVISIBLE rather than GONE,
                // so it still takes up layout space.
                if (!TextUtils.isEmpty(mQuestion.getBegin_time()) && !TextUtils.isEmpty(mQuestion.getEnd_time())) {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                    String date = sdf1.format(AddClassDialogNew.formatServerToDate(mQuestion.getBegin_time()));
                    String startTime = sdf2.format(AddClassDialogNew.formatServerToDate(mQuestion.getBegin_time()));
                    String endTime = sdf2.format(AddClassDialogNew.formatServerToDate(mQuestion.getEnd_time()));
                    tv_time.setText("【讲解时间】" + date + " " + startTime + "～" + endTime);
                    tv_time.setVisibility(View.VISIBLE);
                } else {
                    tv_time.setVisibility(View.INVISIBLE);
                }
                QuestionAnalysisBean analysis = mQuestion.getQuestion_analysis();
                // A missing analysis becomes an empty bean, so the knowledge-point list reads as
                // null and the tag row is hidden.
                QuestionAnalysisBean question_analysis = analysis == null ? new QuestionAnalysisBean() : analysis;
                List<String> teac_tags = question_analysis.getKnowledge_list();
                if (teac_tags == null || teac_tags.size() <= 0) {
                    ly_zsd.setVisibility(View.GONE);
                } else {
                    // Cleared first because getInfo runs again on each resume and tab switch.
                    // Blank tags are skipped; ly_zsd is hidden on empty and shown again here.
                    ly_zsd.setVisibility(View.VISIBLE);
                    fl_tag.removeAllViews();
                    for (int i = 0; i < teac_tags.size(); i++) {
                        if (TextUtils.isEmpty(teac_tags.get(i))) {
                            continue;
                        }
                        View view = View.inflate(mContext, R.layout.item_teac_tag1, null);
                        TextView tv_tag = view.findViewById(R.id.tv_tag);
                        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        margin.rightMargin = MiaUtil.size(R.dimen.size_px_12_w750);
                        tv_tag.setLayoutParams(margin);
                        tv_tag.setText(teac_tags.get(i));

                        fl_tag.addView(view);
                    }
                }

                // The video row appears only when the analysis has a video URL. A duration of 0 or
                // less shows blank text. The click plays the video of whatever mQuestion holds at
                // click time.
                if (mQuestion.question_analysis != null && !TextUtils.isEmpty(mQuestion.question_analysis.video_url)) {
                    if (mQuestion.question_analysis.video_duration > 0) {
                        tv_duration_video.setText(TeacClassActivity.getCurrentDurationStr(mQuestion.question_analysis.video_duration));
                    } else {
                        tv_duration_video.setText("");
                    }
                    vg_video.setVisibility(View.VISIBLE);
                    ll_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PlayBackVideoActivity.start(activity, mQuestion.question_analysis.video_url);
                        }
                    });
                } else {
                    vg_video.setVisibility(View.GONE);
                }
                // The settlement badge is hidden by default. It is shown only in list mode for
                // type 0: status 4 shows the waiting image, status 2 the settled image, and any
                // other status the unsettled image.
                iv_no_anser.setVisibility(View.GONE);
                if (list != null) {
                    if (mQuestion.type == 0) {
                        iv_no_anser.setVisibility(View.VISIBLE);
                        if (mQuestion.getStatus() == 4) {//待结算
                            iv_no_anser.setImageResource(R.drawable.ic_settled_wait);
                        } else if (mQuestion.getStatus() == 2) {
                            iv_no_anser.setImageResource(R.drawable.ic_settled);
                        } else {
                            iv_no_anser.setImageResource(R.drawable.ic_unsettled);
                        }
                    }
                }
                if (MiaApplication.getApp().hasAct((BaseActivity) activity)) {
                    iv_no_anser.setVisibility(View.GONE);
                }

                // With no replay and no order id, the order row is hidden. For students, the call
                // row then follows the close1v1Service config flag, and is also hidden when hasAct
                // reports a ChatActivity and the question has no teacher. Otherwise the order row
                // is shown and the call row hidden.
                if (TextUtils.isEmpty(mQuestion.getReplay_url()) && mQuestion.question_order_id == 0) {
                    ll_order.setVisibility(View.GONE);
                    if (UserBean.get().isStu()) {
                        if (MiaApplication.config.close1v1Service) {
                            ll_call.setVisibility(View.GONE);
                        } else {
                            ll_call.setVisibility(View.VISIBLE);
                        }
                        if (MiaApplication.getApp().hasAct(ChatActivity.class)) {
                            if (mQuestion.getTeacherList() == null || mQuestion.getTeacherList().size() == 0) {
                                ll_call.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    ll_order.setVisibility(View.VISIBLE);
                    ll_call.setVisibility(View.GONE);
                    ll_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //判断该问题是否产生订单
                            if (mQuestion.question_order_id != 0) {
                                // Fetches the order first. A status above 0 opens the chat for
                                // that order; otherwise the teacher-search screen opens. With no
                                // order id, the row exists only because of a replay, so playback
                                // opens with the stored duration.
                                NetManage.get().orderInfo(mQuestion.question_order_id, new NetListener() {
                                    @Override
                                    public void onResult(JSONObject jsonObject) {
                                        OrderBean orderBean = GsonUtils.getGson().fromJson(jsonObject.toString(), OrderBean.class);
                                        if (orderBean.status > 0) {
                                            ChatActivity.start(activity, mQuestion.question_order_id);
                                        } else {
                                            StuFindTeacActivity.start(activity, mQuestion.question_order_id);
                                        }
                                    }
                                });
                            } else {
                                PlayBackActivity.start(activity, mQuestion, playbackTime);
                            }

                        }
                    });
                }


            }
        });
    }

    /**
     * Opens the answer web dialog. When question_answer has a review, the analysis page is built
     * on the host chosen by the debug flag, with the test question id, the encoded base URL and
     * the token. Otherwise the token is appended to answer_url with "&", so answer_url needs an
     * existing query string for the token to parse as a parameter.
     */
    private void showAnser() {
        if (mQuestion == null) {
            return;
        }
        String token = SpUtil.get().getKeyToken();
        String baseTen = ServiceHelper.buildHttpKey();
        // Drops the final character of the built HTTP key before URL-encoding it into the query.
        String baseUrl = URLEncoder.encode(baseTen.substring(0, baseTen.length() - 1));
        String ansUrl = mQuestion.answer_url + "&token=" + token;
        String url = "";
        if (MiaApplication.getApp().isDebug()) {
            //测试环境
            url = "https://staging-board.example";
        } else {
            url = "https://board.example";//正式环境
        }
        if (mQuestion.question_answer != null && mQuestion.question_answer.review != null) {
            String tempUrl = url + "/analysis?questionId=" + mQuestion.question_answer.test_question_id + "&baseUrl=" + baseUrl + "&token=" + token + "&type=testQuestion";
            WebAnswerDialog dialog = new WebAnswerDialog(activity, tempUrl);
            dialog.show();
        } else {
            WebAnswerDialog dialog = new WebAnswerDialog(activity, ansUrl);
            dialog.show();
        }
    }

    /**
     * Without a replay URL, the playback click only shows a toast. The call click uses the first
     * teacher's user id, or 0 when there is none, and creates an order from the question's getId
     * (not getQuestion_id). It then opens the teacher-search screen with the returned id, which
     * optLong reads as 0 when the response has none.
     */
    @OnClick({R.id.fl_playback, R.id.ll_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_playback:
                if (mQuestion == null || MiaUtil.isNull(mQuestion.getReplay_url())) {
                    ToastUtil.show("暂无回放");
                    return;
                }
                PlayBackActivity.start(this, mQuestion, playbackTime);
                break;
            case R.id.ll_call:
                long teacId = 0;
                if (mQuestion.getTeacherList() != null && mQuestion.getTeacherList().size() > 0) {
                    teacId = mQuestion.getTeacherList().get(0).getUser_id();
                }
                NetManage.get().createOrder(mQuestion.getId(), teacId, new NetListener() {
                    @Override
                    public void onResult(JSONObject jsonObject) {
                        long orderId = jsonObject.optLong("id");
                        StuFindTeacActivity.start(activity, orderId);
                    }
                });
                break;
        }
    }

    /**
     * Package-private so TeacherListListener can call it. It sends a "consultroom.call" message
     * carrying the teacher's classroom id, this question's id and the teacher's user id. onFinish
     * hides the loading indicator on every outcome.
     */
    final void call(TeacherBean teac) {
        NetManage.get().sendMsg("consultroom.call", MsgUtil.call(teac.classroom_id, mQuestion.getQuestion_id(), teac.getUser_id()), new NetListener() {

            @Override
            public void onFinish() {
                hideLoad();
            }

            @Override
            public void onFailMsg(int code) {
                // Shows a "teacher busy" toast for every failure code except 1017.
                if (teac != null && code != 1017) {
                    ToastUtil.show(teac.getNick() + "老师正在辅导其他学生,请稍后呼叫");
                }
            }

            @Override
            public void onMsg(Object object) {
                // Expects the reply to be a Gson JsonObject with question_id, call_id and
                // classroom_id. A missing key makes get() return null and getAsLong throw.
                JsonObject o1 = (JsonObject) object;
                // Builds a fresh question that carries over the current images but uses the
                // server's question id. It is stored, together with the call id, room id and the
                // teacher as target user, in the RoomManager singleton before the call screen
                // opens, after which this screen finishes.
                QuestionSubBean question = new QuestionSubBean();
                question.topic_img_file = mQuestion.topic_img_file;
                question.setId(o1.get("question_id").getAsLong());
                question.setImg_file_list(mQuestion.img_file_list);
                RoomManager.getInstance().setQuestionInfo(question);
                RoomManager.getInstance().mCall_id = o1.get("call_id").getAsLong();
                RoomManager.getInstance().mRid = o1.get("classroom_id").getAsLong();
                ToastUtil.show("发送邀请成功，等待对方接听");

                StudentBean teacBean = new StudentBean();
                teacBean.setNick(teac.getNick());
                teacBean.setUser_id(teac.getUser_id());
                teacBean.setAvatar_url(teac.getAvatar_url());
                RoomManager.getInstance().setToUser(teacBean);
                //学生端呼叫老师
                TeaCallActivity.startTea(activity, teac, RoomManager.getInstance().mCall_id);

                finish();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        // Closes the screen when any FINISH_ACTIVITY event arrives on the main thread.
        if (event.getCode() == MsgEvent.FINISH_ACTIVITY) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the static index makes the next opening start on the first tab.
        pos = 0;
    }

}
