/*
 * Shows a teacher's list of wrong questions on the left and the details of the selected one on the
 * right. The static listQues is the list the screen reads from: addQues, delQues and clearQues
 * edit it, and startEdit, startFinish and startWatch fill it or check it before they open the
 * screen. Tapping a row sets posChoose, then updateItemData fetches that question from the server,
 * copies the fresh fields onto the row and hands the reply to updateContent, which fills the
 * detail pane. With the "edit" extra set the screen browses the error set; without it a teacher
 * sees grading totals, room and call buttons and a submit-all button, and cannot leave with back.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.HomeWorkPageBean;
import com.solnevia.miastudyroom.bean.KnowBean;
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
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.PlayBackActivity;
import com.solnevia.miastudyroom.student.activity.PlayBackVideoActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

public class TeacEditWrongActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    View iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_couse)
    TextView tv_couse;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.rv_left)
    RecyclerView rv_left;
    @BindView(R.id.tv_accuracy)
    TextView tv_accuracy;
    @BindView(R.id.tv_all_count)
    TextView tv_all_count;
    @BindView(R.id.tv_cuo_count)
    TextView tv_cuo_count;
    @BindView(R.id.tv_dui_count)
    TextView tv_dui_count;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.ll_star)
    LinearLayout ll_star;
    @BindView(R.id.rv_know)
    RecyclerView rv_know;
    @BindView(R.id.iv_img_content)
    ImageView iv_img;
    @BindView(R.id.v_del)
    View v_del;
    @BindView(R.id.tv_del)
    View tv_del;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.ll_edit)
    View ll_edit;
    @BindView(R.id.ll_pigai)
    View ll_pigai;
    @BindView(R.id.tv_ques_time)
    TextView tv_ques_time;
    @BindView(R.id.vg_star)
    LinearLayout vg_star;
    @BindView(R.id.ll_play)
    View ll_play;
    @BindView(R.id.vg_commit_all)
    View vg_commit_all;
    @BindView(R.id.iv_bt)
    ImageView iv_bt;
    @BindView(R.id.tv_bt_right)
    ImageView tv_bt_right;
    @BindView(R.id.ll_result)
    View ll_result;//答案解析

    @BindView(R.id.tv_no_video)
    TextView tv_no_video;
    //视频答疑
    @BindView(R.id.vg_video)
    View vg_video;
    @BindView(R.id.ll_video)
    View ll_video;
    @BindView(R.id.tv_duration_video)
    TextView tv_duration_video;
    @BindView(R.id.ll_time)
    View ll_time;//上课时间

    @BindView(R.id.ly_tea_nick)
    LinearLayout ly_tea_nick;//老师信息
    //老师1
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    //老师2
    @BindView(R.id.iv_head2)
    ImageView iv_head2;
    @BindView(R.id.tv_name2)
    TextView tv_name2;

    /**
     * Last question shown in the detail pane; showAnser reads its answer fields and returns early
     * while it is still null.
     */
    QuestionSubBean mQuestion;

    /**
     * List shared by every instance and by the static helpers; initView copies it into the
     * adapter, so the two are separate lists that delete keeps in step by index.
     */
    public static List<QuestionSubBean> listQues;
    BaseQuickAdapter<QuestionSubBean, BaseViewHolder> adapter;
    /**
     * True when opened by startEdit; it picks between the error-set layout and the teacher grading
     * layout in the adapter, updateContent, onResume, onClick and onBackPressed.
     */
    private boolean edit;
    /**
     * Homework from the launch intent; when the intent has none, updateContent falls back to
     * TeacOrdersActivity.homeWork.
     */
    private HomeWorkBean homeWork;
    /**
     * Index of the selected row; it starts at 0, so the first question loads when the screen
     * opens.
     */
    int posChoose;

    /**
     * Adds a question or replaces the entry with the same id in place, keeping that entry's isTemp
     * flag. Example: with ids [5, 8, 9], adding a new bean with id 8 removes index 1 and inserts
     * the new bean at index 1, so the order stays [5, 8, 9].
     */
    public static void addQues(QuestionSubBean question) {
        if (listQues == null) {
            listQues = new ArrayList<>();
        }
        int pos = -1;
        //先判断错题是否存在，如果存在则需要替换
        for (int i = 0; i < listQues.size(); i++) {
            if (question.id == listQues.get(i).id) {
                // The incoming bean takes over the old isTemp value, because that value controls
                // whether the delete button is shown.
                question.isTemp = listQues.get(i).isTemp;
                listQues.remove(i);
                pos = i;
                break;
            }
        }
        // pos stays -1 only when no id matched, so a new question is appended at the end.
        if (pos == -1)
            listQues.add(question);
        else
            listQues.add(pos, question);
    }

    /**
     * Empties the shared list but keeps the same list object; a null list is left alone.
     */
    public static void clearQues() {
        if (listQues == null) {
            return;
        }
        listQues.clear();
    }

    /**
     * @param pos 从既定列表删除错题
     */
    public static void delQues(int pos) {
        // A missing list or an index past the end does nothing, so no event is posted for a row
        // that isn't there.
        if (listQues == null) {
            return;
        }
        if (listQues.size() <= pos) {
            return;
        }
        // Takes the question out of the shared list and posts EDL_ERR_QUESTION with its dood_id so
        // other listeners can drop it too.
        QuestionSubBean remove = listQues.remove(pos);
        //抛出删除消息
        new MsgEvent(MsgEvent.EDL_ERR_QUESTION)
                .setData(remove.dood_id)
                .post();
    }

    /**
     * Linear search by id; returns null when the list is missing, empty or holds no match.
     */
    public static QuestionSubBean getQues(long id) {
        if (listQues == null) {
            return null;
        }
        if (listQues.size() == 0) {
            return null;
        }
        for (int i = 0; i < listQues.size(); i++) {
            if (listQues.get(i).id == id) {
                return listQues.get(i);
            }
        }
        return null;
    }


    @Override
    public int getContentLayout() {
        // The launch extras are read here, so edit and homeWork are already set when the adapter
        // and initView use them; a missing extra gives edit false.
        edit = getIntent().getBooleanExtra("edit", false);
        homeWork = (HomeWorkBean) getIntent().getSerializableExtra("homeWork");
        return R.layout.act_teac_edit_wrong;
    }

    /**
     * Opens the screen in edit mode over the current shared list. It does nothing when the list is
     * null or empty. Any open instance is finished first, so only one copy of this screen is on
     * the stack.
     */
    public static void startEdit(Context context) {
        if (listQues == null) {
            return;
        }
        if (listQues.size() == 0) {
            return;
        }
        Activity activity = FastStackUtil.getInstance().getActivity(TeacEditWrongActivity.class);
        if (activity != null) {
            activity.finish();
        }
        context.startActivity(new Intent(context, TeacEditWrongActivity.class)
                .putExtra("edit", true));
    }

    static long time_open;

    /**
     * Opens the screen in grading mode for the given homework, at most once every 3 seconds.
     */
    public static void startFinish(Context context, HomeWorkBean workBean) {
        // time_open is stamped before the list check, so even a call that is dropped because the
        // list is empty starts a new 3-second window.
        if (System.currentTimeMillis() - time_open < 3000) {
            return;
        }
        time_open = System.currentTimeMillis();
        if (listQues == null) {
            return;
        }
        if (listQues.size() == 0) {
            return;
        }
        // As in startEdit, an open instance is finished before the new one starts, so the new
        // screen picks up the current list and extras.
        Activity activity = FastStackUtil.getInstance().getActivity(TeacEditWrongActivity.class);
        if (activity != null) {
            activity.finish();
        }
        context.startActivity(new Intent(context, TeacEditWrongActivity.class)
                .putExtra("homeWork", workBean)
                .putExtra("edit", false));
    }

    /**
     * Makes the caller's list the shared list and opens the screen with no extras, so edit is
     * false and homeWork comes only from the fallback in updateContent.
     */
    public static void startWatch(Context context, List<QuestionSubBean> questions) {
        if (questions == null) {
            return;
        }
        if (questions.size() == 0) {
            return;
        }
        listQues = questions;
        context.startActivity(new Intent(context, TeacEditWrongActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The root height is the app height minus twice the 42px-at-750-width size, e.g. 1334 - 2
        // * 42 = 1250 on a 750-wide reference layout.
        setRootHeight(MiaUtil.getAppHeight(this) - MiaUtil.size(R.dimen.size_px_42_w750) * 2);
        (adapter = new BaseQuickAdapter<QuestionSubBean, BaseViewHolder>(R.layout.item_wrong_left) {
            @Override
            protected void convert(BaseViewHolder helper, QuestionSubBean item) {
                // The thumbnail uses the first question image, then the stem image, then a default
                // drawable, all with the same corner radius.
                List<ImagesBean> list = item.img_file_list;
                if (item.img_file_list != null && item.img_file_list.size() > 0)
                    ImgUtil.get().loadrd(list.get(0).getUrl(), (ImageView) helper.getView(R.id.iv_img), MiaUtil.size(R.dimen.size_px_12_w750));
                else if (item.topic_img_file != null)
                    ImgUtil.get().loadrd(item.topic_img_file.getUrl(), (ImageView) helper.getView(R.id.iv_img), MiaUtil.size(R.dimen.size_px_12_w750));
                else
                    ImgUtil.get().loadrd(R.drawable.ic_default_2, (ImageView) helper.getView(R.id.iv_img), MiaUtil.size(R.dimen.size_px_12_w750));
                // Only the row at posChoose gets the highlighted background; all other rows are
                // cleared, because the recycled views keep their old state.
                if (posChoose == helper.getAdapterPosition()) {
                    helper.setBackgroundRes(R.id.vg_bg, R.drawable.bg_535ef1_r_12);
                } else {
                    helper.setBackgroundRes(R.id.vg_bg, R.color.color_transparent);
                }
                // A first pass shows the badge only for status 2; the branches below then override
                // it for each mode.
                if (item.status != 2)
                    helper.setGone(R.id.iv_answer, false);
                else
                    helper.setGone(R.id.iv_answer, true);
                // The error-set view and weekly tests (type 2) never show a badge; otherwise
                // status 4 shows a waiting icon, status 5 shows none, status 2 shows settled and
                // any other status shows unsettled.
                if (edit) {
                    helper.setVisible(R.id.iv_answer, false);
                } else {
                    if (homeWork != null && homeWork.type == 2) {
                        helper.setVisible(R.id.iv_answer, false);
                    } else {
                        if (item.getStatus() == 4) {
                            helper.setImageResource(R.id.iv_answer, R.drawable.ic_settled_wait);
                            helper.setVisible(R.id.iv_answer, true);
                        } else if (item.getStatus() == 5) {
                            helper.setVisible(R.id.iv_answer, false);
                        } else {
                            helper.setVisible(R.id.iv_answer, true);
                            helper.setImageResource(R.id.iv_answer, item.getStatus() == 2 ? R.drawable.ic_settled : R.drawable.ic_unsettled);
                        }
                    }
                    //是否需要答疑
                    if (item.getStatus() == 6) {
                        // Status 6 is checked last, so its "no answer needed" icon replaces
                        // whatever the branch above set.
                        helper.setImageResource(R.id.iv_answer, R.drawable.ic_no_video);
                        helper.setVisible(R.id.iv_answer, true);
                    }
                }
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old row and the new row are both refreshed, so the highlight moves, and then
                // the new selection's details are fetched.
                adapter.notifyItemChanged(posChoose);
                posChoose = position;
                adapter.notifyItemChanged(posChoose);
                updateItemData();
            }
        });
        rv_left.setLayoutManager(new LinearLayoutManager(activity));
        rv_left.setAdapter(adapter);
        // With no change animation, the highlight swap and the status refresh redraw at once
        // instead of cross-fading.
        rv_left.getItemAnimator().setChangeDuration(0);
        adapter.setNewData(new ArrayList<>());
        // The adapter has already been given an empty list, so if there is no shared list the
        // screen closes before updateItemData could read a missing row.
        if (listQues == null) {
            finish();
            return;
        }
        adapter.addData(listQues);
        updateItemData();
        //老师查看的话，隐藏header
        if (UserBean.get().isTeac() && !edit) {
            iv_back.setVisibility(View.GONE);
            ll_pigai.setVisibility(View.GONE);
            //顶部数据更新
            if (TeacOrdersActivity.homework_page_list != null && TeacOrdersActivity.homework_page_list.size() > 0) {
                // Totals are summed over all pages. Example: pages with 6/2 and 4/1 total/wrong
                // marks give all 10, wrong 3 and right 7.
                int all_count = 0;
                int cuo_count = 0;
                for (HomeWorkPageBean pageBean : TeacOrdersActivity.homework_page_list) {
                    all_count += pageBean.total_mark_count;
                    cuo_count += pageBean.wrong_mark_count;
                }
                int dui_count = all_count - cuo_count;
                // sum is right + wrong, so it equals all_count, and it is the divisor for the
                // accuracy below.
                int sum = dui_count + cuo_count;
                String format = "已批改题数:<font color='#F76262'>" + sum + "</font>";
                tv_all_count.setText(Html.fromHtml(format));

                String format2 = "错题数:<font color='#F76262'>" + cuo_count + "</font>";
                tv_cuo_count.setText(Html.fromHtml(format2));

                String format3 = "正确数:<font color='#F76262'>" + dui_count + "</font>";
                tv_dui_count.setText(Html.fromHtml(format3));
                // Integer percentage that drops any fraction: 7 * 100 / 10 = 70%, and 2 * 100 / 3
                // = 66%. When nothing is right, 0% is shown without dividing.
                if (dui_count > 0) {
                    String accuracy = dui_count * 100 / sum + "%";
                    String format4 = "正确率:<font color='#F76262'>" + accuracy + "</font>";
                    tv_accuracy.setText(Html.fromHtml(format4));
                } else {
                    tv_accuracy.setText(Html.fromHtml("正确率:<font color='#F76262'>0%</font>"));
                }
            } else {
                // Fallback totals come straight from the homework. Accuracy is written only when
                // the total is above zero, so a zero total leaves that label as it was.
                String format = "总题数: <font color='#F76262'>" + homeWork.total_mark_count + "</font>";
                tv_all_count.setText(Html.fromHtml(format));

                String format2 = "错题数:<font color='#F76262'>" + homeWork.wrong_mark_count + "</font>";
                tv_cuo_count.setText(Html.fromHtml(format2));

                String format3 = "正确数: <font color='#F76262'>" + (homeWork.total_mark_count - homeWork.wrong_mark_count) + "</font>";
                tv_dui_count.setText(Html.fromHtml(format3));
                if (homeWork.total_mark_count > 0) {
                    // Example: total 8, wrong 3 gives (8 - 3) * 100 / 8 = 62%.
                    String accuracy = (homeWork.total_mark_count - homeWork.wrong_mark_count) * 100 / homeWork.total_mark_count + "%";
                    String format4 = "正确率: <font color='#F76262'>" + accuracy + "</font>";
                    tv_accuracy.setText(Html.fromHtml(format4));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //恢复的时候更新数据
        if (UserBean.get().isTeac()) {
            // Edit mode rebuilds the rows from the shared list, so any change made to listQues
            // while the screen was paused shows up on return; posChoose is kept as it was.
            if (edit) {
                adapter.setNewData(new ArrayList<>());
                adapter.addData(listQues);
                updateItemData();
            } else {
                // Grading mode refreshes the selected question now and again 3 seconds later, but
                // only while posChoose still points at a row.
                if (posChoose > -1 && posChoose < adapter.getItemCount()) {
                    updateItemData();
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateItemData();
                        }
                    }, 3000);
                }
            }
        }
    }

    private void updateItemData() {
        // Asks the server for the selected question by id. The callback reads posChoose again when
        // the reply arrives and writes the new fields onto that row.
        NetManage.get().quesInfo(adapter.getItem(posChoose).id, new NetListener() {
            @Override
            public void onResult(JSONObject data) {
                QuestionSubBean response = GsonUtils.getGson().fromJson(data.toString(), QuestionSubBean.class);
                // isTemp is a local flag that the server reply does not carry, so it is copied
                // from the row before the reply is shown.
                response.isTemp = adapter.getItem(posChoose).isTemp;

                // Only status, analysis, teachers, replay URL, times and room code are copied onto
                // the row; the rest of the row keeps its list values.
                adapter.getItem(posChoose).status = response.status;
                adapter.getItem(posChoose).question_analysis = response.question_analysis;
                adapter.getItem(posChoose).setTeacherList(response.getTeacherList());
                adapter.getItem(posChoose).setReplay_url(response.getReplay_url());
                adapter.getItem(posChoose).setCreate_time(response.getCreate_time());
                adapter.getItem(posChoose).setBegin_time(response.getBegin_time());
                adapter.getItem(posChoose).setEnd_time(response.getEnd_time());
                adapter.getItem(posChoose).setRoom_code(response.getRoom_code());
                adapter.notifyItemChanged(posChoose);
                updateContent(response);
            }
        });
    }

    /**
     * Fills the detail pane from a fetched question and attaches all of its click handlers; a null
     * item leaves the pane unchanged.
     */
    private void updateContent(QuestionSubBean item) {
        if (item == null) {
            return;
        }
        mQuestion = item;
        // A screen started without a homework extra falls back to the homework held by
        // TeacOrdersActivity.
        if (homeWork == null) {
            homeWork = TeacOrdersActivity.homeWork;
        }
        // Weekly tests are homework of type 2; the flag changes the source label, the no-answer
        // link and whether editing is allowed.
        boolean isWeeklyTest = false;
        if (homeWork != null && homeWork.type == 2)
            isWeeklyTest = true;
        // Edit mode shows the error-set title with the row count, the edit bar and the creation
        // time; grading mode shows the recording prompt, the source label and the submit-all
        // button.
        if (edit) {
            tv_title.setText(String.format("错题集（%s）", adapter.getItemCount()));
            ll_edit.setVisibility(View.VISIBLE);
            if (isWeeklyTest) {
                tv_edit.setText("来自周周测错题");
            }
            tv_from.setVisibility(View.GONE);
            vg_commit_all.setVisibility(View.GONE);
            if (item.getCreate_time() != null) {
                String createTime = item.getCreate_time();
                // The server time is parsed by AddClassDialogNew and shown as month, day and time
                // inside full-width brackets.
                String timeStr = new SimpleDateFormat("（MM月dd日 HH:mm）").format(AddClassDialogNew.formatServerToDate(createTime));
                tv_ques_time.setText(String.format("问题详情%s", timeStr));
            }
        } else {
            tv_title.setText("请为所有错题录制解析过程");
            ll_edit.setVisibility(View.GONE);
            tv_from.setVisibility(View.VISIBLE);
            // In grading mode homeWork is read without a null check, so this branch expects a
            // homework from the intent or from TeacOrdersActivity.
            if (homeWork.type == 2)
                tv_from.setText("来自周周测错题");
            vg_commit_all.setVisibility(View.VISIBLE);
            if (item.getCreate_time() != null) {
                String createTime = item.getCreate_time();
                String timeStr = new SimpleDateFormat("（MM月dd日 HH:mm）").format(AddClassDialogNew.formatServerToDate(createTime));
                tv_ques_time.setText(String.format("问题详情%s", timeStr));
            }
        }
        // Analysis data replaces the item's knowledge tags, difficulty and subject before they are
        // shown; with no analysis the item keeps the values it already had.
        QuestionAnalysisBean question_analysis = item.question_analysis;
        if (question_analysis != null) {
            List<String> knowledgeList = question_analysis.getKnowledge_list();
            if (knowledgeList != null) {
                List<KnowBean> knows = new ArrayList<>();
                for (int i1 = 0; i1 < knowledgeList.size(); i1++) {
                    knows.add(new KnowBean(knowledgeList.get(i1)));
                }
                item.knowledges = knows;
            }
            item.difficulty = question_analysis.difficulty;
            item.course = new GradeBean(question_analysis.subject);
        }
        //知识点
        BaseQuickAdapter<KnowBean, BaseViewHolder> knowAdapter = new BaseQuickAdapter<KnowBean, BaseViewHolder>(R.layout.item_know_tag) {
            @Override
            protected void convert(BaseViewHolder helper, KnowBean item) {
                final int pos = helper.getAdapterPosition();
                helper.setText(R.id.tv_know, item.content);
                // Tags cycle through three background and text colour pairs by position: 0 green,
                // 1 blue, 2 pink, then 3 green again.
                int imagId[] = new int[]{R.color.color_e2f8d7, R.color.color_e0ebff, R.color.color_ffe2eb};
                int colorId[] = new int[]{R.color.color_30ae70, R.color.color_5d8ff2, R.color.color_f55c93};
                helper.setBackgroundRes(R.id.tv_know, imagId[pos % 3]);
                helper.setTextColor(R.id.tv_know, MiaUtil.color(colorId[pos % 3]));
            }
        };
        // A new horizontal adapter is built on each call, so tags from the previous question never
        // remain.
        rv_know.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv_know.setAdapter(knowAdapter);
        // The tag row's parent is hidden when there are no tags, which also hides its label.
        List<KnowBean> knowledges = item.knowledges;
        if (knowledges != null && knowledges.size() > 0) {
            ((View) rv_know.getParent()).setVisibility(View.VISIBLE);
            knowAdapter.setNewData(knowledges);
        } else {
            ((View) rv_know.getParent()).setVisibility(View.GONE);
        }
        // Difficulty 0 or below hides the rating; otherwise the first difficulty stars are filled.
        int difficulty = item.difficulty;
        if (difficulty > 0) {
            vg_star.setVisibility(View.VISIBLE);
            // Example: difficulty 3 with five star views fills indexes 0 to 2 and greys out 3 and
            // 4.
            for (int i = 0; i < ll_star.getChildCount(); i++) {
                ImageView child = (ImageView) ll_star.getChildAt(i);
                if (i < difficulty)
                    child.setImageResource(R.drawable.ic_star);
                else
                    child.setImageResource(R.drawable.ic_star_n);
            }
            // The label is picked by difficulty - 1, so only values 1 to 5 have a label; 3 gives
            // "中等".
            String[] diffs = new String[]{"容易", "较容易", "中等", "较难", "难"};
            tv_star.setText(diffs[difficulty - 1]);
        } else {
            vg_star.setVisibility(View.GONE);
        }
        // The main image is the first question image, then the stem image; with neither, an empty
        // URL is loaded.
        List<ImagesBean> list = item.img_file_list;
        if (item.img_file_list != null && item.img_file_list.size() > 0) {
            ImgUtil.get().load(list.get(0).getUrl(), iv_img);
            ImagesBean e = list.get(0);
            try {
                // Height is scaled to the view's current width and the image's aspect ratio.
                // Example: width 600 and an 800x1200 image give 600 * 1200 / 800 = 900, capped at
                // half the app height.
                int toheigth = iv_img.getWidth() * e.getHeight() / e.getWidth();
                if (toheigth > 0) {
                    // A non-positive result, such as an unmeasured view of width 0, leaves the
                    // height alone; any exception, including a zero image width, is caught and
                    // ignored.
                    if (toheigth > MiaUtil.getAppHeight(activity) / 2) {
                        toheigth = MiaUtil.getAppHeight(activity) / 2;
                    }
                    iv_img.getLayoutParams().height = toheigth;
                    iv_img.requestLayout();
                }
            } catch (Exception e1) {
            }

            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 3 questions open the answer page when the image is tapped; all other
                    // types open the image full size.
                    if(item.type==3)
                        showAnser();
                    else
                        DialogUtil.showBigImg(activity, list.get(0).getUrl());
                }
            });
        } else {//没有题目图片时使用题干图片
            // Same scaling and tap handling as above, but for the stem image.
            if (item.topic_img_file != null) {
                ImagesBean data = item.topic_img_file;
                ImgUtil.get().load(data.getUrl(), iv_img);
                try {
                    int toheigth = iv_img.getWidth() * data.getHeight() / data.getWidth();
                    if (toheigth > 0) {
                        if (toheigth > MiaUtil.getAppHeight(activity) / 2) {
                            toheigth = MiaUtil.getAppHeight(activity) / 2;
                        }
                        iv_img.getLayoutParams().height = toheigth;
                        iv_img.requestLayout();
                    }
                } catch (Exception e1) {
                }
                iv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(item.type==3)
                            showAnser();
                        else
                        DialogUtil.showBigImg(activity, data.getUrl());
                    }
                });
            } else {
                ImgUtil.get().load("", iv_img);
            }
        }

        ((View) iv_bt.getParent()).setVisibility(View.GONE);
        // A replay URL shows the playback row; without one, a teacher in grading mode may get the
        // room and call buttons.
        if (!TextUtils.isEmpty(item.getReplay_url())) {
            ll_play.setVisibility(View.VISIBLE);
            // Lesson length in seconds from the parsed begin and end times. Example: 10:00 to
            // 10:45 is 2,700,000 ms, which gives 2700 s.
            long duration = (int) (AddClassDialogNew.formatServerToDate(item.getEnd_time()).getTime() - AddClassDialogNew.formatServerToDate(item.getBegin_time()).getTime()) / 1000;
            if (duration > 0) {
                tv_duration.setVisibility(View.VISIBLE);
                tv_duration.setText(TeacClassActivity.getCurrentDurationStr((int) duration));
            } else {
                tv_duration.setVisibility(View.GONE);
            }
        } else {
            ll_play.setVisibility(View.GONE);
            //如果是老师的界面，显示上课按钮
            if (UserBean.get().isTeac() && !edit) {
                // The buttons appear only for questions whose status is neither 2 nor 6.
                if (item.status != 2 && item.status != 6) {
                    ((View) iv_bt.getParent()).setVisibility(View.VISIBLE);
                    tv_no_video.setVisibility(View.GONE);
                    //周周测题目可标记为无需答疑
                    if (isWeeklyTest && homeWork.mode == 2 && item.status != 6) {
                        // Only weekly tests in mode 2 offer the "no answer needed" link. Its
                        // success sets the row to status 6, which hides the buttons and gives the
                        // row the status 6 icon.
                        tv_no_video.setVisibility(View.VISIBLE);
                        tv_no_video.setText(Html.fromHtml("<u>无需答疑</u>"));
                        tv_no_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NetManage.get().setQueStatus(true, item.id, new NetListener() {
                                    @Override
                                    public void onResult(JSONObject data) {
                                        ((View) iv_bt.getParent()).setVisibility(View.GONE);
                                        adapter.getItem(posChoose).status = 6;
                                        adapter.notifyItemChanged(posChoose);
                                    }
                                });
                            }
                        });
                    }
                    // Opens the classroom for this homework's student and class with the selected
                    // question.
                    iv_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //进入房间
                            RoomManager.getInstance().startRoom(homeWork.user_id, homeWork.classroom_id, item);
                        }
                    });
                    // Sends a consultroom.call message built from the class id, question id and
                    // student id, and hides the loader when it finishes.
                    tv_bt_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //发送通话请求
                            NetManage.get().sendMsg("consultroom.call", MsgUtil.call(homeWork.classroom_id, item.getQuestion_id(), homeWork.user_id), new NetListener() {
                                @Override
                                public void onFinish() {
                                    hideLoad();
                                }

                                @Override
                                public void onFailMsg(int code) {
                                    // When the call fails, the dialog's right button offers to
                                    // open the room and record an answer instead.
                                    DialogUtil.showConfirm(activity, new String[]{"", item.student.getNick() + "已经离开辅导班，去录制视频答疑吧！", "稍后处理", "录制答疑"}, new ConfirmListener() {
                                        @Override
                                        public void onRight() {
                                            //进入房间
                                            RoomManager.getInstance().startRoom(homeWork.user_id, homeWork.classroom_id, item);
                                        }
                                    });
                                }

                                @Override
                                public void onMsg(Object data) {
                                    JsonObject data1 = (JsonObject) data;
                                    // On success the call id and the student's details are stored
                                    // in RoomManager, fromWrong marks the call as coming from
                                    // here, and the calling screen opens.
                                    RoomManager.getInstance().mCall_id = data1.get("call_id").getAsLong();
                                    ToastUtil.show("发送邀请成功，等待对方接听");
                                    StudentBean info = new StudentBean();
                                    info.setNick(item.student.getNick());
                                    info.setUser_id(item.student.getUser_id());
                                    info.setAvatar_url(item.student.getAvatar_url());

                                    RoomManager.getInstance().setToUser(info);
                                    RoomManager.getInstance().mToUid = item.student.getUser_id();
                                    RoomManager.getInstance().fromWrong = true;
                                    TeaCallActivity.start(activity, info, RoomManager.getInstance().mCall_id);
                                }
                            });
                        }
                    });
                }
            }
        }

        // The analysis row is hidden first and shown again only when an answer URL exists, so it
        // does not remain visible from a previous question.
        ll_result.setVisibility(View.GONE);
        if (question_analysis != null && !TextUtils.isEmpty(question_analysis.answer_url)) {
            ll_result.setVisibility(View.VISIBLE);
            ll_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAnser();
                }
            });
        }

        // Up to two teachers are shown. The second is filled only if it has a nick that
        // MiaUtil.isNull does not reject, so otherwise its views keep their earlier content.
        if (item.getTeacherList() != null && item.getTeacherList().size() > 0) {
            ly_tea_nick.setVisibility(View.VISIBLE);
            tv_name.setText(item.getTeacherList().get(0).getNick() + "老师");
            GlideManager.loadCircleImg(item.getTeacherList().get(0).getAvatar_url(), iv_head);
            if (item.getTeacherList().size() > 1 && !MiaUtil.isNull(item.getTeacherList().get(1).getNick())) {
                tv_name2.setText(item.getTeacherList().get(1).getNick() + "老师");
                GlideManager.loadCircleImg(item.getTeacherList().get(1).getAvatar_url(), iv_head2);
            }
        } else {
            ly_tea_nick.setVisibility(View.GONE);
        }
        // The lesson time is built from the begin day and the two clock times, e.g. "2020-05-01
        // 10:00～10:45"; the row is hidden unless both times are present.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
        if (!TextUtils.isEmpty(item.getBegin_time()) && !TextUtils.isEmpty(item.getEnd_time())) {
            ll_time.setVisibility(View.VISIBLE);
            String format_day = format.format(AddClassDialogNew.formatServerToDate(item.getBegin_time()));
            String format_start = format1.format(AddClassDialogNew.formatServerToDate(item.getBegin_time()));
            String format_end = format1.format(AddClassDialogNew.formatServerToDate(item.getEnd_time()));
            tv_time.setText(format_day + " " + format_start + "～" + format_end);
        } else {
            ll_time.setVisibility(View.GONE);
        }

        // The subject row is shown only for a non-empty course name.
        String course_Name = "";
        if (item.course != null)
            course_Name = item.course.getName();
        if (TextUtils.isEmpty(course_Name)) {
            tv_couse.setVisibility(View.GONE);
        } else {
            tv_couse.setVisibility(View.VISIBLE);
            tv_couse.setText("【科目】" + course_Name);
        }

        // The delete controls appear only for rows flagged isTemp.
        v_del.setVisibility(item.isTemp ? View.VISIBLE : View.GONE);
        tv_del.setVisibility(item.isTemp ? View.VISIBLE : View.GONE);
        // The video answer block needs a video URL; a zero or negative duration shows as blank
        // text.
        if (item.question_analysis != null && !TextUtils.isEmpty(item.question_analysis.video_url)) {
            if (item.question_analysis.video_duration > 0) {
                tv_duration_video.setText(TeacClassActivity.getCurrentDurationStr(item.question_analysis.video_duration));
            } else {
                tv_duration_video.setText("");
            }
            vg_video.setVisibility(View.VISIBLE);
            ll_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayBackVideoActivity.start(activity,item.question_analysis.video_url);
                }
            });
        } else {
            vg_video.setVisibility(View.GONE);
        }


    }

    /**
     * Opens the answer in a web dialog. By default it uses the question's answer_url with the
     * token appended; when question_answer has a review, it builds the analysis page URL from
     * test_question_id, the encoded base URL and the token.
     */
    private void showAnser() {
        if (mQuestion == null)
            return;
        String token = SpUtil.get().getKeyToken();
        // The base URL passed to the page is the service HTTP key without its last character,
        // URL-encoded.
        String httpKey = ServiceHelper.buildHttpKey();
        String baseUrl = URLEncoder.encode(httpKey.substring(0, httpKey.length() - 1));
        String urlAnswer = mQuestion.answer_url + "&token=" + token;
        String urlBase = "https://study.example";
        if (MiaApplication.getApp().isDebug())
            urlBase = "https://study-dev.example";
        // The host changes between the debug and release builds; the two branches differ only in
        // the URL given to the dialog.
        if (mQuestion.question_answer != null && mQuestion.question_answer.review != null) {
            //优先使用新地址
            urlAnswer = urlBase + "/analysis" + "?questionId=" + mQuestion.question_answer.test_question_id + "&baseUrl=" + baseUrl + "&token=" + token + "&type=testQuestion";
            new WebAnswerDialog(activity, urlAnswer).show();
        } else {
            new WebAnswerDialog(activity, urlAnswer).show();
        }
    }


    /**
     * Marks the homework finished on the server and shows a loader until the call ends.
     */
    private void commit() {
        showLoad();
        // On success the screen closes with a toast; error 2055 closes it silently, and other
        // errors go to the default handler.
        NetManage.get().finishHomeWork(homeWork.id, new NetListener() {
            @Override
            public void onFinish() {
                hideLoad();
            }

            @Override
            public void onResult(JSONObject data) {
                finish();
                ToastUtil.show("提交成功，辅导记录中可查看详情");
            }

            @Override
            public void onFailMsg(int err) {
                if (err == 2055) {
                    finish();
                    return;
                }
                super.onFailMsg(err);
            }
        });
    }

    /**
     * One handler for the bound buttons; item is the currently selected row.
     */
    @OnClick({R.id.iv_back, R.id.tv_edit, R.id.vg_commit_all, R.id.fl_playback, R.id.tv_del})
    public void onClick(View v) {
        QuestionSubBean item = adapter.getItem(posChoose);
        switch (v.getId()) {
            case R.id.tv_del:

                // The confirm text warns that the screen will close when the last remaining
                // question is deleted.
                boolean single = adapter.getItemCount() == 1;
                String msg = single ? "确定将这个错题删除并退出吗?" : "确定将这个错题删除吗？";
                DialogUtil.showConfirm(activity, msg, new ConfirmListener() {
                    @Override
                    public void onRight() {
                        // The same index is removed from the adapter's list and from the shared
                        // list, so the two stay aligned; with one row left the screen then closes.
                        if (adapter.getItemCount() == 1) {
                            adapter.remove(posChoose);
                            delQues(posChoose);
                            finish();
                        } else {
                            adapter.remove(posChoose);
                            delQues(posChoose);
                            // With rows left, the selection goes back to the first row, all rows
                            // are redrawn and that row's details load.
                            posChoose = 0;
                            adapter.notifyDataSetChanged();
                            updateItemData();
                        }
                    }
                });
                break;
            case R.id.fl_playback:
                // Replay length in seconds from the begin and end times, as in updateContent; it
                // is passed to the playback screen.
                long duration = (int) (AddClassDialogNew.formatServerToDate(item.getEnd_time()).getTime() - AddClassDialogNew.formatServerToDate(item.getBegin_time()).getTime()) / 1000;

                if (item == null || MiaUtil.isNull(item.getReplay_url())) {
                    ToastUtil.show("无效的回放地址");
                    break;
                }
                PlayBackActivity.start(activity, item, (int) duration);
                break;
            case R.id.iv_back:
                // A teacher in grading mode has to submit before leaving, so back only shows a
                // prompt; every other case closes the screen.
                if (UserBean.get().isTeac() && !edit)
                    ToastUtil.show("请提交");
                else
                    finish();
                break;
            case R.id.tv_edit:
                // Weekly test questions cannot be edited, so the handler returns with no action.
                boolean isWeeklyTest = false;
                if (TeacOrdersActivity.homeWork != null && TeacOrdersActivity.homeWork.type == 2)
                    isWeeklyTest = true;
                if (isWeeklyTest)
                    return;//不能修改周周测错题
                // The student id comes from TeacOrdersActivity's homework when there is one, and
                // otherwise from its user_id, before the marking screen opens in edit mode.
                if (TeacOrdersActivity.homeWork != null)
                    item.user_id = TeacOrdersActivity.homeWork.user_id;
                else
                    item.user_id = TeacOrdersActivity.user_id;
                TeacQuesMarkActivity.start(activity, item, true);
                break;
            case R.id.vg_commit_all://提交所有错题
                // Counts rows whose status is neither 2 nor 6. Example: five rows with two at
                // status 2 give 3, so a confirm dialog asks before submitting; a count of 0
                // submits at once.
                int unum = 0;
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    adapter.getItem(i).getReplay_url();
                    if (adapter.getItem(i).status != 2 && adapter.getItem(i).status != 6)
                        unum++;
                }
                if (unum > 0) {
                    DialogUtil.showConfirm(activity, String.format("还有%s题没有录制答疑，确定提交吗？", unum), new ConfirmListener() {
                        @Override
                        public void onRight() {
                            commit();
                        }
                    });
                } else {
                    commit();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back works only for non-teachers or in edit mode; a grading teacher must leave through
        // submit.
        if (!UserBean.get().isTeac() || edit) {
            super.onBackPressed();
        }
    }
}
