/*
 * Shows one submitted homework or weekly test as a horizontal strip of page images, and lets a
 * teacher take the order, grade it and leave a text, audio and rating comment, or lets anyone view
 * the finished review. The static start methods fill the shared imagesList and pass the
 * HomeWorkBean in the Intent. getContentLayout reads the bean into the static homeWork before
 * initView builds the list, the footer controls and the title. initView derives showType (0 watch,
 * 1 normal order, 2 grab order, 3 own review), and resetFootUI redraws the footer from it.
 * onResume reloads pages and counts while the review is still editable. Audio comments are
 * recorded with MediaRecorder inside a dialog, paced by runTime, played back through
 * RecordPlayUtil, and sent with pickOrders and reviewNew.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.HomeWorkPageBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.WeekWorkBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.JSOnlineActivity;
import com.solnevia.miastudyroom.dialog.ProblemSetDiaog;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.EtWathcher;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.teacher.adapter.TeacTestShowAdapter;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

public class TeacOrdersActivity extends BaseActivity {

    /**
     * Timer label inside the recording dialog. It is rebound each time the dialog is built and
     * updated once a second by runTime; the null check there covers ticks before any dialog
     * exists.
     */
    TextView tvTime;

    private List<ViewGroup> lyList; //评语布局
    private List<TextView> tvList; //评语文字
    private List<View> lyLList; //左边音波
    private List<View> lyRList;//右边音波

    /**
     * Static state shared with other screens. bank_ids and homework_page_list are refilled from
     * the review-page response. imagesList is filled by the start methods before the activity
     * opens and replaced when pages load. homeWork is read from the Intent and cleared in
     * onDestroy. Because these are static, a second instance of this screen overwrites them.
     */
    public static List<Long> bank_ids;
    public static ArrayList<HomeWorkPageBean> homework_page_list = new ArrayList<>();//作业页列表
    public static HomeWorkBean homeWork;
    public static long user_id;
    public static List<ImagesBean> imagesList;
    @BindView(R.id.ll_nocomment)
    View ll_nocomment;
    @BindView(R.id.re_view)
    RecyclerView reView;
    @BindView(R.id.tv_accuracy)
    TextView tv_accuracy;
    @BindView(R.id.ll_pigai_tea)
    View ll_pigai_tea;
    @BindView(R.id.ll_pigai)
    View ll_pigai;
    @BindView(R.id.tv_cuo_count)
    TextView tv_cuo_count;
    @BindView(R.id.tv_dui_count)
    TextView tv_dui_count;
    @BindView(R.id.tv_all_count)
    TextView tv_all_count;
    @BindView(R.id.tv_w_show)
    TextView tv_w_show;
    @BindView(R.id.tv_n_show)
    TextView tv_n_show;
    @BindView(R.id.tv_ff)
    TextView tv_ff;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_txt_notify_img)
    ImageView ly_txt_notify_img;
    @BindView(R.id.ly_txt_notify_txt)
    TextView ly_txt_notify_txt;
    @BindView(R.id.ly_orders)
    LinearLayout ly_orders;
    @BindView(R.id.ic_right)
    LinearLayout ic_right;
    @BindView(R.id.rl_quick_txt)
    LinearLayout rl_quick_txt;
    @BindView(R.id.et_comment)
    EditText et_comment;
    /**
     * Created in initView. The onResume and pickOrders callbacks call setNewData on it, so it must
     * exist before any of their responses arrive.
     */
    TeacTestShowAdapter adapter;
    /**
     * Filled by the comment watcher: temp holds the latest text, and the two positions hold the
     * selection at the moment the 1000-character limit is checked.
     */
    private CharSequence temp;//当前文本
    private int editStart;//光标开始位置
    private int editEnd;//光标结束位置
    /**
     * Time of the last accepted click on either wrong-question button (tv_cor_num and tv_yuanti).
     * Clicks within 1000 ms of it are ignored.
     */
    long timeClick;
    /**
     * Number of lit wave bars. runTime cycles it through 0..5, and clearPlayer resets it to 0.
     */
    private int postion =0;//音波位置
    /**
     * Test template for weekly tests (type 2). It is loaded in initView and fetched again on
     * demand if it is still null when a page's check icon is tapped.
     */
    private WeekWorkBean weekWorkBean = null;
    /**
     * 0 = watch only, 1 = normal order, 2 = grab order, 3 = this teacher's own review. The Intent
     * value is always overwritten in initView, and pickOrders sets 3.
     */
    public static  int showType;
    /**
     * Totals from upQusNumber: all is the sum of page mark counts, cuo is the sum of wrong counts,
     * and dui = all - cuo.
     */
    private int all=0,dui=0,cuo=0;
    /**
     * Set in resetFootUI. It decides whether the header with counts and accuracy is visible.
     */
    private boolean isShowTop = false;
    /**
     * Seconds recorded so far. startRecord, initFootBtn and clearPlayer reset it to 0, and it
     * feeds the timer labels.
     */
    private int time = 0;
    /**
     * onlyWatch forces showType 0. formOrder keeps the order button visible even for dispatch_type
     * 2, see hideOrderBt.
     */
    boolean onlyWatch,formOrder;

    Runnable runTime = new Runnable() {
        @Override
        public void run() {
            // Draws the bars before advancing, so the first tick after a reset lights none.
            // postion then wraps from 6 back to 0, which gives 0 to 5 lit bars in turn.
            selectBgAlp();
            postion++;
            if (postion == 6) {
                postion = 0;
            }
            time++;
            if (tvTime != null) {
                tvTime.setText(DateUtils.getTime(time));
            }
            // Reschedules itself once a second until time reaches the configured limit. With a
            // limit of 60, the 60th tick stops recording, closes the dialog and shows the finished
            // clip row with its length, the same end state as pressing stop.
            int exerciseAudioMaxDuration = MiaApplication.config.exerciseAudioMaxDuration;
            if (time < exerciseAudioMaxDuration) {
                x.task().postDelayed(this, 1000);
            } else {
                stopRecord();
                if (voiceDialog != null)
                    voiceDialog.dismiss();

                // Swaps the record button row for the playback row. Only one of the two is visible
                // at a time.
                findViewById(R.id.rl_speak_1).setVisibility(View.GONE);
                findViewById(R.id.rl_speak_3).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_all_time)).setText(DateUtils.getTime(time));
            }
        }
    };

    /**
     * 只供查看
     */
    public static void startOnlyWatch(Context mContext, HomeWorkBean homeWork) {
        // Online weekly tests (mode 2, type 2) open in JSOnlineActivity as read-only. Every other
        // item opens here with onlyWatch set, which forces showType 0 in initView.
        if(homeWork != null && homeWork.mode == 2 && homeWork.type == 2){
            JSOnlineActivity.startMe(mContext, homeWork, false);
            return;
        }

        // Review images take precedence over the originals whenever the review list is non-empty.
        // The chosen list is copied into a fresh static list that initView later hands to the
        // adapter.
        imagesList = new ArrayList<>();
        List<ImagesBean> tmp = homeWork.review_image_file_list != null && homeWork.review_image_file_list.size() > 0
                ? homeWork.review_image_file_list
                : homeWork.image_file_list;
        imagesList.clear();
        imagesList.addAll(tmp);
        Intent at;

        if(homeWork.mode == 2 && homeWork.type == 2){
            at = new Intent(mContext, JSOnlineActivity.class);
        } else{
            at = new Intent(mContext, TeacOrdersActivity.class);
        }
        at.putExtra("homeWork", homeWork);
        at.putExtra("onlyWatch", true);
        mContext.startActivity(at);
    }

    /**
     * Same as the four-argument start with formOrder false.
     */
    public static void start(Context mContext, HomeWorkBean homeWork, long user_id){
        start(mContext, homeWork, user_id, false);
    }

    public static void start(Context mContext, HomeWorkBean homeWork, long user_id, boolean formOrder) {
        if(homeWork != null && homeWork.mode == 2 && homeWork.type == 2){
            JSOnlineActivity.startMe(mContext, homeWork, formOrder);
            return;
        }

        // Homework with no page images is rejected with a toast, and no screen opens.
        if (homeWork == null || homeWork.image_file_list == null || homeWork.image_file_list.size() == 0) {
            ToastUtil.show("无作业数据");
            return;
        }
        // The student id is stored both on the bean, which travels in the Intent and is read back
        // in initView, and in the static user_id.
        homeWork.user_id = user_id;
        TeacOrdersActivity.user_id = user_id;

        // Prefers the review images when any exist, else the originals, like startOnlyWatch.
        imagesList = new ArrayList<>();
        List<ImagesBean> tmp = homeWork.review_image_file_list != null && homeWork.review_image_file_list.size() > 0
                ? homeWork.review_image_file_list
                : homeWork.image_file_list;
        imagesList.addAll(tmp);
        Intent at = new Intent(mContext, TeacOrdersActivity.class);
        at.putExtra("homeWork", homeWork);
        at.putExtra("formOrder", formOrder);
        mContext.startActivity(at);
    }

    @Override
    public int getContentLayout() {
        // Reads the Intent extras while the layout id is being requested, because initView reads
        // homeWork and the flags. It also clears any wrong-question list left by an earlier
        // screen.
        homeWork = (HomeWorkBean) getIntent().getSerializableExtra("homeWork");
        onlyWatch = getIntent().getBooleanExtra("onlyWatch", false);
        formOrder = getIntent().getBooleanExtra("formOrder", false);
        showType = getIntent().getIntExtra("showType", 0);
        TeacEditWrongActivity.clearQues();//清除错题集
        return R.layout.act_teac_test_show;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only while this teacher owns the review and it is still unsubmitted (status 0) does the
        // screen reload its pages and counts from the server, and it does so every time the screen
        // resumes, such as on return from another screen.
        if (isedit()) {
            NetManage.get().getReviewPage(homeWork.id, new NetListener() {
                @Override
                public void onResult(JSONObject object) {
                    int question_count = object.optInt("wrong_question_count");

                    // Wrong questions are fetched only when the count is positive. The first page
                    // of 20 becomes TeacEditWrongActivity's list.
                    if (question_count > 0) {
                        NetManage.get().wrongQues(homeWork.id, 1, 20, new NetListener() {
                            @Override
                            public void onResult(JSONObject object) {
                                List<QuestionSubBean> questionList = GsonUtils.getGson().fromJson(    //题目实体
                                        object.optString("question_list"),
                                        new TypeToken<List<QuestionSubBean>>() {
                                        }.getType()
                                );
                                TeacEditWrongActivity.listQues = questionList;

                            }
                        });
                    }
                    bank_ids = GsonUtils.getGson().fromJson(
                            object.optString("selected_bank_ids"),
                            new TypeToken<List<Long>>() {
                            }.getType()
                    );

                    // The wrong-question label takes the server count even when it is 0.
                    tv_ff.setText("错题集(" + question_count + ")");
                    homework_page_list = GsonUtils.getGson().fromJson(    //图片实体
                            object.optString("homework_page_list"),
                            new TypeToken<List<HomeWorkPageBean>>() {
                            }.getType()
                    );

                    // Each page contributes its reviewed image if present, else its original,
                    // tagged with the page's review_status. An empty or missing page list leaves
                    // the current images and counts unchanged.
                    if (homework_page_list != null && homework_page_list.size() > 0) {
                        imagesList = new ArrayList<>();
                        ImagesBean image_file;
                        for (HomeWorkPageBean bean : homework_page_list) {
                            if(bean.review_image_file != null){
                                image_file = bean.review_image_file;
                            } else{
                                image_file = bean.image_file;
                            }
                            image_file.review_status = bean.review_status;

                            imagesList.add(image_file);
                        }
                        // Counts are recomputed from the freshly parsed pages before the adapter
                        // shows the new images.
                        upQusNumber();

                        adapter.setNewData(imagesList);
                    }
                }
            });
        } else{
            tv_ff.setText("错题集(" + homeWork.wrong_question_count + ")");
        }

        // Totals stored on the bean take precedence, and the wrong-count line is hidden on this
        // path. Example: 7 marks with 2 wrong shows 5 correct and 500 / 7 = 71% by integer
        // division.
        if (homeWork.total_mark_count > 0) {
            tv_cuo_count.setVisibility(View.GONE);
            tv_all_count.setText(Html.fromHtml("总题数:  <font color='#F76262'>" + homeWork.total_mark_count + "</font>"));
            tv_dui_count.setText(Html.fromHtml("正确数: <font color='#F76262'>" + (homeWork.total_mark_count - homeWork.wrong_mark_count) + "</font>"));

            if (homeWork.total_mark_count > 0) {
                int accuracy2 = (homeWork.total_mark_count - homeWork.wrong_mark_count) * 100 / homeWork.total_mark_count;
                tv_accuracy.setText(Html.fromHtml("正确率: <font color='#F76262'>" + accuracy2 + "%</font>"));
            }
        } else if(homeWork != null && homeWork.type == 1 && homework_page_list != null && homework_page_list.size() > 0) {
            upQusNumber();
        } else{
            tv_all_count.setText(Html.fromHtml("已批改题数: <font color='#F76262'>0</font>"));
            tv_cuo_count.setText(Html.fromHtml("错题数: <font color='#F76262'>0</font>"));
            tv_dui_count.setText(Html.fromHtml("正确数: <font color='#F76262'>0</font>"));
            tv_accuracy.setText(Html.fromHtml("正确率: <font color='#F76262'>0</font>"));
        }
    }

    /**
     * Sums marked and wrong counts over homework_page_list, which must not be null, and writes
     * them to both the plain footer lines and the coloured header lines. Example: pages with (5
     * marked, 1 wrong) and (3, 2) give 8 marked, 3 wrong, 5 correct and 5 * 100 / 8 = 62%.
     * Accuracy is shown as 0 whenever nothing is correct, which also avoids dividing by zero when
     * there are no marks.
     */
    private void upQusNumber(){
        //计算对错
        dui = 0;
        cuo = 0;
        all = 0;
        for (HomeWorkPageBean bean : homework_page_list) {
            all += bean.total_mark_count;
            cuo += bean.wrong_mark_count;
        }

        dui = all - cuo;
        tv_all_num.setText("已批改题数：" + (dui + cuo));
        tv_all_count.setText(Html.fromHtml("已批改题数: <font color='#F76262'>" + (dui + cuo) + "</font>"));
        tv_cuo_num.setText("错题数：" + cuo);
        tv_cuo_count.setText(Html.fromHtml("错题数: <font color='#F76262'>" + cuo + "</font>"));
        tv_dui_count.setText(Html.fromHtml("正确数: <font color='#F76262'>" + dui + "</font>"));


        if (dui > 0) {
            //正确率
            int accuracy = dui * 100 / (dui + cuo);
            tv_accuracy.setText(Html.fromHtml("正确率: <font color='#F76262'>" + accuracy + "%</font>"));
        } else{
            tv_accuracy.setText(Html.fromHtml("正确率: <font color='#F76262'>0</font>"));
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The static list can be null when the activity is opened without the start methods. An
        // empty list keeps the adapter and the image dialog working.
        if (imagesList == null) {
            imagesList = new ArrayList<>();
        }
        // This local value, read from the bean, shadows the static user_id of the same name.
        long user_id = homeWork.user_id;
        String courseName = "";
        GradeBean course = homeWork.course;
        if (course != null) {
            String name = course.getName();
            if (name != null)
                courseName = name;
        }

        // Weekly tests preload their template so that tapping a page can open the editor without
        // waiting.
        if (homeWork.type == 2) {
            NetManage.get().getQuesTest(homeWork.test_id, new NetListener() {
                @Override
                public void onResult(JSONObject object) {
                    weekWorkBean = GsonUtils.getGson().fromJson(object.toString(), WeekWorkBean.class);
                }
            });
        }
        // A student sees their own nickname in the title. Other users get the student's nickname
        // from the server, and without a positive user_id the title keeps its layout text.
        if (UserBean.get().isStu()) {//我是学生端
            String title = homeWork.type == 2 ? "周测详情" : "作业详情";
            tvTitle.setText(UserBean.get().getNick() + "(" + homeWork.grade.getName()  + ")的" + courseName + title);//我的作业详情
        } else {
            // 非学生端
            if (user_id > 0) {
                String finalCourseName1 = courseName;
                NetManage.get().stuInfo(user_id, new NetListener(false) {
                    @Override
                    public void onResult(JSONObject object) {
                        UserBean user = GsonUtils.getGson().fromJson(object.toString(), UserBean.class);
                        String title = homeWork.type == 2 ? "周测详情" : "作业详情";
                        tvTitle.setText(user.getNick() + "(" + homeWork.grade.getName() + ")的" + finalCourseName1 + title);
                    }
                });
            }
        }

        adapter = new TeacTestShowAdapter(activity);

        reView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // initFootBtn must run before selectBgSwitch and resetFootUI, because it fills lyList and
        // tvList, which both of them read.
        initFootBtn();

        // -1 highlights no rating button and leaves resultIndex at 0.
        selectBgSwitch(-1);
        reView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The check icon opens the page editor at this position. Weekly tests need the
                // template, which is fetched first if the preload has not finished; a toast shows
                // if that fetch fails. Homework opens without a template.
                if (view.getId() == R.id.iv_check) {//映射按钮

                    if (homeWork.type == 2) {//判断为周测
                        if (weekWorkBean != null) {//判断周测模板
                            TeacTestEdtActivity.start(activity, position, weekWorkBean, false);
                        } else {
                            NetManage.get().getQuesTest(homeWork.test_id, new NetListener() {
                                @Override
                                public void onResult(JSONObject object) {
                                    weekWorkBean = GsonUtils.getGson().fromJson(object.toString(), WeekWorkBean.class);
                                    TeacTestEdtActivity.start(activity, position, weekWorkBean, false);
                                }

                                @Override
                                public void onFailMsg(int code) {
                                    ToastUtil.show("获取试卷失败");
                                }
                            });
                        }
                    } else{
                        TeacTestEdtActivity.start(activity, position, null, false);
                    }
                } else if (view.getId() == R.id.iv_item_image) {
                    if (imagesList == null) {
                        return;
                    }
                    DialogUtil.showImgList(activity, tvTitle.getText().toString(), imagesList, position);
                }
            }
        });

        adapter.setNewData(imagesList);
        // With no teacher assigned, a zero job_id means the item is open for grabbing (2),
        // otherwise it is a normal order (1). A teacher id matching the current user means this
        // user's own review (3); anyone else only watches (0).
        if (homeWork.teacher == null){
            if(homeWork.job_id == 0){
                showType = 2;//抢单
            } else{
                showType = 1;//正常接单
            }
        } else if (homeWork.teacher.user_id == UserBean.get().getUser_id()) {
            showType = 3;//点评状态
        } else {
            showType = 0;//观察状态
        }

        if(onlyWatch){
            showType = 0;
        }
        // Runs after showType is final so the footer matches the chosen mode.
        resetFootUI();

        // On screens with a notch, the root is padded on the left and right by the status bar
        // height.
        if (MiaUtil.hasNotchInScreen(this)) {
            FrameLayout root = findViewById(R.id.root);
            int height = MiaUtil.getStatusBarHeight(activity);
            root.setPadding(height, 0, height, 0);
        }
    }


    private void resetFootUI() {
        // Bound here rather than by annotation; the playback and comment branches below write to
        // it.
        tv_tea_text = findViewById(R.id.tv_tea_text);

        TextView tv_foot_title = findViewById(R.id.tv_foot_title);
        TextView tv_cor_num_title = findViewById(R.id.tv_cor_num_title);
        TextView tv_cor_num = findViewById(R.id.tv_cor_num);
        TextView tv_cor_tea = findViewById(R.id.tv_cor_tea);
        TextView tv_good_txt = findViewById(R.id.tv_good_txt);
        ImageView ic_good_img = findViewById(R.id.ic_good_img);

        // The header with counts shows only for homework (type 1) that is either under review by
        // this user or already has totals.
        isShowTop = (showType == 3 || homeWork.total_mark_count > 0) && homeWork.type == 1;

        // A reviewed item without totals hides the header entirely, whatever isShowTop says.
        if (!TextUtils.isEmpty(homeWork.review_time) && homeWork.total_mark_count <= 0) {
            ll_pigai.setVisibility(View.GONE);
        } else {
            ll_pigai.setVisibility(isShowTop ? View.VISIBLE : View.GONE);
            tv_accuracy.setVisibility(isShowTop ? View.VISIBLE : View.GONE);
        }

        // With no audio, text or wrong question yet, the plain count lines show only to the
        // reviewing teacher on homework outside watch mode. Once any comment exists, those lines
        // hide and the teacher comment block shows.
        if (TextUtils.isEmpty(homeWork.comment_audio_url)
                && TextUtils.isEmpty(homeWork.comment_text)
                && homeWork.wrong_question_count <= 0) {
            tv_all_num.setVisibility(!onlyWatch && showType == 3 && homeWork.type == 1 ? View.VISIBLE : View.GONE);
            tv_cuo_num.setVisibility(!onlyWatch && showType == 3 && homeWork.type == 1 ? View.VISIBLE : View.GONE);
        } else {
            tv_all_num.setVisibility(View.GONE);
            tv_cuo_num.setVisibility(View.GONE);
            ll_pigai_tea.setVisibility(View.VISIBLE);
        }

        // Watch mode hides the order and comment buttons. The finished review is filled in only
        // when review_time is set; otherwise the footer stays as initFootBtn left it.
        if (showType == 0) {//观察状态 老师自己未接单
            ly_orders.setVisibility(View.GONE);
            tv_w_show.setVisibility(View.GONE);
            tv_yuanti.setVisibility(View.GONE);
            if (UserBean.get().isStu()) {//学生端
                //可查看点评
            }

            if (!TextUtils.isEmpty(homeWork.review_time)) {
                // Status 1..4 maps to rating index 0..3. With bg false the other three rating
                // buttons are hidden, and checkBtnEnabled(false) disables all four so the shown
                // rating cannot change.
                selectBgSwitch(homeWork.status - 1, false);
                checkBtnEnabled(false);
                tv_n_show.setText("查\n看\n点\n评");
                tv_w_show.setText("查\n看\n点\n评");
                ic_right.setVisibility(View.VISIBLE);
                tv_w_show.setVisibility(View.GONE);
                tv_yuanti.setVisibility(View.GONE);
                findViewById(R.id.tv_yuyin_txt).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_ok).setVisibility(View.GONE);
                findViewById(R.id.iv_close).setVisibility(View.GONE);

                // The larger of the two wrong counts is shown. Example for homework:
                // wrong_mark_count 3 and wrong_question_count 2 show a red 3 followed by a blue
                // note that 2 questions went into the question set. For tests, only
                // wrong_question_count is shown with its note.
                int wrongCount = Math.max(homeWork.wrong_mark_count, homeWork.wrong_question_count);
                if (wrongCount > 0) {
                    String tip = homeWork.type == 1
                            ? (homeWork.wrong_question_count > 0
                                ? "<font color='#F76262'>" + wrongCount + "</font><font color='#535EF1'>（"+ homeWork.wrong_question_count + "题进入问题集）</font>"
                                :"<font color='#F76262'>" + wrongCount + "</font>"
                            )
                            :  homeWork.wrong_question_count + "<font color='#535EF1'>（已进入问题集）</font>";

                    tv_cor_num_title.setVisibility(View.VISIBLE);
                    tv_cor_num.setText(Html.fromHtml(tip));
                    tv_cor_num.setVisibility(View.VISIBLE);
                } else {
                    tv_cor_num.setVisibility(View.GONE);
                    tv_cor_num_title.setVisibility(View.GONE);
                    tv_yuanti.setVisibility(View.GONE);
                }

                tv_cor_tea.setText(homeWork.teacher.nick + "老师");
                ll_nocomment.setVisibility(View.GONE);
                findViewById(R.id.rl_speak_4).setVisibility(View.VISIBLE);
                TextView tv_all_time = findViewById(R.id.tv_all_time);
                TextView tv_all_time2 = findViewById(R.id.tv_all_time2);

                // Both playback rows show the stored audio length.
                tv_all_time.setText(DateUtils.getTime(homeWork.audio_duration));
                tv_all_time2.setText(DateUtils.getTime(homeWork.audio_duration));
                if (TextUtils.isEmpty(homeWork.comment_audio_url)) {
                    findViewById(R.id.ll_audio).setVisibility(View.GONE);
                } else {
                    // The stored comment audio becomes the source for both play buttons; without
                    // it the audio row is hidden.
                    filePath = homeWork.comment_audio_url;
                }

                if(!TextUtils.isEmpty(homeWork.comment_text)){
                    String strTxt = "老师评语：" + homeWork.comment_text;
                    SpannableString spanString = new SpannableString(strTxt);
                    // Range 0..4 covers the four-character label and leaves the full-width colon
                    // at index 4 in the default style.
                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_5B3830)), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_tea_text.setText(spanString);
                } else{
                    // With no text comment, only the bold label is kept and "无" is appended
                    // unstyled.
                    SpannableString spanString = new SpannableString("老师评语：");
                    spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_tea_text.setText(spanString);
                    tv_tea_text.append("无");
                }

                int ic;
                String tips;
                // Status picks the praise text and badge. Status 1 and any unknown value fall
                // through to the top rating.
                switch (homeWork.status) {
                    case 2:
                        tips = "棒棒哒!";
                        ic = R.drawable.ic_lv_good;
                        break;
                    case 3:
                        tips = "继续努力";
                        ic = R.drawable.ic_lv_good_ok;
                        break;
                    case 4:
                        tips = "加油";
                        ic = R.drawable.ic_lv_come_on;
                        break;
                    case 1:
                    default:
                        tips = "非常棒";
                        ic = R.drawable.ic_lv_very_good;

                }
                tv_good_txt.setText(tips);
                ic_good_img.setImageResource(ic);
            }
        } else if (showType == 1) {
            // Normal orders show the take-order button unless hideOrderBt hides it.
            if (hideOrderBt()) {
                ly_orders.setVisibility(View.GONE);
            } else {
                ly_orders.setVisibility(View.VISIBLE);
            }
            tv_w_show.setVisibility(View.GONE);
            tv_yuanti.setVisibility(View.GONE);
        } else if (showType == 2) {//待接单（抢单）
            if (hideOrderBt()) {
                ly_orders.setVisibility(View.GONE);
            } else {
                ly_orders.setVisibility(View.VISIBLE);
            }

            // Grab mode relabels the order button and drops its icon.
            ly_txt_notify_txt.setText("确定批改");
            ly_txt_notify_img.setVisibility(View.GONE);
            tv_w_show.setVisibility(View.GONE);
            tv_yuanti.setVisibility(View.GONE);
        } else if (showType == 3) {//待点 自己已提交或暂存的
            ly_orders.setVisibility(View.GONE);
            // Once submitted, this user's own review gets the same read-only view as watch mode,
            // except that the wrong-question button stays visible when wrong questions exist.
            if (!TextUtils.isEmpty(homeWork.review_time)) {
                ic_right.setVisibility(View.VISIBLE);
                selectBgSwitch(homeWork.status - 1, false);
                checkBtnEnabled(false);
                tv_n_show.setText("查\n看\n点\n评");
                tv_w_show.setText("查\n看\n点\n评");
                tv_w_show.setVisibility(View.GONE);
                tv_yuanti.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_yuyin_txt).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_ok).setVisibility(View.GONE);
                findViewById(R.id.iv_close).setVisibility(View.GONE);

                String tips;
                int ic;
                switch (homeWork.status) {
                    case 2:
                        tips = "棒棒哒!";
                        ic = R.drawable.ic_lv_good;
                        break;
                    case 3:
                        tips = "继续努力";
                        ic = R.drawable.ic_lv_good_ok;
                        break;
                    case 4:
                        tips = "加油";
                        ic = R.drawable.ic_lv_come_on;
                        break;
                    case 1:
                    default:
                        tips = "非常棒";
                        ic = R.drawable.ic_lv_very_good;

                }
                tv_good_txt.setText(tips);
                ic_good_img.setImageResource(ic);
                if(!TextUtils.isEmpty(homeWork.comment_text)){
                    String strTxt = "老师评语：" + homeWork.comment_text;
                    SpannableString spanString = new SpannableString(strTxt);
                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_5B3830)), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_tea_text.setText(spanString);
                } else{
                    tv_tea_text.setText("老师评语：无");
                }

                int wrongCount = Math.max(homeWork.wrong_mark_count, homeWork.wrong_question_count);
                if(wrongCount > 0){
                    String tip = homeWork.type == 1
                            ?(homeWork.wrong_question_count > 0
                                ?"<font color='#F76262'>" + wrongCount + "</font><font color='#535EF1'>（"+ homeWork.wrong_question_count + "题进入问题集）</font>"
                                :"<font color='#F76262'>" + wrongCount + "</font>"
                                )
                            : homeWork.wrong_question_count + "<font color='#535EF1'>（已进入问题集）</font>";

                    tv_cor_num_title.setVisibility(View.VISIBLE);
                    tv_cor_num.setText(Html.fromHtml(tip));
                    tv_cor_num.setVisibility(View.VISIBLE);
                } else{
                    tv_cor_num.setVisibility(View.GONE);
                    tv_cor_num_title.setVisibility(View.GONE);
                    tv_yuanti.setVisibility(View.GONE);
                }
                tv_cor_tea.setText(homeWork.teacher.nick + "老师");
                // Both recording rows are hidden so that only the stored audio row is shown.
                findViewById(R.id.rl_speak_1).setVisibility(View.GONE);
                findViewById(R.id.rl_speak_3).setVisibility(View.GONE);
                ll_nocomment.setVisibility(View.GONE);
                findViewById(R.id.rl_speak_4).setVisibility(View.VISIBLE);
                TextView tv_all_time = findViewById(R.id.tv_all_time);
                TextView tv_all_time2 = findViewById(R.id.tv_all_time2);

                tv_all_time.setText(DateUtils.getTime(homeWork.audio_duration));
                tv_all_time2.setText(DateUtils.getTime(homeWork.audio_duration));
                if (TextUtils.isEmpty(homeWork.comment_audio_url)) {
                    findViewById(R.id.ll_audio).setVisibility(View.GONE);
                } else {
                    filePath = homeWork.comment_audio_url;
                }
            } else {
                // Before the review is submitted, the side buttons read "comment homework" or
                // "comment test" by type, and the record button row is the only audio row shown.
                tv_n_show.setText(homeWork.type == 1 ? "点\n评\n作\n业":"点\n评\n周\n测");
                tv_w_show.setText(homeWork.type == 1 ? "点\n评\n作\n业":"点\n评\n周\n测");
                tv_w_show.setVisibility(View.VISIBLE);
                tv_yuanti.setVisibility(View.VISIBLE);
                ll_nocomment.setVisibility(View.VISIBLE);
                findViewById(R.id.rl_speak_1).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_speak_3).setVisibility(View.GONE);
                findViewById(R.id.rl_speak_4).setVisibility(View.GONE);

                if (homeWork.wrong_question_count > 0)
                    tv_ff.setText("错题集(" + homeWork.wrong_question_count + ")");

                // Redraws all pages after the mode change.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Wires every footer control: comment editor limit, recording dialog, two playback rows,
     * delete, wrong-question dialog and the four rating buttons. It leaves the footer editable,
     * with the ok and delete buttons shown and the rating buttons enabled; resetFootUI later
     * switches to read-only when a review exists.
     */
    private void initFootBtn() {
        time = 0;
        findViewById(R.id.tv_ok).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_yuyin_txt).setVisibility(View.GONE);

        // The first of the two leading spaces is replaced by the pen icon, so the hint reads icon,
        // space, text.
        ImageSpan img = new ImageSpan(mContext, R.drawable.ic_comment_bi_min, ImageSpan.ALIGN_BOTTOM);
        SpannableString ss = new SpannableString("  点击填写评语");
        ss.setSpan(img, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_comment.setHint(ss);
        et_comment.addTextChangedListener(new EtWathcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_comment.getSelectionStart();
                editEnd = et_comment.getSelectionEnd();
                // Above 1000 characters a toast shows, the character before the cursor is removed,
                // and the text and cursor are written back.
                if (temp.length() > 1000) {
                    ToastUtil.show("你输入的字数已经超过了1000字");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_comment.setText(s);
                    et_comment.setSelection(tempSelection);
                }
            }
        });
        // Snapshot of the comment text at setup time.
        oldText = et_comment.getText().toString();

        findViewById(R.id.rl_speak_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog and rebinds tvTime and the wave bar lists to its
                // views, so runTime draws into the visible dialog.
                voiceDialog = new BaseDialog(activity);
                voiceDialog.setCenter();
                View child = View.inflate(activity, R.layout.dialog_speak1, null);
                voiceDialog.setContentView(child);
                voiceDialog.setCancelable(true);
                rl_speak_1 = child.findViewById(R.id.rl_speak_1);
                rl_speak_2 = child.findViewById(R.id.rl_speak_2);
                iv_stop = child.findViewById(R.id.iv_stop);

                tvTime = child.findViewById(R.id.tv_time);

                // Five bars per side; selectBgAlp indexes 0..4 into both lists.
                lyLList = new ArrayList<>();
                lyLList.add(child.findViewById(R.id.view_l_1));
                lyLList.add(child.findViewById(R.id.view_l_2));
                lyLList.add(child.findViewById(R.id.view_l_3));
                lyLList.add(child.findViewById(R.id.view_l_4));
                lyLList.add(child.findViewById(R.id.view_l_5));
                lyRList = new ArrayList<>();
                lyRList.add(child.findViewById(R.id.view_r_1));
                lyRList.add(child.findViewById(R.id.view_r_2));
                lyRList.add(child.findViewById(R.id.view_r_3));
                lyRList.add(child.findViewById(R.id.view_r_4));
                lyRList.add(child.findViewById(R.id.view_r_5));

                rl_speak_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断权限
                        XXPermissions.with(activity)
                                .permission(Manifest.permission.RECORD_AUDIO)
                                .request(new OnPermission() {
                                    @Override
                                    public void hasPermission(List<String> permissions, boolean isAll) {
                                        // Once recording starts, the dialog cannot be cancelled,
                                        // so it can only be closed through the stop button, the
                                        // time limit or a failed start; the first two call stopRecord.
                                        voiceDialog.setCancelable(false);
                                        rl_speak_1.setVisibility(View.GONE);
                                        rl_speak_2.setVisibility(View.VISIBLE);
                                        tvTime.setText("00:00");
                                        // Marked as recording before startRecord, which sets it
                                        // back to 0 if starting fails.
                                        record_status = 1;
                                        startRecord();
                                    }

                                    @Override
                                    public void noPermission(List<String> permissions, boolean isNever) {
                                        if (isNever) {
                                            ToastUtils.show("无法获取麦克风权限，请手动打开麦克风权限");
                                            XXPermissions.startPermissionActivity(activity, permissions);
                                        } else {
                                            ToastUtils.show("无法获取麦克风权限");
                                        }
                                    }
                                });
                    }
                });

                iv_stop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Under one second only a toast is shown; stopping, swapping the rows and
                        // closing the dialog still follow.
                        if (time < 1) {
                            ToastUtil.show("请至少录制1秒");
                        }
                        stopRecord();
                        findViewById(R.id.rl_speak_1).setVisibility(View.GONE);
                        findViewById(R.id.rl_speak_3).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_all_time)).setText(DateUtils.getTime(time));
                        voiceDialog.dismiss();
                    }
                });
                voiceDialog.show();
            }
        });

        // Animated icons of the two playback rows, used by the play handlers below.
        ivRecordAnim = findViewById(R.id.ivRecordAnim);
        ivRecordAnim2 = findViewById(R.id.ivRecordAnim2);

        findViewById(R.id.rl_yuyin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When play returns true, the wave animation starts; otherwise the static icon is
                // restored. The callback resets the icon only if its string equals the current
                // filePath, so a callback for another clip leaves this icon alone.
                if (RecordPlayUtil.get().play(filePath, new StringListener() {
                    @Override
                    public void onResult(String result) {
                        if (TextUtils.equals(result, filePath)) {
                            ivRecordAnim.setImageResource(R.drawable.ic_audio_play3);
                        }
                    }
                })) {
                    AnimationDrawable anim = MiaUtil.getAudioAnim();
                    ivRecordAnim.setImageDrawable(anim);
                    anim.start();
                } else {
                    ivRecordAnim.setImageResource(R.drawable.ic_audio_play3);
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the clip stops playback and clears the file and timer through
                // clearPlayer, but restores the chosen rating that clearPlayer resets, then shows
                // the record button again.
                DialogUtil.showConfirm(activity, "确认删除？", new ConfirmListener() {
                    @Override
                    public void onRight() {
                        //点击删除 恢复点评，不提交，保留评分
                        int tmpIndx = resultIndex;
                        clearPlayer();
                        resultIndex = tmpIndx;
                        findViewById(R.id.rl_speak_1).setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_speak_3).setVisibility(View.GONE);
                    }
                });
            }
        });

        // Second playback row, same logic as rl_yuyin but animating ivRecordAnim2.
        findViewById(R.id.rl_yuyin2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RecordPlayUtil.get().play(filePath, new StringListener() {
                    @Override
                    public void onResult(String result) {
                        if (TextUtils.equals(result, filePath)) {
                            ivRecordAnim2.setImageResource(R.drawable.ic_audio_play3);
                        }
                    }
                })) {
                    AnimationDrawable anim = MiaUtil.getAudioAnim();
                    ivRecordAnim2.setImageDrawable(anim);
                    anim.start();
                } else {
                    ivRecordAnim2.setImageResource(R.drawable.ic_audio_play3);
                }


            }
        });
        findViewById(R.id.tv_cor_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts at most one tap per second. The loading indicator is hidden in onFinish,
                // and only the first page of 20 wrong questions is shown in the dialog.
                if (System.currentTimeMillis() - timeClick > 1000) {
                    timeClick = System.currentTimeMillis();
                    showLoad();
                    NetManage.get().wrongQues(homeWork.id, 1, 20, new NetListener() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            hideLoad();
                        }

                        @Override
                        public void onResult(JSONObject object) {
                            List<QuestionSubBean> questionList = GsonUtils.getGson().fromJson(
                                    object.optString("question_list"),
                                    new TypeToken<List<QuestionSubBean>>() {
                                    }.getType()
                            );
                            ProblemSetDiaog diaog = new ProblemSetDiaog(activity, questionList);
                            diaog.show();
                        }
                    });
                }
            }
        });

        // Four rating buttons with their labels. Index i here matches resultIndex i + 1 and
        // homeWork.status i + 1 in resetFootUI.
        lyList = new ArrayList<>();
        lyList.add(findViewById(R.id.ly_good_1));
        lyList.add(findViewById(R.id.ly_good_2));
        lyList.add(findViewById(R.id.ly_good_3));
        lyList.add(findViewById(R.id.ly_good_4));

        tvList = new ArrayList<>();
        tvList.add(findViewById(R.id.tv_good_1));
        tvList.add(findViewById(R.id.tv_good_2));
        tvList.add(findViewById(R.id.tv_good_3));
        tvList.add(findViewById(R.id.tv_good_4));

        checkBtnEnabled(true);
        // Each rating button highlights itself and records its 1-based result.
        findViewById(R.id.ly_good_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBgSwitch(0);
            }
        });
        findViewById(R.id.ly_good_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBgSwitch(1);
            }
        });
        findViewById(R.id.ly_good_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBgSwitch(2);
            }
        });
        findViewById(R.id.ly_good_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBgSwitch(3);
            }
        });
    }


    /**
     * Lights the first postion bars on both sides in the dark colour and greys the rest; for
     * example, postion 3 lights bars 0..2. It returns at once while the lists are still null,
     * before any dialog has been opened, which lets clearPlayer call it at any time.
     */
    private void selectBgAlp() {
        if(lyLList == null || lyRList ==null)
            return;
        for (int i = 0; i < 5; i++) {
            if (i < postion) {
                lyLList.get(i).setBackgroundResource(R.color.color_5B3830);
                lyRList.get(i).setBackgroundResource(R.color.color_5B3830);
            } else {
                lyLList.get(i).setBackgroundResource(R.color.color_DAD1C4);
                lyRList.get(i).setBackgroundResource(R.color.color_DAD1C4);
            }
        }
    }


    @BindView(R.id.tv_cuo_num)
    TextView tv_cuo_num;
    @BindView(R.id.tv_all_num)
    TextView tv_all_num;
    @BindView(R.id.tv_yuanti)
    LinearLayout tv_yuanti;

    /**
     * Requires lyList to be filled by initFootBtn.
     */
    private void checkBtnEnabled(boolean enabled) {
        for (int i = 0; i < lyList.size(); i++) {
            lyList.get(i).setEnabled(enabled);
        }
    }

    /**
     * Submits the review for this homework. On success, or on failure code 2055, which takes the
     * same path, it notifies listeners with a TEAC_HOME_WORK event, asks for the next homework and
     * opens it in TeacCommentActivity.
     */
    public void reviewNew() {
        MiaLog.logE("开始 提交" + (homeWork.type == 2 ? "周测":"作业") + "批改：");
        NetManage.get().homeWorkReview(homeWork.getId(), new NetListener() {
            private void next() {
                new MsgEvent(MsgEvent.TEAC_HOME_WORK).post();

                NetManage.get().preHomeWork(new NetListener(false) {
                    @Override
                    public void onFinish() {
                        hideLoad();
                    }

                    @Override
                    public void onResult(JSONObject object) {
                        HomeWorkBean preHomeWork = GsonUtils.getGson().fromJson(
                                object.toString(),
                                HomeWorkBean.class
                        );
                        TeacCommentActivity.start(activity, preHomeWork);
                    }
                });
                // finish runs right after the next-homework request is sent, not in its callback;
                // the loading indicator is hidden in that request's onFinish.
                finish();
            }

            @Override
            public void onFailMsg(int code) {
                // Every code other than 2055 gets the default failure handling.
                if(code == 2055){
                    next();
                } else{
                    super.onFailMsg(code);
                }
            }

            @Override
            public void onResult(JSONObject object) {
                next();
            }
        });
    }


    /**
     * Highlights button i and resets the others to the plain style. resultIndex becomes i + 1, so
     * -1 gives 0 and no highlight.
     */
    private void selectBgSwitch(int i) {
        resultIndex = i + 1;
        for (int j = 0; j < lyList.size(); j++) {
            if (j ==i) {
                lyList.get(j).getChildAt(0).setBackgroundResource(R.drawable.bg_535ef1_r_32);
                tvList.get(j).setTextColor(getResources().getColor(R.color.white));
            } else {
                lyList.get(j).getChildAt(0).setBackgroundResource(R.drawable.bg_fffff_r_32);
                tvList.get(j).setTextColor(getResources().getColor(R.color.color_5B3830));
            }
        }
    }
    /**
     * Read-only variant: highlights button i and, when bg is false, hides the other three. Unlike
     * the one-argument form, it never restores plain backgrounds on the others.
     */
    private void selectBgSwitch(int i, boolean bg) {
        resultIndex = i + 1;
        for (int j = 0; j < lyList.size(); j++) {
            if (j ==i) {
                lyList.get(j).getChildAt(0).setBackgroundResource(R.drawable.bg_535ef1_r_32);
                tvList.get(j).setTextColor(getResources().getColor(R.color.white));
            } else {
                lyList.get(j).getChildAt(0).setVisibility(bg ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * True only for this user's own review (showType 3) that is still at status 0.
     */
    public boolean isedit() {
        if (showType == 3) {
            if (homeWork != null && homeWork.status == 0) {
                return true;
            }
        }
        return false;
    }

    TextView tv_tea_text;
    ImageView iv_stop;

    MediaRecorder mMediaRecorder;
    String filePath;

    private ImageView ivRecordAnim;
    private ImageView ivRecordAnim2;
    private LinearLayout rl_speak_1, rl_speak_2;
    String oldText;
    List<String> listtxt;
    BaseDialog voiceDialog;

    /**
     * Chosen rating as 1..4; 0 after selectBgSwitch(-1) and -1 after clearPlayer.
     */
    private int resultIndex = -1;
    private boolean isNoCommet = false;


    /**
     * Items with dispatch_type 2 hide the order button unless the screen was opened with
     * formOrder.
     */
    private boolean hideOrderBt() {
        return !formOrder && (homeWork.dispatch_type == 2);
    }

    @OnClick({R.id.iv_vback, R.id.ly_orders, R.id.tv_cancel, R.id.rl_quick_txt, R.id.ic_right, R.id.tv_w_show, R.id.tv_n_show, R.id.tv_yuanti})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_vback:
                finish();
                break;
            case R.id.ly_orders:
                // Both branches confirm before calling pickOrders; only the dialog wording differs
                // between watch mode and the order modes.
                if (showType == 0) {
                    DialogUtil.showConfirm(activity, new String[]{null, "确定要接单该学生的" + (homeWork.type==2 ? "周测":"作业") + "批改吗？", "取消", "确定接单"}, new ConfirmListener() {
                        @Override
                        public void onRight() {
                            pickOrders();
                        }
                    });

                } else {
                    DialogUtil.showConfirm(activity, new String[]{"确定批改该学生" + (homeWork.type==2 ? "周测":"作业") + "吗？", "若未批改完，该" + (homeWork.type==2 ? "周测":"作业") + "将进入你的待处理问题列表", "取消", "确定批改"}, new ConfirmListener() {
                        @Override
                        public void onRight() {
                            pickOrders();
                        }
                    });
                }
                break;
            case R.id.rl_quick_txt:
                // Quick phrases are fetched once per screen and cached in listtxt. A picked phrase
                // is inserted at the cursor rather than replacing the text.
                if (listtxt != null) {
                    DialogUtil.showQuickList(activity, listtxt, new ConfirmListener() {
                        @Override
                        public void onClick(Object pos) {
                            String stemp = (String) pos;
                            et_comment.getText().insert(et_comment.getSelectionStart(), stemp);
                        }
                    });
                } else {
                    NetManage.get().getQuickComment("0", new NetListener() {
                        @Override
                        public void onResult(JSONObject object) {
                            String version = object.optString("version");
                            listtxt = GsonUtils.getGson().fromJson(
                                    object.optString("list"),
                                    new TypeToken<List<String>>() {
                                    }.getType()
                            );

                            DialogUtil.showQuickList(activity, listtxt, new ConfirmListener() {
                                @Override
                                public void onClick(Object pos) {
                                    String stemp = (String) pos;
                                    et_comment.getText().insert(et_comment.getSelectionStart(), stemp);
                                }
                            });
                        }
                    });
                }
                break;
            // Collapses the comment panel and shows the side comment button again.
            case R.id.tv_n_show:
            case R.id.tv_cancel:
                ic_right.setVisibility(View.GONE);
                tv_w_show.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_w_show:
                //老師端點評按鈕
                if (!TextUtils.isEmpty(homeWork.review_time)) {
                    ic_right.setVisibility(View.VISIBLE);
                    tv_w_show.setVisibility(View.GONE);
                    return;
                }

                String batName = homeWork.type == 2 ? "周测":"作业";
                DialogUtil.showConfirm(activity, new String[]{"温馨提示", "请确保已准确批改完"+batName+"，点击开始点评后将不能重新批改", "取消", "开始点评"}, new ConfirmListener() {
                    @Override
                    public void onRight() {
                        reviewNew();

                    }
                });
                break;

            case R.id.tv_yuanti:
                // With wrong questions, the first 20 are fetched and shown in a dialog, throttled
                // to one request per second. Without them, a student opens the bean's own list
                // read-only, while a teacher fetches the list and opens the wrong-question editor.
                if (homeWork.wrong_question_count > 0) {
                    if (System.currentTimeMillis() - timeClick > 1000) {
                        timeClick = System.currentTimeMillis();
                        NetManage.get().wrongQues(homeWork.id, 1, 20, new NetListener() {
                            @Override
                            public void onResult(JSONObject object) {
                                List<QuestionSubBean> questionList = GsonUtils.getGson().fromJson(    //题目实体
                                        object.optString("question_list"),
                                        new TypeToken<List<QuestionSubBean>>() {
                                        }.getType()
                                );
                                ProblemSetDiaog diaog = new ProblemSetDiaog(activity, questionList);
                                TeacEditWrongActivity.listQues = questionList;

                                diaog.show();
                            }
                        });
                    }
                } else {
                    if(UserBean.get().isStu()){
                        List<QuestionSubBean> wrong_question_list = homeWork.wrong_question_list;
                        TeacEditWrongActivity.startWatch(activity, wrong_question_list);
                    } else{

                        NetManage.get().wrongQues(homeWork.id, 1, 20, new NetListener() {
                            @Override
                            public void onResult(JSONObject object) {
                                List<QuestionSubBean> questionList = GsonUtils.getGson().fromJson(    //题目实体
                                        object.optString("question_list"),
                                        new TypeToken<List<QuestionSubBean>>() {
                                        }.getType()
                                );
                                TeacEditWrongActivity.listQues = questionList;
                                TeacEditWrongActivity.startEdit(activity);//点击错题集
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Takes the order through the job endpoint when a job_id exists, else through pickMine. On
     * success either path switches to review mode (showType 3) and redraws the footer.
     */
    private void pickOrders() {
        if (homeWork.job_id != 0) {
            NetManage.get().pick(homeWork.job_id, new NetListener() {
                @Override
                public void onResult(JSONObject object) {
                    showType = 3;
                    // The audio URL is dropped before the footer is redrawn in review mode.
                    homeWork.comment_audio_url = null;
                    resetFootUI();
                    ToastUtil.show("接单成功");
                }
            });
        } else {
            NetManage.get().pickMine(homeWork.id, 1, new NetListener() {
                @Override
                public void onResult(JSONObject object) {
                    showType = 3;
                    homeWork.comment_audio_url = null;
                    resetFootUI();
                    ToastUtil.show("接单成功");
                }
            });
        }

        // Sent immediately alongside the take-order request, not after it succeeds. It refreshes
        // the wrong-question count, bank ids, page list and images, but not the counts.
        NetManage.get().getReviewPage(homeWork.id, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                int question_count = object.optInt("wrong_question_count");
                tv_ff.setText("错题集(" + question_count + ")");
                bank_ids = GsonUtils.getGson().fromJson(
                        object.optString("selected_bank_ids"),
                        new TypeToken<List<Long>>() {
                        }.getType()
                );
                homework_page_list = GsonUtils.getGson().fromJson(    //图片实体
                        object.optString("homework_page_list"),
                        new TypeToken<List<HomeWorkPageBean>>() {
                        }.getType()
                );

                if (homework_page_list != null && homework_page_list.size() > 0) {
                    imagesList = new ArrayList<>();
                    ImagesBean image_file;
                    for (HomeWorkPageBean bean : homework_page_list) {
                        if(bean.review_image_file != null){
                            image_file = bean.review_image_file;
                        } else{
                            image_file = bean.image_file;
                        }
                        image_file.review_status = bean.review_status;

                        imagesList.add(image_file);
                    }
                    adapter.setNewData(imagesList);
                }
            }
        });
    }

    /**
     * Prepares an AAC_ADTS recorder writing to a new timestamp-named file under the record folder,
     * for example "<root>record/1700000000000.aac". Source, format and encoder must be set in this
     * order before setOutputFile and prepare, as MediaRecorder requires. On any exception the
     * recorder is released, the dialog is closed and no timer is started.
     */
    private void startRecord() {
        // An existing recorder is reused; stopRecord and the failure path set it to null so the
        // next call creates a fresh one.
        if (mMediaRecorder == null)
            mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            String fileName = System.currentTimeMillis() + ".aac";
            File file = new File(MiaUtil.fileRootPath() + "/record/");
            if (!file.exists()) {
                file.mkdirs();
            }
            filePath = MiaUtil.fileRootPath() + "record/" + fileName;
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // The timer restarts from 0 only after start succeeds. Removing runTime first keeps a
            // single chain of ticks.
            time = 0;
            x.task().removeCallbacks(runTime);
            x.task().postDelayed(runTime, 1000);
        } catch (Exception e) {
            MiaLog.logE("mMediaRecorder:" + e.getMessage());
            mMediaRecorder.release();
            mMediaRecorder = null;
            filePath = null;
            record_status = 0;
            ToastUtil.show("录音失败");
            if (voiceDialog != null)
                voiceDialog.dismiss();
        }
    }

    /**
     * Always clears record_status and stops the tick chain. A null recorder, for example after a
     * failed start or a second call, makes this a no-op apart from the status.
     */
    private void stopRecord() {
        record_status = 0;
        if (mMediaRecorder == null) {
            return;
        }
        x.task().removeCallbacks(runTime);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, such
            // as right after start. In that case the recorder is reset and released instead, and
            // set to null either way.
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (RuntimeException runtime) {
            MiaLog.logE("mMediaRecorder:"+runtime.getMessage());
            if (mMediaRecorder != null) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
            }
            mMediaRecorder = null;
        }
    }

    /**
     * Set to 1 when recording is requested and back to 0 by stopRecord, clearPlayer and a failed
     * start.
     */
    private int record_status = 0;//0=release ,1=start recording

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and recording before the static bean is cleared, so no timer tick or
        // callback outlives the screen's state.
        clearPlayer();
        stopRecord();
        TeacEditWrongActivity.clearQues();//清除错题集
        homeWork = null;
    }

    /**
     * Stops playback and clears the clip path, timer, wave position and rating, then greys all
     * wave bars. Callers that need the rating, like the delete button, save and restore
     * resultIndex around it.
     */
    private void clearPlayer() {
        record_status = 0;
        RecordPlayUtil.get().clearPlayer();
        filePath = null;
        time = 0;
        postion = 0;
        resultIndex = -1;
        selectBgAlp();
    }

}
