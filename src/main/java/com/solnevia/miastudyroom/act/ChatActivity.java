/*
 * Runs the chat screen for one tutoring order, a question or a homework review, identified by the
 * long extra "id". getOrderInfo loads the order, and its reply then starts the message history
 * load (getMsgData), the question details (quesInfo), the role-based action grid (updateBottom)
 * and the unread badge. Every message, loaded or live, passes through parseMsg to pick its bubble
 * side, sender and layout before it reaches ChatAdapter. Outgoing text, image and voice go through
 * sendMsg, which shows the message at once and uploads any media before posting. EventBus MsgEvent
 * callbacks keep status, counts and live messages in step, and the static mapMsg keeps each
 * order's list so reopening the screen shows it before the network replies.
 */
package com.solnevia.miastudyroom.act;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.asksira.bsimagepicker.BSImagePicker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.adapter.ChatAdapter;
import com.solnevia.miastudyroom.bean.ChatMsgBean;
import com.solnevia.miastudyroom.bean.ChatMsgTypeBean;
import com.solnevia.miastudyroom.bean.KnowBean;
import com.solnevia.miastudyroom.bean.OrderBean;
import com.solnevia.miastudyroom.bean.QuestionAnalysisBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.VideoBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.ChatShortDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.ReportDialog;
import com.solnevia.miastudyroom.dialog.WebAnswerDialog;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.EtWathcher;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.interfacebase.UploadListener;
import com.solnevia.miastudyroom.manager.MsgManager;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.LookCameraActivity;
import com.solnevia.miastudyroom.student.activity.StuCardActivity;
import com.solnevia.miastudyroom.student.activity.StuChatFinishActivity;
import com.solnevia.miastudyroom.student.activity.StuChatInfoActivity;
import com.solnevia.miastudyroom.student.activity.StuPhotoAnserActivity;
import com.solnevia.miastudyroom.student.activity.StuTeacInfoActivity;
import com.solnevia.miastudyroom.teacher.activity.TeaCallActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacQuesMarkPorActivity;
import com.solnevia.miastudyroom.uiview.VoiceView;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.utils.UriUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.x;

/**
 * The image picker's single-selection callback delivers gallery picks to onSingleImageSelected,
 * and camera captures arrive through the base class's cameraResult; both end up as image messages
 * in sendMsg.
 */
public class ChatActivity extends BaseActivity implements BSImagePicker.OnSingleImageSelectedListener {
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.et_text)
    EditText et_text;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.vg_bottom)
    FrameLayout vg_bottom;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Created in initView before anything can push data into it; getOrderInfo and quesInfo also
     * hand it order and mQuestion, so items can read order state and question details.
     */
    ChatAdapter adapter;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_couse)
    TextView tv_couse;
    @BindView(R.id.srf)
    SwipeRefreshLayout srf;
    /**
     * Stays null until the orderInfo reply arrives. Click handlers, parseMsg and the status
     * handlers dereference it, so they rely on the order having loaded first; sendMsg and
     * updateNoView check for null themselves.
     */
    OrderBean order;
    /**
     * Order id read from the intent in getContentLayout, defaulting to 0. It is the key for every
     * order request, for read receipts, for filtering MsgEvents and for the mapMsg cache.
     */
    long id;
    @BindView(R.id.tv_speak)
    TextView tv_speak;
    /**
     * Question details loaded by quesInfo after the order arrives and reloaded on every onResume.
     * Menu actions such as the reference answer, knowledge marking and the 1v1 invite read it at
     * click time.
     */
    QuestionSubBean mQuestion;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.voice_view)
    VoiceView voice_view;
    @BindView(R.id.voice_view_q)
    VoiceView voice_view_q;
    @BindView(R.id.fl_voice_rec)
    View fl_voice_rec;
    @BindView(R.id.vp_bottom)
    ViewPager vp_bottom;
    @BindView(R.id.ll_lite)
    LinearLayout ll_lite;
    @BindView(R.id.fl_voice_rec_cancel)
    View fl_voice_rec_cancel;
    /**
     * Level-meter loop for voice recording: it reads the recorder level into both VoiceViews,
     * redraws them and re-posts itself every 200 ms. It keeps running until removeCallbacks is
     * called in stopRec, on a new touch-down or in onDestroy.
     */
    Runnable runVoice = new Runnable() {
        @Override
        public void run() {
            voice_view.value = RecordPlayUtil.get().getVoice();
            voice_view_q.value = RecordPlayUtil.get().getVoice();
            voice_view.invalidate();
            voice_view_q.invalidate();
            x.task().postDelayed(runVoice, 200);
            MiaLog.logE("voice_view.value:" + voice_view.value);
        }
    };
    /**
     * 1-based page of history to load next. It is reset to 1 for a full reload and incremented
     * only after a full page arrives, so pull-to-refresh always asks for the next older page.
     */
    int page = 1;
    /**
     * Page size sent to orderMsgList. A reply holding exactly this many entries (100) is the only
     * signal that older pages may exist.
     */
    int size = 100;
    @BindView(R.id.tv_noview)
    TextView tv_noview;
    /**
     * These footer views live inside the adapter's footer layout rather than the bound activity
     * layout. inifoot looks them up by hand, and showChatBot and the comment event change them
     * later.
     */
    private ImageView iv_head3;
    private View ll_comment;
    private View ll_new_ques;
    private View ll_new_work;
    private TextView tv_comment;
    private ImageView iv_head2;
    private ImageView iv_head1;

    public ChatActivity() {
    }

    /**
     * Only the order id travels in the intent; the order, question and messages are all fetched
     * once the screen is open.
     */
    public static void start(Context context, long id) {
        context.startActivity(new Intent(context, ChatActivity.class).putExtra("id", id));
    }

    @Override
    public int getContentLayout() {
        // getContentLayout runs before initView, so the order id is read here, early enough for
        // getOrderInfo to use it. It also sets the base-class flag needShowDisWeb.
        needShowDisWeb = true;
        id = getIntent().getLongExtra("id", 0);
        return R.layout.act_chat;
    }

    /**
     * The order of steps matters: the adapter must be attached before getOrderInfo, which may push
     * cached messages into it straight away. inifoot then adds the footer to that same adapter.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleTop();
        iniBack();
        adapter = new ChatAdapter();
        rv_list.setAdapter(adapter);
        adapter.bindToRecyclerView(rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        initListener();
        getOrderInfo();
        inifoot();
    }

    /**
     * Builds the footer shown under the last message. It holds the comment button, the
     * new-question and new-homework entries, and three avatars that are all loaded with the
     * teacher's picture.
     */
    private void inifoot() {
        View view = View.inflate(activity, R.layout.view_chat_bot, null);
        ll_new_work = view.findViewById(R.id.ll_new_work);
        ll_comment = view.findViewById(R.id.ll_comment);
        tv_comment = view.findViewById(R.id.tv_comment);

        ll_new_ques = view.findViewById(R.id.ll_new_ques);

        iv_head1 = (ImageView) view.findViewById(R.id.iv_head1);
        iv_head2 = (ImageView) view.findViewById(R.id.iv_head2);
        iv_head3 = (ImageView) view.findViewById(R.id.iv_head3);

        // All three avatars open the teacher's profile. They read order.teacher_info at click
        // time, so they need the order to have loaded.
        view.findViewById(R.id.iv_head1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StuTeacInfoActivity.start(mContext, order.teacher_info.getUser_id());
            }
        });
        view.findViewById(R.id.iv_head2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StuTeacInfoActivity.start(mContext, order.teacher_info.getUser_id());
            }
        });
        view.findViewById(R.id.iv_head3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StuTeacInfoActivity.start(mContext, order.teacher_info.getUser_id());
            }
        });

        // Clearing first means that calling inifoot again still leaves a single footer.
        adapter.removeAllFooterView();
        adapter.addFooterView(view);

        // With the close1v1Service config set, the new-question entry starts hidden. showChatBot
        // sets it VISIBLE again for finished question orders viewed by a student.
        if (MiaApplication.config.close1v1Service) {
            ll_new_ques.setVisibility(View.GONE);
            ll_new_ques.setVisibility(View.GONE);
        }

    }

    /**
     * Unread counters shared by all instances and set outside this class. updateNoView reads them
     * whenever the order loads or an UNVIEW_COUNT event arrives.
     */
    public static int unview_count;
    public static int unview_homework_count;
    public static int unview_question_count;

    /**
     * Picks one counter for the badge. A student sees the question counter on type-0 orders and
     * the homework counter otherwise; a teacher always sees unview_count. Example: a student on a
     * type-1 order with unview_homework_count 3 sees "3". A teacher on an order with status 3
     * never sees the badge, whatever the count.
     */
    private void updateNoView() {
        if (order == null) {
            return;
        }
        int count = 0;
        if (order.type == 0) {
            count = unview_question_count;
        } else {
            count = unview_homework_count;
        }
        if (UserBean.get().isTeac()) {
            count = unview_count;
        }
        if (count > 0) {
            if (UserBean.get().isTeac() && order.status == 3) {
                tv_noview.setVisibility(View.GONE);
            } else {
                tv_noview.setVisibility(View.VISIBLE);
                tv_noview.setText("" + count);
            }
        } else {
            tv_noview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConnet() {
        getOrderInfo();
    }

    private void initListener() {
        // A pull loads the page held in page, which getMsgData has already advanced to the next
        // older page. getMsgData disables the gesture once a short page shows that no older
        // history is left.
        srf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMsgData();
            }
        });
        // Non-empty text shows the send button in place of the more button. Clearing the box,
        // including the setText("") after sending, swaps them back.
        et_text.addTextChangedListener(new EtWathcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tv_send.setVisibility(View.VISIBLE);
                    iv_more.setVisibility(View.GONE);
                } else {
                    tv_send.setVisibility(View.GONE);
                    iv_more.setVisibility(View.VISIBLE);
                }

            }
        });

        // Touching the input closes the action panel and raises the keyboard. Returning false lets
        // the EditText still handle the touch, for example to place the cursor.
        et_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (vg_bottom.getVisibility() == View.VISIBLE) {
                    vg_bottom.setVisibility(View.GONE);
                }
                showSoft();
                return false;
            }
        });
        // A press on the list dismisses the keyboard, and any touch closes the action panel.
        // Returning false keeps list scrolling working.
        rv_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideSoft();
                }
                if (vg_bottom.getVisibility() == View.VISIBLE) {
                    vg_bottom.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Hold-to-talk button. DOWN and MOVE share one branch, so the send/cancel overlay follows
        // the finger for as long as it is held.
        tv_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Recording starts only on DOWN; MOVE events only update the overlays.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            RecordPlayUtil.get().startRec();
                            RecordPlayUtil.get().maxTime = 60;
                            // Any earlier loop is removed before posting, so only one runVoice
                            // chain is ever queued. Nothing is posted when the recorder did not
                            // report a start.
                            x.task().removeCallbacks(runVoice);
                            if (RecordPlayUtil.get().start)
                                x.task().post(runVoice);
                        }
                        if (RecordPlayUtil.get().start) {
                            // Finger above the bottom area means the recording will be cancelled
                            int padding = MiaUtil.getAppHeight(activity) - MiaUtil.size(R.dimen.size_px_180_w750);
                            if (event.getRawY() > padding) {
                                fl_voice_rec.setVisibility(View.VISIBLE);
                                fl_voice_rec_cancel.setVisibility(View.GONE);
                            } else {
                                fl_voice_rec.setVisibility(View.GONE);
                                fl_voice_rec_cancel.setVisibility(View.VISIBLE);

                            }
                        }

                        break;
                    // CANCEL is handled like UP, so a gesture taken over by a parent view still
                    // stops the recorder.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        stopRec();
                        break;
                }
                // Returning true claims the gesture, so this view keeps receiving the MOVE and UP
                // events.
                return true;
            }
        });
    }

    /**
     * Whichever overlay is visible at release decides the outcome. The recording overlay sends a
     * type-3 voice message, but only with a duration above 0. The cancel overlay discards it. In
     * every case once recording has started, the recorder and the level loop are stopped and both
     * overlays are hidden.
     */
    private void stopRec() {
        if (!RecordPlayUtil.get().start) {
            return;
        }

        if (fl_voice_rec.getVisibility() == View.VISIBLE) {
            // Carries the local file path and duration; sendMsg uploads the file before the
            // message is posted.
            ChatMsgBean msgBean = new ChatMsgBean();
            msgBean.voice_url = RecordPlayUtil.get().filePath;
            msgBean.voice_time = RecordPlayUtil.get().getTime();
            msgBean.type = 3;
            if (msgBean.voice_time > 0) {
                sendMsg(msgBean);
            }
        }
        RecordPlayUtil.get().stopRecord();
        x.task().removeCallbacks(runVoice);
        fl_voice_rec.setVisibility(View.GONE);
        fl_voice_rec_cancel.setVisibility(View.GONE);
    }

    /**
     * Runs on every orderInfo reply. It first reacts to the order status, then builds the paged
     * action grid for a teacher or student on this order. Users who are neither party get a
     * read-only screen with no actions.
     */
    private void updateBottom() {
        if (UserBean.get().isStu()) {
            // Only students get a header avatar that opens the teacher's profile.
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StuTeacInfoActivity.start(mContext, order.teacher_info.getUser_id());
                }
            });
        }

        // Status 2 is the value a teacher's own close sets locally in closeOrder. When the current
        // user is the order's student, it brings up the dialog to confirm or reopen.
        if (order.status == 2 && order.student_info.getUser_id() == UserBean.get().getUser_id()) {
            showStuCloseDialog();
        }

        if (order.status == 2 && UserBean.get().isTeac()) {
            ll_bottom.setVisibility(View.GONE);
        }

        // Statuses 3, 4 and 5 are all handled as finished: input hidden and the footer's follow-up
        // actions shown.
        if (order.status == 3 || order.status == 4 || order.status == 5) {
            ll_bottom.setVisibility(View.GONE);
            showChatBot();
        }
        List<String> listBot = new ArrayList<>();
        // Someone who is neither the teacher nor the student gets no input and no comment entry.
        // Returning here also leaves vp_bottom without an adapter.
        if (UserBean.get().getUser_id() != order.teacher_info.getUser_id() &&
                UserBean.get().getUser_id() != order.student_info.getUser_id()) {
            ll_bottom.setVisibility(View.GONE);
            ll_comment.setVisibility(View.GONE);
            return;
        }


        // The order of additions is the display order in the four-column grid. Example: a teacher
        // on a question order gets photo, quick phrases, mark knowledge, end tutoring, invite 1v1,
        // record, reference answer, question details and complaint, which is 9 entries. A student
        // on a homework order gets photo, homework details, complaint and end question, which is
        // 4.
        listBot.add("照片");
        if (UserBean.get().isTeac()) {
            listBot.add("快捷短语");
        }
        if (UserBean.get().isTeac()) {
            if (order.type == 0) {
                listBot.add("标记知识点");
                listBot.add("结束辅导");
            } else {
                listBot.add("作业批改");
                listBot.add("结束批改");
            }
        }
        if (UserBean.get().isTeac() && order.type == 0) {
            listBot.add("邀请1v1");
            listBot.add("录制答疑");
            listBot.add("参考答案");
        }
        if (order.type == 0) {
            listBot.add("问题详情");
        } else {
            listBot.add("作业详情");
        }

        listBot.add("投诉");

        if (UserBean.get().isStu()) {
            listBot.add("结束提问");
        }

        int count1 = 1;
        // Shows which page is selected in the dot row: the matching dot gets alpha 1 and the
        // others 0.35.
        vp_bottom.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < ll_lite.getChildCount(); i++) {
                    if (i == position) {
                        ll_lite.getChildAt(i).setAlpha(1);
                    } else {
                        ll_lite.getChildAt(i).setAlpha(0.35f);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Eight items per page
        if (listBot.size() > 8) {
            // Nine or more entries give two pages. For example, the 9 teacher entries above need a
            // second page.
            count1 = 2;
        }

        // The dot row is rebuilt each time; with a single page no dots are drawn.
        ll_lite.removeAllViews();
        if (count1 > 1) {
            for (int i = 0; i < count1; i++) {
                View view = new View(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MiaUtil.size(R.dimen.size_px_16_w750), MiaUtil.size(R.dimen.size_px_16_w750));
                view.setBackgroundResource(R.drawable.circle_a1817a);
                // The first dot starts fully opaque with no margin, matching page 0 being selected
                // at first. Later dots get alpha 0.35 and a left gap.
                if (i != 0) {
                    view.setAlpha(0.35f);
                    params.leftMargin = MiaUtil.size(R.dimen.size_px_34_w750);
                }
                view.setLayoutParams(params);
                ll_lite.addView(view);
            }
        }
        // An offscreen limit equal to the page count keeps every page created, so swiping does not
        // rebuild the grids.
        vp_bottom.setOffscreenPageLimit(count1);
        // Effectively-final copy so the anonymous adapter can read the page count.
        int finalCount3 = count1;
        vp_bottom.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return finalCount3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is its own RecyclerView with a fresh adapter and a four-column grid,
                // added to the container and returned as the page key that isViewFromObject
                // compares.
                RecyclerView view = new RecyclerView(activity);
                container.addView(view);
                BaseQuickAdapter<String, BaseViewHolder> adapterBot = getBottomAdapter();
                view.setAdapter(adapterBot);
                view.setLayoutManager(new GridLayoutManager(activity, 4));
                List<String> list = new ArrayList<>();
                // Each page shows a slice of eight entries, clipped to the list's end. Example
                // with 9 entries: page 0 gets subList(0, 8) and page 1 gets subList(8, 9), a
                // single entry.
                int index = position * 8;
                int indexEnd = index + 8;
                if (indexEnd > listBot.size()) {
                    list = listBot.subList(index, listBot.size());
                } else {
                    list = listBot.subList(index, indexEnd);
                }
                adapterBot.setNewData(list);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            private BaseQuickAdapter<String, BaseViewHolder> getBottomAdapter() {
                // Maps each label to its icon. A label without a case leaves resId at 0.
                BaseQuickAdapter<String, BaseViewHolder> adapterBot = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_chat_bo) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder helper, String item) {
                        helper.setText(R.id.tv, item);
                        int resId = 0;
                        switch (item) {
                            case "投诉":
                                resId = R.drawable.ic_chat_ts;
                                break;
                            case "快捷短语":
                                resId = R.drawable.ic_chat_msg;
                                break;
                            case "照片":
                                resId = R.drawable.ic_chat_photo;
                                break;
                            case "拍摄":
                                resId = R.drawable.ic_chat_camera;
                                break;
                            case "问题详情":
                                resId = R.drawable.ic_chat_info;
                                break;
                            case "作业详情":
                                resId = R.drawable.ic_chat_wrok;
                                break;
                            case "结束辅导":
                            case "结束提问":
                            case "结束批改":
                                resId = R.drawable.ic_chat_close;
                                break;
                            case "参考答案":
                                resId = R.drawable.ic_chat_anser;
                                break;
                            case "标记知识点":
                                resId = R.drawable.ic_chat_know;
                                break;
                            case "邀请1v1":
                                resId = R.drawable.ic_chat_1v1;
                                break;
                            case "录制答疑":
                                resId = R.drawable.ic_chat_rec;
                                break;
                            case "作业批改":
                                resId = R.drawable.ic_chat_edit;
                                break;
                        }
                        helper.setImageResource(R.id.iv, resId);

                    }
                };
                // Dispatch matches the label text, so the strings in listBot, in convert and in
                // this switch must stay identical.
                adapterBot.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                        String item = adapterBot.getItem(position);
                        switch (item) {
                            case "照片":
                                showPhoto();
                                break;
                            case "拍摄":
                                goCamera();
                                break;
                            case "快捷短语":
                                showShortDialog();
                                break;
                            case "问题详情":
                            case "作业详情":
                                StuChatInfoActivity.start(activity, order, mQuestion);
                                break;
                            case "结束批改":
                            case "结束辅导":
                            case "结束提问":
                                closeOrder();
                                break;
                            case "标记知识点":
                                TeacQuesMarkPorActivity.start(activity, mQuestion, false);
                                break;
                            case "参考答案":
                                // The token is added with "&", so answer_url is expected to
                                // already carry a query string.
                                String text = mQuestion.answer_url + "&token=" + SpUtil.get().getKeyToken();
                                new WebAnswerDialog(activity, text).show();
                                break;
                            case "投诉":
                                // has_feedback comes from the order and is set true by the
                                // CHAT_REPORT event, so a second complaint only shows a toast.
                                if (!order.has_feedback) {
                                    new ReportDialog(activity).setId(id).show();
                                } else {
                                    MiaUtil.toast("已投诉,请等待反馈");
                                }
                                break;
                            case "录制答疑":
                                RoomManager.getInstance().startRoomNew(order.student_info.getUser_id(), order.id, mQuestion);
                                break;
                            case "作业批改":
                                adapter.goReview();
                                break;
                            case "邀请1v1":
                                // Builds the consultroom.call request: the question and order ids,
                                // the caller's id, nick and avatar, the student as the target, and
                                // auto_cancel true.
                                JsonObject object = new JsonObject();
                                object.addProperty("question_id", order.user_question_id);
                                object.addProperty("user_id", UserBean.get().getUser_id());
                                object.addProperty("to_user_id", order.student_info.getUser_id());
                                object.addProperty("nick", UserBean.get().getNick());
                                object.addProperty("avatar_url", UserBean.get().getAvatar_url());
                                object.addProperty("auto_cancel", true);
                                object.addProperty("questionorder_id", id);
                                NetManage.get().sendMsg("consultroom.call", object, new NetListener() {
                                    @Override
                                    public void onMsg(Object o) {
                                        JsonObject object = (JsonObject) o;
                                        QuestionSubBean bean1 = new QuestionSubBean();
                                        bean1.topic_img_file = mQuestion.topic_img_file;
                                        bean1.setId(object.get("question_id").getAsLong());
                                        bean1.setImg_file_list(mQuestion.img_file_list);
                                        RoomManager.getInstance().setQuestionInfo(bean1);
                                        RoomManager.getInstance().mCall_id = object.get("call_id").getAsLong();
                                        RoomManager.getInstance().mRid = object.get("classroom_id").getAsLong();
                                        ToastUtil.show("发送邀请成功，等待对方接听");
                                        UserBean bean = order.student_info;

                                        // The student from the order is copied into a StudentBean
                                        // with nick, id and avatar, which both RoomManager and the
                                        // call screen receive.
                                        StudentBean stu = new StudentBean();
                                        stu.setNick(bean.getNick());
                                        stu.setUser_id(bean.getUser_id());
                                        stu.setAvatar_url(bean.getAvatar_url());
                                        RoomManager.getInstance().setToUser(stu);
                                        TeaCallActivity.start(activity, stu, RoomManager.getInstance().mCall_id);
                                    }
                                });
                                break;
                        }
                    }
                });
                return adapterBot;
            }
        });
    }

    /**
     * Bottom sheet for choosing an image. Camera goes to goCamera and comes back through
     * cameraResult; gallery goes to showImgChoose("img") and comes back through
     * onSingleImageSelected. Every choice dismisses the sheet.
     */
    private void showPhoto() {
        BaseDialog dialog = new BaseDialog(activity);
        dialog.setBottom();
        dialog.setContentView(R.layout.dialog_choose_img);
        dialog.show();
        dialog.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goCamera();
            }
        });
        dialog.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImgChoose("img");
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The chosen phrase is appended to the current text with the cursor at the end. The screen
     * then switches back to text mode (type_send 0) and raises the keyboard, the same way the
     * voice toggle does when leaving voice mode.
     */
    private void showShortDialog() {
        new ChatShortDialog(activity).setType(order.type).setListener(new ObjListener() {
            @Override
            public void onResult(Object o) {
                String txt = (String) o;
                et_text.setText(et_text.getText().toString() + txt);
                et_text.setSelection(et_text.getText().toString().length());
                type_send = 0;
                iv_voice.setImageResource(R.drawable.ic_chat_voice);
                et_text.setVisibility(View.VISIBLE);
                tv_speak.setVisibility(View.GONE);
                showSoft();
            }
        }).show();
    }

    /**
     * Behaviour depends on the role. A student confirms, closes the order, opens the finish screen
     * and leaves this screen. A teacher's close sets status 2 locally and hides the input, leaving
     * the student to confirm.
     */
    private void closeOrder() {
        if (UserBean.get().isStu()) {
            DialogUtil.showConfirmUpDown(activity, true, new String[]{"确定结束提问？", "如果你已明白解答内容，请按【已解决】。", "取消", "问题已解决"}, new ConfirmListener() {
                @Override
                public void onRight() {
                    NetManage.get().orderClose(order.id, new NetListener() {
                        @Override
                        public void onResult(JSONObject object) {
                            StuChatFinishActivity.start(activity, order);
                            finish();
                        }
                    });
                }
            });

        } else {
            DialogUtil.showConfirm(activity, true, new String[]{"", "确定结束本次辅导吗？", "取消", "结束"}, new ConfirmListener() {
                @Override
                public void onRight() {
                    NetManage.get().orderClose(order.id, new NetListener() {
                        @Override
                        public void onResult(JSONObject object) {
                            order.status = 2;
                            hideSoft();
                            ll_bottom.setVisibility(View.GONE);
                            QuestionAnalysisBean bean = mQuestion.question_analysis;
                            // After a teacher closes, any gap in the analysis sends them to the
                            // marking screen: no analysis, an empty subject, a null or empty
                            // knowledge list, difficulty 0, or an unchecked question. When
                            // everything is filled in, nothing else opens.
                            if (bean == null ||
                                    TextUtils.isEmpty(bean.subject) ||
                                    bean.getKnowledge_list() == null ||
                                    bean.getKnowledge_list().size() == 0 ||
                                    bean.difficulty == 0 ||
                                    !mQuestion.checked) {
                                TeacQuesMarkPorActivity.start(activity, mQuestion, false);
                            }

                        }
                    });
                }
            });
        }
    }

    /**
     * The cached list from mapMsg is shown first for an instant display. The orderInfo reply then
     * drives everything else, including a page-1 reload that replaces the cached list.
     */
    private void getOrderInfo() {

        List<ChatMsgBean> list = mapMsg.get(id);
        if (list != null) {
            adapter.setNewData(list);
            // Scrolling by Integer.MAX_VALUE stops at the end of the content, so it brings the
            // newest message into view.
            rv_list.smoothScrollBy(0, Integer.MAX_VALUE);
        }
        NetManage.get().orderInfo(id, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                // The parsed order is shared with the adapter, and page is reset to 1 so the
                // following load replaces the list rather than prepending to it.
                order = GsonUtils.getGson().fromJson(object.toString(), OrderBean.class);
                adapter.order = order;
                page = 1;
                // All of these need order set: parseMsg in the messages reply, updateBottom and
                // updateNoView read it directly, and quesInfo uses its user_question_id.
                getMsgData();
                updateBottom();
                quesInfo();
                updateNoView();

                // A teacher sees the student's name and avatar plus the grade; a student sees the
                // teacher's.
                if (UserBean.get().isTeac()) {
                    tv_couse.setVisibility(View.VISIBLE);
                    if (order.grade != null) {
                        tv_couse.setText(order.grade.getName());
                    }
                    tv_title.setText(order.student_info.getNick());
                    ImgUtil.get().loadCircle(order.student_info.getAvatar_url(), iv_head);
                } else {
                    tv_title.setText(order.teacher_info.getNick());
                    ImgUtil.get().loadCircle(order.teacher_info.getAvatar_url(), iv_head);
                }

                // The footer avatars always show the teacher, whoever is viewing.
                ImgUtil.get().loadCircle(order.teacher_info.getAvatar_url(), iv_head1);
                ImgUtil.get().loadCircle(order.teacher_info.getAvatar_url(), iv_head2);
                ImgUtil.get().loadCircle(order.teacher_info.getAvatar_url(), iv_head3);
            }
        });
    }

    /**
     * Does nothing until the order has loaded, which covers the first onResume before the
     * orderInfo reply. After that, every call replaces mQuestion.
     */
    private void quesInfo() {
        if (order == null) {
            return;
        }
        NetManage.get().quesInfo(order.user_question_id, new NetListener() {
            @Override
            public void onResult(JSONObject object) {

                mQuestion = GsonUtils.getGson().fromJson(object.toString(), QuestionSubBean.class);
                if (mQuestion.question_analysis != null) {
                    QuestionAnalysisBean bean = mQuestion.question_analysis;
                    List<String> kowledge_name_list = bean.getKnowledge_list();
                    List<String> knowledge_id_list = bean.knowledge_id_list;
                    if (kowledge_name_list != null) {
                        List<KnowBean> list = new ArrayList<>();
                        // Names and ids are paired by index, and a name without an id at its index
                        // keeps its default knowledge_id. Example: names [A, B, C] with ids [1, 2]
                        // give C no id.
                        for (int i = 0; i < kowledge_name_list.size(); i++) {
                            KnowBean knowBean = new KnowBean(kowledge_name_list.get(i));
                            if (knowledge_id_list != null && knowledge_id_list.size() > i) {
                                knowBean.knowledge_id = knowledge_id_list.get(i);
                            }
                            list.add(knowBean);
                        }
                        mQuestion.knowledges = list;
                    }

                }
                // The adapter gets the new object on every reload, so it never keeps an older
                // question.
                adapter.mQuestion = mQuestion;
            }
        });
    }

    /**
     * Loads one page of history. Each page is reversed before display: a reply of [m3, m2, m1]
     * becomes [m1, m2, m3]. Page 1 replaces the list and later pages are inserted above it.
     */
    private void getMsgData() {
        NetManage.get().orderMsgList(id, page, size, new NetListener() {
            // Set in onResult and read in onFinish, so it assumes onResult runs before onFinish
            // for the same request.
            boolean hasMore;

            @Override
            public void onFinish() {
                // Does nothing when srf is null.
                if (srf == null) {
                    return;
                }
                srf.setRefreshing(false);
                // Pull-to-refresh stays enabled only while more pages may exist.
                if (hasMore) {
                    srf.setEnabled(true);
                } else {
                    srf.setEnabled(false);
                }
            }

            @Override
            public void onResult(JSONObject object) {
                String msg_list = object.optString("msg_list");
                List<ChatMsgBean> list = GsonUtils.getGson().fromJson(msg_list, new TypeToken<List<ChatMsgBean>>() {
                }.getType());
                List<ChatMsgBean> list1 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    ChatMsgBean msgBean = list.get(i);
                    // Inserting at index 0 reverses the reply while every entry passes through
                    // parseMsg.
                    list1.add(0, parseMsg(msgBean));
                }
                if (!list1.isEmpty()) {
                    // The read mark uses the last entry of the reversed page. Its success posts
                    // UPDATE_UNVIEW so the unread counts get refreshed.
                    NetManage.get().orderRead(id, list1.get(list1.size() - 1).id, new NetListener(false) {
                        @Override
                        public void onResult(JSONObject object) {
                            new MsgEvent(MsgEvent.UPDATE_UNVIEW).post();
                        }
                    });
                }
                // Page 1 replaces the list and scrolls to the bottom, then scrolls again 300 ms
                // later if rv_list is still there.
                if (page == 1) {
                    adapter.setNewData(list1);
                    rv_list.smoothScrollBy(0, Integer.MAX_VALUE);
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (rv_list != null) {
                                rv_list.smoothScrollBy(0, Integer.MAX_VALUE);
                            }
                        }
                    }, 300);
                } else {
                    // Older pages go in at position 0, above what is already shown.
                    adapter.addData(0, list1);
                }
                // Example: a reply of 100 entries sets page to 2 and enables pull; a reply of 37
                // stops paging. A history of exactly 100 costs one more request, which returns
                // empty and disables pull.
                if (list.size() == size) {
                    hasMore = true;
                    page++;
                } else {
                    hasMore = false;
                }
            }
        });
    }

    /**
     * Changes the given bean in place and returns it. It sets show_review, forces type 2 when an
     * image is attached, picks the side (uiType 1 left, 2 right) and the sender, records left, and
     * finally applies layout overrides for special subtypes. It needs order loaded.
     */
    public ChatMsgBean parseMsg(ChatMsgBean msgBean) {
        long from = msgBean.user_id;
        UserBean teacher = order.teacher_info;
        UserBean student = order.student_info;

        // The review flag goes on type-5 messages only while the order status is 1, the order type
        // is 1 and the viewer is the order's teacher. A status-3 event later clears the first
        // flagged item.
        if (order.status == 1 && msgBean.type == 5 &&
                order.type == 1 && UserBean.get().getUser_id() == order.teacher_info.getUser_id()) {
            msgBean.show_review = true;
        }

        // Any message carrying an img is shown as an image message, whatever type it arrived with.
        if (msgBean.img != null) {
            msgBean.type = 2;
        }

        // An outside viewer sees the bubbles from their own role's side: a student viewer puts the
        // student on the right, any other viewer puts the teacher on the right.
        if (teacher.getUser_id() != UserBean.get().getUser_id() && student.getUser_id() != UserBean.get().getUser_id()) {
            if (UserBean.get().isStu()) {
                if (from == student.getUser_id()) {
                    msgBean.uiType = 2;
                    msgBean.user = student;
                } else {
                    msgBean.uiType = 1;
                    msgBean.user = teacher;
                }
            } else {
                if (from == student.getUser_id()) {
                    msgBean.uiType = 1;
                    msgBean.user = student;
                } else {
                    msgBean.uiType = 2;
                    msgBean.user = teacher;
                }
            }

        } else {
            // For the order's own parties, their own messages go right and everything else goes
            // left. The sender is the teacher only when the ids match; any other sender id is
            // shown as the student.
            if (from == UserBean.get().getUser_id()) {
                msgBean.uiType = 2;

            } else {
                msgBean.uiType = 1;
            }
            if (from == teacher.getUser_id()) {
                msgBean.user = teacher;

            } else {
                msgBean.user = student;
            }
        }

        // left is taken before the subtype overrides, so a message switched to uiType 3 or 4 still
        // knows its side.
        msgBean.left = msgBean.uiType == 1;

        // Subtype 1 maps to layout 3; subtypes 5, 6 and 7 map to layout 4. A type-4 message with
        // subtype 0 also gets layout 3.
        if (msgBean.subtype == 1) {
            msgBean.uiType = 3;
        } else if (msgBean.subtype == 5 || msgBean.subtype == 6 || msgBean.subtype == 7) {
            msgBean.uiType = 4;

        }
        if (msgBean.type == 4 && msgBean.subtype == 0) {
            msgBean.uiType = 3;
        }
        return msgBean;
    }

    /**
     * Does nothing until the order loads. It stamps the sender, the order id and the local post
     * time, then sends by type. The message is always added to the list before any upload or post
     * finishes.
     */
    public void sendMsg(ChatMsgBean msgBean) {
        if (order == null) return;
        msgBean.user_id = UserBean.get().getUser_id();
        msgBean.question_order_id = id;
        msgBean.post_time = AddClassDialogNew.formatDateToServer(new Date());
        try {
            // A time mark appears when more than 15 minutes have passed since the last shown
            // message. Example: last message at 10:00 and now 10:20 gives 20 minutes, so it is
            // marked. An empty list or an unparsable time throws, is caught, and leaves no mark.
            ChatMsgBean lastMsg = adapter.getData().get(adapter.getData().size() - 1);
            long time = new Date().getTime() - AddClassDialogNew.formatServerToDate(lastMsg.post_time).getTime();

            if (time > 15 * 60 * 1000) {
                msgBean.time_mark = true;
            }
        } catch (Exception e) {
        }
        // Only a local image without img details is decoded. Its size and local path are shown at
        // once, and after the upload the post carries the file id and remote URL. Images that
        // already have img, such as reviewed homework, skip this and are posted directly.
        if (msgBean.type == 2 && msgBean.img == null) {
            String fullPath = msgBean.img_url;
            Bitmap bitmap = BitmapFactory.decodeFile(fullPath);
            ImagesBean imageBean = new ImagesBean();
            imageBean.setWidth(bitmap.getWidth());
            imageBean.setHeight(bitmap.getHeight());
            imageBean.setUrl(fullPath);
            msgBean.img = imageBean;
            BoardManagerControl.getInstance().sendImage(activity, bitmap, new UploadListener() {
                @Override
                public void onSuccess(long code, String imgUrl, long extra) {
                    ImagesBean imageBean1 = new ImagesBean();
                    imageBean1.setWidth(bitmap.getWidth());
                    imageBean1.setHeight(bitmap.getHeight());
                    imageBean1.setFile_id(code);
                    imageBean1.setUrl(imgUrl);
                    // The bean is already in the adapter's list, so swapping img here changes the
                    // shown item's data without a notify call.
                    msgBean.img = imageBean1;
                    JsonObject object = (JsonObject) GsonUtils.getGson().toJsonTree(msgBean);
                    NetManage.get().sendMsg("questionorder.msg", object, new NetListener() {
                        @Override
                        public void onMsg(Object o) {
                            JsonObject object = (JsonObject) o;
                            long id = object.get("msg_id").getAsLong();
                            // The server's msg_id is written back onto the shown bean. Until then
                            // its id is the default, so continuity checks on live messages cannot
                            // match it yet.
                            msgBean.id = id;
                        }
                    });

                }
            });
        } else if (msgBean.type == 3) {
            // Voice message: the recorded file is uploaded first, then the post carries the
            // returned file_url and the duration copied into audio_duration.
            BoardManagerControl.getInstance().sendFile(activity, msgBean.voice_url, new ObjListener() {
                @Override
                public void onResult(Object o) {
                    VideoBean bean = (VideoBean) o;
                    msgBean.audio_duration = msgBean.voice_time;
                    msgBean.file_url = bean.getFile_url();
                    JsonObject object = (JsonObject) GsonUtils.getGson().toJsonTree(msgBean);
                    NetManage.get().sendMsg("questionorder.msg", object, new NetListener() {
                        @Override
                        public void onMsg(Object o) {
                            JsonObject object = (JsonObject) o;
                            long id = object.get("msg_id").getAsLong();
                            msgBean.id = id;
                        }
                    });
                }
            });
        } else {
            // Text messages and images that already have img details are posted without any
            // upload.
            JsonObject object = (JsonObject) GsonUtils.getGson().toJsonTree(msgBean);
            NetManage.get().sendMsg("questionorder.msg", object, new NetListener() {
                @Override
                public void onMsg(Object o) {
                    JsonObject object = (JsonObject) o;
                    long id = object.get("msg_id").getAsLong();
                    msgBean.id = id;
                }
            });
        }

        // Runs right after the requests are started, so the message appears immediately, images
        // and voice showing their local path.
        addData(msgBean);

    }

    /**
     * Every appended message goes through parseMsg so it gets a side and a sender, then the list
     * scrolls to the newest entry.
     */
    private void addData(ChatMsgBean chatMsg) {
        ChatMsgBean msgBean = parseMsg(chatMsg);
        adapter.addData(msgBean);
        rv_list.smoothScrollBy(0, Integer.MAX_VALUE);
    }

    /**
     * iv_voice toggles this value. At 1 the hold-to-talk button replaces the text box; at 0 the
     * text box is back. The more button and quick phrases also reset it to 0.
     */
    int type_send = 0; // 0:要录音   1：要编辑

    @OnClick({R.id.tv_send, R.id.iv_more, R.id.iv_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // Trimmed first, so whitespace-only input sends nothing and keeps its text.
                String s = et_text.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    et_text.setText("");
                    ChatMsgBean msgBean = ChatMsgBean.msg(2);
                    msgBean.text = s;
                    msgBean.type = 1;
                    sendMsg(msgBean);
                    hideSoft();
                }
                break;
            case R.id.iv_more:
                // Toggles the action panel. Opening it hides the keyboard and scrolls to the
                // bottom after 300 ms. Either way the screen returns to text mode.
                if (vg_bottom.getVisibility() == View.GONE) {
                    hideSoft();
                    vg_bottom.setVisibility(View.VISIBLE);
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rv_list.smoothScrollBy(0, Integer.MAX_VALUE);
                        }
                    }, 300);

                } else {
                    vg_bottom.setVisibility(View.GONE);
                }
                type_send = 0;
                iv_voice.setImageResource(R.drawable.ic_chat_voice);
                et_text.setVisibility(View.VISIBLE);
                tv_speak.setVisibility(View.GONE);
                break;
            case R.id.iv_voice:
                if (type_send == 0) {
                    hideSoft();
                    vg_bottom.setVisibility(View.GONE);
                    // Voice mode is entered only after RECORD_AUDIO is granted. When the denial
                    // comes with quick set, the permission settings page opens; otherwise a toast
                    // is shown.
                    XXPermissions.with(activity).permission(Manifest.permission.RECORD_AUDIO).request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            type_send = 1;
                            iv_voice.setImageResource(R.drawable.ic_chat_soft);
                            et_text.setVisibility(View.GONE);
                            tv_speak.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            if (quick) {
                                ToastUtils.show("无法获取麦克风权限，请手动打开麦克风权限");
                                XXPermissions.startPermissionActivity(activity, denied);
                            } else {
                                ToastUtils.show("无法获取麦克风权限");
                            }
                        }
                    });


                } else {
                    type_send = 0;
                    iv_voice.setImageResource(R.drawable.ic_chat_voice);
                    et_text.setVisibility(View.VISIBLE);
                    tv_speak.setVisibility(View.GONE);

                    showSoft();
                }
                break;

        }
    }

    /**
     * Hides the keyboard only when it is showing.
     */
    public void hideSoft() {
        boolean keyBoardShow = MiaUtil.isKeyBoardShow(activity);
        if (keyBoardShow) {
            MiaUtil.hideSoftInput(activity, et_text);
        }
    }

    /**
     * Returns at once when the keyboard is already up. Otherwise it raises the keyboard, closes
     * the panel and adds a layout listener that waits for the keyboard before scrolling to the
     * newest message.
     */
    private void showSoft() {
        boolean keyBoardShow = MiaUtil.isKeyBoardShow(activity);
        if (keyBoardShow) {
            return;
        }

        MiaUtil.showKeyBoard(et_text);
        vg_bottom.setVisibility(View.GONE);
        final View activityRoot = getWindow().getDecorView();
        if (activityRoot == null) return;
        FrameLayout root = findViewById(R.id.root);
        ViewTreeObserver viewTreeObserver = root.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect r = new Rect();

            @Override
            public void onGlobalLayout() {
                // Keyboard is considered shown once the visible frame shrinks by more than 200px
                activityRoot.getWindowVisibleDisplayFrame(r);
                // Example: a root height of 2000 and a visible frame of 1200 differ by 800, which
                // is more than 200, so the keyboard counts as shown.
                boolean rootShow = activityRoot.getRootView().getHeight() - r.height() > 200;
                if (rootShow) {
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rv_list.smoothScrollBy(0, Integer.MAX_VALUE);
                        }
                    }, 500);
                    // The listener removes itself after the first detection, so each showSoft call
                    // scrolls only once.
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void cameraResult(String fullPath) {
        ChatMsgBean chatMsgBean = ChatMsgBean.msg(2);
        chatMsgBean.img_url = fullPath;
        chatMsgBean.type = 2;
        sendMsg(chatMsgBean);
    }

    @Override
    public void onSingleImageSelected(Uri uri, String tag) {
        String fullPath = UriUtil.getPath(this, uri);
        int degree = MiaUtil.readPictureDegree(fullPath);
        Bitmap bitmap = BitmapFactory.decodeFile(fullPath);
        if (degree != 0) {
            bitmap = MiaUtil.rotaingImageView(degree, bitmap);
        }
        MiaUtil.saveBitmap(fullPath, bitmap);

        ChatMsgBean msgBean = ChatMsgBean.msg(2);
        msgBean.img_url = fullPath;
        msgBean.type = 2;
        sendMsg(msgBean);

    }

    /**
     * Kept so showStuCloseDialog never stacks a second copy when both updateBottom and a status
     * event ask for it.
     */
    private BaseDialog dialog;

    private void showStuCloseDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        String head;
        String desc;
        String sub1;
        String sub2;
        // Order type 1 gets homework-review wording; any other type gets question wording.
        if (order.type == 1) {
            head = "确定结束批改？";
            desc = "导师已完成批改，如果对本页批改没有疑问，请按【完成批改】";
            sub2 = "完成批改";
            sub1 = "对本页批改还有疑问";
        } else {
            head = "确定结束提问？";
            desc = "如果你已明白解答内容，请按【已解决】";
            sub2 = "问题已解决";
            sub1 = "对这道题还有疑问";
        }

        // Right closes the order, opens the finish screen, hides the input and shows the footer
        // actions while this screen stays open. Left calls orderOpen to keep the order going and
        // ignores the reply.
        dialog = DialogUtil.showConfirmUpDown(activity, false, new String[]{head, desc, sub1, sub2}, new ConfirmListener() {
            @Override
            public void onRight() {
                NetManage.get().orderClose(order.id, new NetListener() {
                    @Override
                    public void onResult(JSONObject object) {
                        StuChatFinishActivity.start(activity, order);
                        ll_bottom.setVisibility(View.GONE);
                        showChatBot();
                    }
                });
            }

            @Override
            public void onLeft() {
                NetManage.get().orderOpen(order.id, new NetListener() {
                    @Override
                    public void onResult(JSONObject object) {

                    }
                });
            }
        });
    }

    /**
     * Applies to students only. The comment button stays active while the score is 0 and checks
     * the score again at click time, since the CHAT_ORDER_COMMENT event updates it. A scored order
     * gets the muted "done" styling.
     */
    private void showChatBot() {
        if (UserBean.get().isStu()) {
            ll_comment.setVisibility(View.VISIBLE);
            if (order.score == 0) {
                tv_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (order.score == 0) {
                            StuChatFinishActivity.start(activity, order);
                        }
                    }
                });
            } else {
                tv_comment.setText("已评价");
                tv_comment.setTextColor(MiaUtil.color(R.color.color_a1817a));
                tv_comment.setBackgroundResource(R.drawable.bg_20a1817a_r_40);
            }

            // Homework orders offer a new homework submission and question orders a new question;
            // they open LookCameraActivity with 10 and 9 respectively.
            if (order.type == 1) {
                ll_new_work.setVisibility(View.VISIBLE);
                ll_new_work.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With billing off, the teacher's details are fetched straight away.
                        if (!MiaApplication.config.openBilling) {
                            NetManage.get().getTeaInfo(order.teacher_info.getUser_id(), new NetListener() {
                                @Override
                                public void onResult(JSONObject object) {
                                    // The teacher is handed over through the static
                                    // StuPhotoAnserActivity.teacher, so it must be set before
                                    // LookCameraActivity starts.
                                    StuPhotoAnserActivity.teacher = GsonUtils.getGson().fromJson(object.toString(), TeacherBean.class);
                                    LookCameraActivity.startMe(activity, 10);

                                }
                            });
                            return;
                        }
                        NetManage.get().gold(new NetListener() {
                            @Override
                            public void onResult(JSONObject object) {
                                // optInt returns 0 when the key is missing, so a missing balance
                                // counts as none and leads to the purchase prompt.
                                if (object.optInt("total_balance") == 0) {
                                    DialogUtil.showConfirm(activity, new String[]{"可用额度不足", "购买题数后，可以提问或提交作业批改", "以后再买", "立即购买"}, new ConfirmListener() {
                                        @Override
                                        public void onRight() {
                                            StuCardActivity.start(activity);
                                        }
                                    });
                                } else {
                                    NetManage.get().getTeaInfo(order.teacher_info.getUser_id(), new NetListener() {
                                        @Override
                                        public void onResult(JSONObject object) {
                                            StuPhotoAnserActivity.teacher = GsonUtils.getGson().fromJson(object.toString(), TeacherBean.class);
                                            LookCameraActivity.startMe(activity, 10);

                                        }
                                    });

                                }
                            }
                        });
                    }
                });
            } else {
                ll_new_ques.setVisibility(View.VISIBLE);
                ll_new_ques.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!MiaApplication.config.openBilling) {
                            NetManage.get().getTeaInfo(order.teacher_info.getUser_id(), new NetListener() {
                                @Override
                                public void onResult(JSONObject object) {
                                    StuPhotoAnserActivity.teacher = GsonUtils.getGson().fromJson(object.toString(), TeacherBean.class);
                                    LookCameraActivity.startMe(activity, 9);
                                }
                            });
                            return;
                        }
                        NetManage.get().gold(new NetListener() {
                            @Override
                            public void onResult(JSONObject object) {
                                if (object.optInt("total_balance") == 0) {
                                    DialogUtil.showConfirm(activity, new String[]{"可用额度不足", "购买题数后，可以提问或提交作业批改", "以后再买", "立即购买"}, new ConfirmListener() {
                                        @Override
                                        public void onRight() {
                                            StuCardActivity.start(activity);
                                        }
                                    });
                                } else {
                                    NetManage.get().getTeaInfo(order.teacher_info.getUser_id(), new NetListener() {
                                        @Override
                                        public void onResult(JSONObject object) {
                                            StuPhotoAnserActivity.teacher = GsonUtils.getGson().fromJson(object.toString(), TeacherBean.class);
                                            LookCameraActivity.startMe(activity, 9);
                                        }
                                    });

                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Cache keyed by order id, written in onDestroy and read in getOrderInfo. It stores the
     * adapter's own data list.
     */
    public static HashMap<Long, List<ChatMsgBean>> mapMsg = new HashMap<>();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    boolean keyBoardShow;

    /**
     * Remembers whether the keyboard was up when focus was lost, for example when a dialog or
     * another screen covers this one. It raises the keyboard again when focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            keyBoardShow = MiaUtil.isKeyBoardShow(activity);
        } else if (keyBoardShow) {
            showSoft();
        }
    }

    /**
     * Runs on the main thread, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        switch (event.getCode()) {
            // Hitting the recording limit runs the same stop path as lifting the finger, so the
            // overlay that is visible decides whether the message is sent.
            case MsgEvent.REC_MAX_TIME:
                stopRec();
                break;
            case MsgEvent.RECV_CHAT_MSG_STATUS:
                ChatMsgTypeBean typeBean = (ChatMsgTypeBean) event.getData();
                // Only status changes for this order are handled. Status 2 shows the close dialog
                // to a student. Status 3 hides a teacher's input and clears the first item still
                // marked for review.
                if (typeBean.question_order_id == id) {
                    if (typeBean.status == 2) {
                        if (UserBean.get().isStu()) {
                            showStuCloseDialog();
                        }
                    } else if (typeBean.status == 3 && UserBean.get().isTeac()) {
                        ll_bottom.setVisibility(View.GONE);
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (adapter.getItem(i).show_review) {
                                adapter.getItem(i).show_review = false;
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
                break;
            case MsgEvent.CHAT_ORDER_COMMENT:
                tv_comment.setText("已评价");
                tv_comment.setTextColor(MiaUtil.color(R.color.color_a1817a));
                tv_comment.setBackgroundResource(R.drawable.bg_20a1817a_r_40);
                // The event data must be an Integer score. Storing it also stops the footer
                // comment button from opening the finish screen again.
                order.score = (Integer) event.getData();
                break;
            case MsgEvent.CHAT_REPORT:
                order.has_feedback = true;
                break;
            case MsgEvent.REVIEW_CHAT_WORK:
                // The reviewed image arrives with img already set, so sendMsg posts it without
                // another upload.
                ImagesBean imagesBean = (ImagesBean) event.getData();
                ChatMsgBean msgBean = new ChatMsgBean();
                msgBean.img = imagesBean;
                msgBean.img_url = imagesBean.getUrl();
                msgBean.type = 2;
                sendMsg(msgBean);
                break;
            case MsgEvent.UNVIEW_COUNT:
                updateNoView();
                break;
            case MsgEvent.RECV_CHAT_MSG:
                ChatMsgBean bean = (ChatMsgBean) event.getData();
                // Messages for other orders only trigger an unread refresh. For this order the
                // message is marked read and checked against what is shown.
                if (bean.question_order_id == id) {
                    NetManage.get().orderRead(id, bean.id, new NetListener(false) {
                        @Override
                        public void onResult(JSONObject object) {

                        }
                    });
                    boolean hasMsg = false;
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (bean.last_id == adapter.getItem(i).id) {
                            hasMsg = true;
                            break;
                        }
                    }
                    // The previous message is missing locally, reload the list
                    if (!hasMsg) {
                        page = 1;
                        getMsgData();
                    }
                    addData(parseMsg(bean));
                    // This exact text from the other side shows the input again.
                    if (TextUtils.equals("需要导师继续解答", bean.text)) {
                        ll_bottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    new MsgEvent(MsgEvent.UPDATE_UNVIEW).post();
                }


                break;
        }
    }

    /**
     * Binds MsgManager on every resume and refreshes the question, which is skipped while the
     * order has not loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MsgManager.get().bind();
        quesInfo();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the level loop and stores the current list in mapMsg for the next time this order
        // opens.
        x.task().removeCallbacks(runVoice);
        List<ChatMsgBean> list = adapter.getData();
        mapMsg.put(id, list);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops voice animation and playback and ends any recording. A
        // recording in progress is dropped, because only stopRec sends voice messages.
        adapter.clearVoiceAnim();
        RecordPlayUtil.get().clearPlayer();
        RecordPlayUtil.get().stopRecord();
    }
}
