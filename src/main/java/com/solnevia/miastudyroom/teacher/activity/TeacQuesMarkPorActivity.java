/*
 * Lets a teacher tag one question with a subject, a subject-specific question type, knowledge
 * points and a 1–5 star difficulty, then saves these to the server. The question arrives as a
 * serializable extra and is held in mQuestion. initView requests the server copy, builds the chip
 * adapters, fills the screen through initUi, then loads the subject list and the per-user type
 * list one after the other. getQuestionInfo swaps mQuestion for the server copy and runs initUi
 * again. Adapters, click handlers and save all read and write mQuestion plus the
 * posCouse/posCouseType selection indexes. save checks the selections, uploads them and closes the
 * screen, then may query similar questions.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.act.SimilarActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.KnowBean;
import com.solnevia.miastudyroom.bean.QuestionAnalysisBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.SubTypeBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.ChooseSubSinDialog;
import com.solnevia.miastudyroom.dialog.ChooseSubSinTypeDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.KnowListDialog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 归属图谱
 */
public class TeacQuesMarkPorActivity extends BaseActivity {
    @BindView(R.id.tv_couse)
    TextView tv_couse;
    @BindView(R.id.rv_couse)
    RecyclerView rv_couse;
    @BindView(R.id.ll_course_type)
    View ll_course_type;
    @BindView(R.id.tv_couse_type)
    TextView tv_couse_type;
    @BindView(R.id.rv_couse_type)
    RecyclerView rv_couse_type;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.ll_star)
    LinearLayout ll_star;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.iv_star_0)
    ImageView iv_star_0;
    /**
     * Chip adapters for subjects and for question types, plus the knowledge-tag adapter. All three
     * are rebuilt or re-bound in initView and initUi.
     */
    BaseQuickAdapter<GradeBean, BaseViewHolder> adapterCouse;
    BaseQuickAdapter<GradeBean, BaseViewHolder> adapterCouseType;
    BaseQuickAdapter<KnowBean, BaseViewHolder> adapterKnow;

    @BindView(R.id.iv_know)
    ImageView iv_know;
    @BindView(R.id.rv_know)
    RecyclerView rv_know;
    @BindView(R.id.sv_content)
    ScrollView sv_content;

    /**
     * When true, a successful save also hands the question to TeacEditWrongActivity.addQues.
     */
    public boolean wrong;
    public QuestionSubBean mQuestion;//题目信息
    /**
     * Owner of the question. subTypeList and ChooseSubSinTypeDialog both take it to fetch that
     * user's question types.
     */
    long user_id;//归属用户
    /**
     * One entry per subject, each holding that subject's category list. It stays null until
     * subTypeList answers, and until then checkCouseType hides the type row.
     */
    List<SubTypeBean> listCouseType;
    KnowListDialog dialogKnowList;


    /**
     * Fills a missing course or grade from TeacOrdersActivity.homeWork before q is put in the
     * intent. Only fields that are null are filled, so values already set on q are kept.
     */
    public static void start(Context context, QuestionSubBean q, boolean wrong) {
        if (TeacOrdersActivity.homeWork != null) {
            if (q.course == null) {
                q.course = TeacOrdersActivity.homeWork.course;
            }
            if (q.grade == null) {
                q.grade = TeacOrdersActivity.homeWork.grade;
            }
        }
        context.startActivity(new Intent(context, TeacQuesMarkPorActivity.class)
                .putExtra("wrong", wrong).putExtra("mQuestion", q));
    }

    @Override
    public int getContentLayout() {
        // initView reads mQuestion and user_id, so both must be set here from the intent extras.
        wrong = getIntent().getBooleanExtra("wrong", false);
        mQuestion = (QuestionSubBean) getIntent().getSerializableExtra("mQuestion");
        user_id = mQuestion.user_id;
        // A user_id of 0 means the question carries no owner id. The student's id is used instead
        // when a student is attached.
        if (user_id == 0) {
            if (mQuestion.student != null) {
                user_id = mQuestion.student.getUser_id();
            }
        }
        return R.layout.act_ques_mark_p;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initRootTop();
        MiaUtil.getAppHeight(activity);
        MiaUtil.size(R.dimen.size_px_30_w750);

        // This request is asynchronous. Its result replaces mQuestion and calls initUi again, so
        // the screen is filled twice: first from the intent copy, then from the server copy.
        getQuestionInfo();

        // A chip shows the highlighted style only when its adapter position equals posCouse. Click
        // handlers change posCouse and redraw just the affected rows.
        adapterCouse = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_couse) {

            @Override
            protected void convert(BaseViewHolder holder, GradeBean item) {
                holder.setText(R.id.tv_text, item.getName());
                if (holder.getAdapterPosition() == posCouse) {
                    holder.setTextColor(R.id.tv_text, MiaUtil.color(R.color.color_fff));
                    holder.setBackgroundRes(R.id.tv_text, R.drawable.bg_fc7819_r_40);
                } else {
                    holder.setTextColor(R.id.tv_text, MiaUtil.color(R.color.color_5B3830));
                    holder.setBackgroundRes(R.id.tv_text, R.drawable.bg_efe9dc_r_40);
                }
            }
        };
        adapterCouseType = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_couse) {

            @Override
            protected void convert(BaseViewHolder holder, GradeBean item) {
                holder.setText(R.id.tv_text, item.getName());
                if (holder.getAdapterPosition() == posCouseType) {
                    holder.setTextColor(R.id.tv_text, MiaUtil.color(R.color.color_fff));
                    holder.setBackgroundRes(R.id.tv_text, R.drawable.bg_fc7819_r_40);
                } else {
                    holder.setTextColor(R.id.tv_text, MiaUtil.color(R.color.color_5B3830));
                    holder.setBackgroundRes(R.id.tv_text, R.drawable.bg_efe9dc_r_40);
                }
            }
        };
        initUi();
        // The type list is requested only after the subject list has arrived, so checkCouse runs
        // before checkCouseType. The type step needs listCouseType as well as a known course.
        NetManage.get().subjectList(null, new NetListener(false) {
            @Override
            public void onResult(JSONObject o) {
                List<GradeBean> listCouse = GsonUtils.getGson().fromJson(o.optString("course_list"), new TypeToken<List<GradeBean>>() {
                }.getType());
                adapterCouse.setNewData(listCouse);
                checkCouse();
                NetManage.get().subTypeList(user_id, new NetListener(false) {
                    @Override
                    public void onResult(JSONObject o) {
                        listCouseType = GsonUtils.getGson().fromJson(o.optString("list"), new TypeToken<List<SubTypeBean>>() {
                        }.getType());
                        checkCouseType();
                    }
                });

            }
        });


    }

    /**
     * Finds the entry in listCouseType whose subject equals the course name, loads that entry's
     * categories as chips and marks the current category. For example, course "数学" with a matching
     * entry shows that entry's category_list. If no entry matches, or the course or list is null,
     * the type row is hidden.
     */
    private void checkCouseType() {
        boolean have = false;
        GradeBean gb = mQuestion.course;
        if (gb != null && listCouseType != null) {
            for (int i = 0; i < listCouseType.size(); i++) {
                if (TextUtils.equals(listCouseType.get(i).subject, gb.getName())) {
                    have = true;
                    List<GradeBean> cs = listCouseType.get(i).category_list;
                    adapterCouseType.setNewData(cs);
                    if (mQuestion.category != null) {
                        tv_couse_type.setText(mQuestion.category.getName());
                        // This inner loop has no break, so if two categories share the name the
                        // last one becomes posCouseType.
                        for (int j = 0; j < cs.size(); j++) {
                            if (TextUtils.equals(mQuestion.category.getName(), cs.get(j).getName())) {
                                posCouseType = j;
                                adapterCouseType.notifyItemChanged(j);
                            }
                        }
                    }
                    break;
                }
            }
        }
        if (have) {
            ll_course_type.setVisibility(View.VISIBLE);
        } else {
            ll_course_type.setVisibility(View.GONE);
        }
    }

    /**
     * Index of the highlighted chip in each list. -1 means none is highlighted.
     */
    int posCouse = -1;
    int posCouseType = -1;

    /**
     * Highlights the first subject chip whose name matches the course. When the course is null it
     * falls back to the analysis subject, but unlike initUi it does not store that fallback in
     * mQuestion.
     */
    private void checkCouse() {
        List<GradeBean> listCouse = adapterCouse.getData();
        GradeBean gb = mQuestion.course;
        if (gb == null && mQuestion.question_analysis != null) {
            String s = mQuestion.question_analysis.subject;
            if (!TextUtils.isEmpty(s)) {
                gb = new GradeBean(s);
            }
        }

        if (gb == null || TextUtils.isEmpty(gb.getName())) {
            return;
        }
        tv_couse.setText(gb.getName());

        for (int i = 0; i < listCouse.size(); i++) {
            if (TextUtils.equals(listCouse.get(i).getName(), gb.getName())) {
                posCouse = i;
                adapterCouse.notifyItemChanged(i);
                break;
            }
        }

    }

    /**
     * Runs from initView and again after every getQuestionInfo result. It re-binds listeners, the
     * layout managers and the knowledge list each time, so it must stay repeatable.
     */
    private void initUi() {
        GradeBean gb = mQuestion.course;
        // idx is only used to look up the difficulty label. The star count below uses the raw
        // difficulty, so a difficulty of 0 fills no stars and leaves the label unchanged.
        int idx = mQuestion.difficulty;
        List<KnowBean> listKnow = mQuestion.knowledges;
        if (gb == null && mQuestion.question_analysis != null) {
            String s = mQuestion.question_analysis.subject;
            if (!TextUtils.isEmpty(s)) {
                gb = new GradeBean(s);
                mQuestion.course = gb;
            }
        }
        if (idx == 0) {
            idx = 1;
        }
        if (listKnow == null) {
            listKnow = new ArrayList<>();
        }
        ImagesBean img = null;
        // The first entry of img_file_list is preferred, and topic_img_file is used when that list
        // is null or empty. save picks the image the same way.
        if (mQuestion.getImg_file_list() != null && mQuestion.getImg_file_list().size() != 0) {
            img = mQuestion.getImg_file_list().get(0);
        } else {
            img = mQuestion.topic_img_file;
        }
        //题图
        if (img != null) {
            ImgUtil.get().load(img.getUrl(), iv_img);
            // Copied into a final local so the anonymous click listener can capture it.
            ImagesBean finalImg = img;
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImgUtil.get().load(finalImg.getUrl(), iv_img);
                    DialogUtil.showBigImg(activity, finalImg.getUrl());
                }
            });
        }

        //错题
        if (wrong) {
            iv_star_0.setVisibility(View.VISIBLE);
        } else {
            iv_star_0.setVisibility(View.VISIBLE);
        }

        adapterCouse.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Redraws the old and the new chip. For example, from posCouse 2 a tap on 4
                // redraws rows 2 and 4. The chosen type is cleared and the type list reloaded only
                // when a different position is tapped.
                int oldPos = posCouse;
                posCouse = position;
                adapterCouse.notifyItemChanged(oldPos);
                adapterCouse.notifyItemChanged(posCouse);
                mQuestion.course = adapterCouse.getItem(posCouse);
                if (posCouse != oldPos) {
                    posCouseType = -1;
                    mQuestion.category = null;
                    checkCouseType();
                }
            }
        });
        rv_couse.setLayoutManager(new GridLayoutManager(activity, 6));
        rv_couse.setAdapter(adapterCouse);
        // With a change duration of 0, the highlight swap from notifyItemChanged happens at once
        // instead of cross-fading.
        rv_couse.getItemAnimator().setChangeDuration(0);

        adapterCouseType.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int oldPos = posCouseType;
                posCouseType = position;
                adapterCouseType.notifyItemChanged(oldPos);
                adapterCouseType.notifyItemChanged(posCouseType);
                mQuestion.category = adapterCouseType.getItem(posCouseType);
            }
        });
        rv_couse_type.setLayoutManager(new GridLayoutManager(activity, 5));
        rv_couse_type.setAdapter(adapterCouseType);
        rv_couse_type.getItemAnimator().setChangeDuration(0);

        (adapterKnow = new BaseQuickAdapter<KnowBean, BaseViewHolder>(R.layout.item_know_tag) {
            @Override
            protected void convert(BaseViewHolder holder, KnowBean o) {
                int pos = holder.getAdapterPosition();
                holder.setText(R.id.tv_know, o.content);
                // Tag colours cycle through three background and text pairs by position. For
                // example, position 4 gives 4 % 3 = 1, the second pair.
                int[] colors = new int[]{R.color.color_e2f8d7, R.color.color_e0ebff, R.color.color_ffe2eb};
                int index = pos % colors.length;
                holder.setBackgroundRes(R.id.tv_know, colors[index]);

                int[] ctc = new int[]{R.color.color_30ae70, R.color.color_5d8ff2, R.color.color_f55c93};
                holder.setTextColor(R.id.tv_know, MiaUtil.color(ctc[index]));
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showChooseKnow();
            }
        });
        rv_know.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        rv_know.setAdapter(adapterKnow);
        adapterKnow.setNewData(listKnow);
        if (adapterKnow.getItemCount() > 0) {
            rv_know.setVisibility(View.VISIBLE);
        } else {
            rv_know.setVisibility(View.GONE);
        }

        // Labels for difficulty 1 to 5, looked up at index difficulty - 1.
        String[] levelNames = {"容易", "较容易", "中等", "较难", "难"};
        int size = mQuestion.difficulty;
        if (size > 0) {
            tv_star.setText(levelNames[idx - 1]);
        }
        // Stars before index size are filled. For example, difficulty 3 fills stars 0, 1 and 2 and
        // leaves the rest empty.
        for (int j = 0; j < ll_star.getChildCount(); j++) {
            ImageView iv_star = (ImageView) ll_star.getChildAt(j);
            if (j < size) {
                iv_star.setImageResource(R.drawable.ic_star);
            } else {
                iv_star.setImageResource(R.drawable.ic_star_n);
            }
            int finalJ = j;
            iv_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping star j sets difficulty to j + 1, then repaints every star and the
                    // label from that value.
                    mQuestion.difficulty = finalJ + 1;
                    int idx = mQuestion.difficulty;
                    for (int j = 0; j < ll_star.getChildCount(); j++) {
                        ImageView iv_star = (ImageView) ll_star.getChildAt(j);
                        if (j < idx) {
                            iv_star.setImageResource(R.drawable.ic_star);
                        } else {
                            iv_star.setImageResource(R.drawable.ic_star_n);
                        }
                    }
                    tv_star.setText(levelNames[idx - 1]);
                }
            });
        }


        // Runs last so the grade text and both chip highlights reflect the subject that may have
        // been filled in above.
        updateGrade();
        checkCouse();
        checkCouseType();

    }

    /**
     * Returns early while the dialog is already showing, or when no subject name is set. The
     * knowledge dialog is scoped to the subject name and, when known, to the question's grade or
     * else the student's grade.
     */
    private void showChooseKnow() {
        //知识点 弹框
        if (dialogKnowList != null && dialogKnowList.isShowing()) {
            return;
        }
        if (mQuestion.course == null
                || TextUtils.isEmpty(mQuestion.course.getName())) {
            ToastUtil.show("请先选择学科");
            return;
        }
        dialogKnowList = new KnowListDialog(activity, new ObjListener() {
            @Override
            public void onResult(Object o) {
                // The dialog's result replaces both the displayed tags and mQuestion.knowledges.
                // The list is hidden when the result is empty.
                List<KnowBean> list = (List<KnowBean>) o;
                adapterKnow.setNewData(list);
                mQuestion.knowledges = list;
                if (adapterKnow.getItemCount() > 0) {
                    rv_know.setVisibility(View.VISIBLE);
                } else {
                    rv_know.setVisibility(View.GONE);
                }
            }
        }, mQuestion.knowledges);
        dialogKnowList.couse = mQuestion.course.getName();
        if (mQuestion.grade != null) {
            dialogKnowList.grade = mQuestion.grade;
        } else if (mQuestion.student != null) {
            if (mQuestion.student.grade != null) {
                dialogKnowList.grade = mQuestion.student.grade;
            }
        }
        // getData is called after show, so the dialog loads its options once it is on screen.
        dialogKnowList.show();
        dialogKnowList.getData();
    }

    /**
     * The grade comes from the question first, then from the student. An empty GradeBean is used
     * when neither has one.
     */
    private void updateGrade() {
        GradeBean gb = new GradeBean();
        if (mQuestion.grade != null) {
            gb = mQuestion.grade;
        } else if (mQuestion.student != null) {
            if (mQuestion.student.grade != null) {
                gb = mQuestion.student.grade;
            }
        }
        tv_grade.setText(gb.getName());
    }


    @OnClick({R.id.ll_course
            , R.id.ll_course_type
            , R.id.vg_know
            , R.id.view_save})
    public void onClick(View view) {
        switch (view.getId()) {

            // The grade is resolved the same way as in updateGrade. Its value is then copied into
            // the current course before the course is passed to ChooseSubSinDialog.
            case R.id.ll_course: {
                GradeBean gb = new GradeBean();
                if (mQuestion.grade != null) {
                    gb = mQuestion.grade;
                } else if (mQuestion.student != null) {
                    if (mQuestion.student.grade != null) {
                        gb = mQuestion.student.grade;
                    }
                }
                if (mQuestion.course != null) {
                    mQuestion.course.setGrade(gb.getGrade());
                }
                ChooseSubSinDialog d = new ChooseSubSinDialog(activity, mQuestion.course);
                d.setListener(new ObjListener() {
                    @Override
                    public void onResult(Object o) {
                        GradeBean lastCourse = mQuestion.course;
                        GradeBean gb = (GradeBean) o;
                        tv_couse.setText(gb.getName());
                        mQuestion.course = gb;
                        // The type is cleared only when the picked subject's name differs from the
                        // previous one. Picking the same subject keeps the chosen type.
                        if (lastCourse == null || !TextUtils.equals(lastCourse.getName(), gb.getName())) {
                            posCouseType = -1;
                            mQuestion.category = null;
                            tv_couse_type.setText("");
                            checkCouseType();
                        }
                    }
                });
                d.show();
                break;

            }
            case R.id.ll_course_type: {
                // This row is shown only after checkCouseType has matched mQuestion.course, which
                // is how a course is known to exist here.
                String subjectName = mQuestion.course.getName();
                ChooseSubSinTypeDialog d = new ChooseSubSinTypeDialog(activity, subjectName, mQuestion.category, user_id);
                d.setListener(new ObjListener() {
                    @Override
                    public void onResult(Object o) {

                        GradeBean gb = (GradeBean) o;
                        tv_couse_type.setText(gb.getName());
                        mQuestion.category = gb;
                    }
                });
                d.show();
                break;

            }
            case R.id.vg_know: {
                showChooseKnow();
                break;
            }
            case R.id.view_save: {
                save();
                break;
            }
        }
    }

    /**
     * Checks run in this order: subject, then type (only while the type row is visible), then at
     * least one knowledge point. The first failure shows a toast, scrolls to the bottom and stops
     * the save.
     */
    private void save() {
        ImagesBean img = null;
        if (mQuestion.getImg_file_list() != null && mQuestion.getImg_file_list().size() != 0) {
            img = mQuestion.getImg_file_list().get(0);
        } else {
            img = mQuestion.topic_img_file;
        }
        List<String> listName = new ArrayList<>();
        List<String> listId = new ArrayList<>();
        GradeBean gb = mQuestion.course;
        if (gb == null) {
            ToastUtil.show("请选择题目科目");
            sv_content.fullScroll(ScrollView.FOCUS_DOWN);
            return;
        }
        GradeBean gbType = mQuestion.category;
        if (ll_course_type.getVisibility() == View.VISIBLE) {
            if (gbType == null || TextUtils.isEmpty(gbType.getName())) {
                ToastUtil.show("请选择题目题型");
                sv_content.fullScroll(ScrollView.FOCUS_DOWN);
                return;
            }
        }

        List<KnowBean> listKnowledge = mQuestion.knowledges;
        if (listKnowledge == null || listKnowledge.size() == 0) {
            ToastUtil.show("请选择知识点");
            sv_content.fullScroll(ScrollView.FOCUS_DOWN);
            return;
        }


        // Names and ids are built as parallel lists, so index i in both refers to the same
        // knowledge point.
        for (int i = 0; i < listKnowledge.size(); i++) {
            listName.add(listKnowledge.get(i).content);
            listId.add(listKnowledge.get(i).knowledge_id);
        }
        long courseId = 0;
        if (gb != null) {
            courseId = gb.getId();
        }
        int difficulty = mQuestion.difficulty;
        // The chosen category, question id, first image, course id, difficulty and knowledge lists
        // are sent in one request. All follow-up work runs only in its success callback.
        NetManage.get().putImageQuestion(gbType, mQuestion.id, img, courseId, difficulty, listName, listId, new NetListener() {
            @Override
            public void onResult(JSONObject o) {
                if (wrong) {
                    TeacEditWrongActivity.addQues(mQuestion);
                }
                finish();
                // A missing is_similar_added key defaults to true, and true leads to no follow-up.
                // Only an explicit false triggers the similar-question lookup, and only for the
                // three subjects named below.
                if (o.optBoolean("is_similar_added", true)) {

                } else {
                    String subject = mQuestion.course.getName();
                    if (TextUtils.equals(subject, "语文") || TextUtils.equals(subject, "数学") || TextUtils.equals(subject, "英语")) {
                        NetManage.get().quesSimilar(mQuestion.id, new NetListener(false) {
                            @Override
                            public void onResult(JSONObject o) {
                                JSONArray jy = o.optJSONArray("question_bank_list");
                                // With no bank questions returned, a long toast is shown.
                                // Otherwise SimilarActivity opens for this question.
                                if (jy == null || jy.length() <= 0) {
                                    ToastUtil.show("系统未匹配到举一反三的选题。", new ToastUtil.Builder().setDuration(Toast.LENGTH_LONG));
                                } else {
                                    SimilarActivity.start(activity, mQuestion.id);
                                }
                            }

                        });
                    }
                }

            }
        });


    }

    /**
     * Reloads the question whenever an UPDATE_QUES_ANSWER event arrives on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        {
            switch (event.getCode()) {
                // similar question added
                case MsgEvent.UPDATE_QUES_ANSWER: {
                    getQuestionInfo();
                    break;
                }
            }
        }
    }

    /**
     * Fetches the server copy and keeps the local posHomeWork, dood_id, course, grade, difficulty
     * and knowledges on it. The category from the server is kept only when it has a non-empty
     * name.
     */
    private void getQuestionInfo() {
        NetManage.get().quesInfo(mQuestion.id, new NetListener() {
            @Override
            public void onResult(JSONObject o) {
                QuestionSubBean bean = GsonUtils.getGson().fromJson(o.toString(), QuestionSubBean.class);
                bean.posHomeWork = mQuestion.posHomeWork;
                bean.dood_id = mQuestion.dood_id;
                if (bean.category == null || TextUtils.isEmpty(bean.category.getName())) {
                    bean.category = mQuestion.category;
                }
                bean.course = mQuestion.course;
                bean.grade = mQuestion.grade;
                bean.difficulty = mQuestion.difficulty;
                bean.knowledges = mQuestion.knowledges;
                mQuestion = bean;

                // When an analysis is present, its knowledge list and difficulty overwrite the
                // values kept above. Names and ids are paired by index, so 3 names with 2 ids
                // leave the third KnowBean without an id.
                QuestionAnalysisBean qs = mQuestion.question_analysis;
                if (qs != null) {
                    List<String> knos = qs.getKnowledge_list();
                    List<String> knoids = qs.knowledge_id_list;
                    if (knos != null) {
                        List<KnowBean> list = new ArrayList<>();
                        for (int i = 0; i < knos.size(); i++) {
                            KnowBean k = new KnowBean(knos.get(i));
                            if (knoids != null && knoids.size() > i) {
                                k.knowledge_id = knoids.get(i);
                            }
                            list.add(k);
                        }
                        mQuestion.knowledges = list;
                    }
                    mQuestion.difficulty = qs.difficulty;
                    // An analysis subject of "其他" is treated as no subject, so it never becomes
                    // the course.
                    if (TextUtils.equals(qs.subject, "其他")) {
                        qs.subject = "";
                    }
                    if (mQuestion.course == null) {
                        if (!TextUtils.isEmpty(qs.subject)) {
                            mQuestion.course = new GradeBean(qs.subject);
                        }
                    }
                    // The screen is refreshed only when the response carries an analysis. Without
                    // one, mQuestion is replaced but the views keep their earlier state.
                    initUi();
                }

            }

            @Override
            public void onFinish() {
                // Runs in onFinish, so the loading indicator is hidden however the request ends.
                hideLoad();
            }
        });
    }


}
