/*
 * A teacher annotates one submitted question image on this screen, tagging it with a subject, an
 * optional question type tied to that subject, knowledge points and a difficulty, then uploads the
 * tags. The static start method builds the launch intent; getContentLayout reads it back into
 * mQuestion, and initView builds the adapters, draws the form through initUi and then loads the
 * subject list followed by the question-type list. getQuestionInfo replaces mQuestion with the
 * server copy but keeps the local edits, then redraws through initUi. The selection indexes
 * posCouse and posCouseType, the loaded listCouseType and mQuestion are shared by the adapters,
 * the dialogs and save, which validates the tags and can chain a similar-question lookup.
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

public class TeacQuesMarkActivity extends BaseActivity {

    /**
     * Bound views; each id needs a matching view in act_ques_mark.
     */
    @BindView(R.id.iv_know) ImageView iv_know;
    @BindView(R.id.rv_couse) RecyclerView rv_couse;
    @BindView(R.id.rv_couse_type) RecyclerView rv_couse_type;
    @BindView(R.id.rv_know) RecyclerView rv_know;
    @BindView(R.id.iv_star_0) ImageView iv_star_0;
    @BindView(R.id.tv_star) TextView tv_star;
    @BindView(R.id.ll_star) LinearLayout ll_star;
    @BindView(R.id.iv_img) ImageView iv_img;
    @BindView(R.id.tv_couse) TextView tv_couse;
    @BindView(R.id.tv_grade) TextView tv_grade;
    @BindView(R.id.tv_couse_type) TextView tv_couse_type;
    @BindView(R.id.ll_course_type) View ll_course_type;
    @BindView(R.id.sv_content) ScrollView sv_content;

    /**
     * Owner of the question, copied from mQuestion; the question-type list request and the type
     * dialog are both keyed on it.
     */
    long user_id;

    /**
     * Returns without launching when the question has no image, since initUi and save both read
     * image 0. A missing course or grade is filled from TeacOrdersActivity.homeWork when that is
     * set, which changes the caller's bean before it is put in the intent.
     */
    public static void start(Context context, QuestionSubBean bean, boolean b) {
        if (bean.getImg_file_list() == null || bean.getImg_file_list().size() == 0) return;

        if (TeacOrdersActivity.homeWork != null){
            if (bean.course == null) bean.course = TeacOrdersActivity.homeWork.course;
            if (bean.grade == null) bean.grade = TeacOrdersActivity.homeWork.grade;
        }

        context.startActivity(new Intent(context, TeacQuesMarkActivity.class)
                .putExtra("wrong", b)
                .putExtra("mQuestion", bean)
        );
    }

    public QuestionSubBean mQuestion;
    public boolean wrong;

    @Override
    public int getContentLayout() {
        // Runs before initView, so mQuestion and user_id are ready when the views are built.
        wrong = getIntent().getBooleanExtra("wrong", false);
        mQuestion = (QuestionSubBean) getIntent().getSerializableExtra("mQuestion");
        user_id = mQuestion.user_id;
        return R.layout.act_ques_mark;
    }

    /**
     * Both subject-level adapters share item_couse; the row whose position equals posCouse or
     * posCouseType is drawn in the highlighted style.
     */
    BaseQuickAdapter<GradeBean, BaseViewHolder> adapterCouse, adapterCouseType;
    BaseQuickAdapter<KnowBean, BaseViewHolder> adapterKnow;

    @Override
    public void initView(Bundle savedInstanceState) {

        // Sets the root height to the app height minus two size_px_30_w750 margins.
        setRootHeight(MiaUtil.getAppHeight(this) - MiaUtil.size(R.dimen.size_px_30_w750) * 2);

        // The reply handler replaces mQuestion and calls initUi, which uses the adapters created
        // below.
        getQuestionInfo();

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

        // The requests are nested, so the question-type list is asked for only after the subject
        // list has arrived and been matched.
        NetManage.get().subjectList(null, new NetListener(false) {
            @Override
            public void onResult(JSONObject object) {
                // Parsed from the course_list field of the reply.
                List<GradeBean> list = GsonUtils.getGson().fromJson(object.optString("course_list"), new TypeToken<List<GradeBean>>() {
                }.getType());
                adapterCouse.setNewData(list);
                checkCouse();

                // The reply fills listCouseType; before it arrives checkCouseType finds no list
                // and hides the type row.
                NetManage.get().subTypeList(user_id, new NetListener(false) {
                    @Override
                    public void onResult(JSONObject object) {
                        listCouseType = GsonUtils.getGson().fromJson(object.optString("list"), new TypeToken<List<SubTypeBean>>() {
                        }.getType());
                        checkCouseType();
                    }
                });
            }
        });
    }

    /**
     * One entry per subject, each with its own category_list; null until the type request returns.
     */
    List<SubTypeBean> listCouseType;

    /**
     * Finds the listCouseType entry whose subject equals the current course name, shows its
     * categories and highlights the saved category. The type row stays visible only when such an
     * entry exists, and save relies on that visibility to decide whether a type is required.
     */
    private void checkCouseType() {
        GradeBean course = mQuestion.course;

        boolean isHas = false;

        if (course != null && listCouseType != null) {
            for (int i = 0; i < listCouseType.size(); i++) {
                if (TextUtils.equals(listCouseType.get(i).subject, course.getName())) {
                    List<GradeBean> list = listCouseType.get(i).category_list;
                    adapterCouseType.setNewData(list);
                    isHas = true;
                    if (mQuestion.category != null) {
                        tv_couse_type.setText(mQuestion.category.getName());
                        //更新选择
                        for (int j = 0; j < list.size(); j++) {
                            if (TextUtils.equals(mQuestion.category.getName(), list.get(j).getName())) {
                                posCouseType = j;
                                adapterCouseType.notifyItemChanged(j);
                            }
                        }
                    }
                    break;
                }
            }
        }

        if (isHas) ll_course_type.setVisibility(View.VISIBLE);
        else ll_course_type.setVisibility(View.GONE);
    }

    /**
     * Highlights the subject row matching the question's subject and writes its name on the label.
     * When course is null the analysis subject is used for display only, and mQuestion.course is
     * left unchanged.
     */
    private void checkCouse() {
        List<GradeBean> list = adapterCouse.getData();
        //course为空时，取question_analysis中的subject
        GradeBean course = mQuestion.course;

        if (course == null && mQuestion.question_analysis != null && !TextUtils.isEmpty(mQuestion.question_analysis.subject))
            course = new GradeBean(mQuestion.question_analysis.subject);

        // With no usable name the label and posCouse are left as they were.
        if (course == null || TextUtils.isEmpty(course.getName())) return;
        tv_couse.setText(course.getName());
        // Stops at the first match; when nothing matches, posCouse keeps its old value.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getName(), course.getName())) {
                posCouse = i;
                adapterCouse.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Adapter positions of the highlighted subject and type; -1 means nothing is selected.
     */
    int posCouse = -1;
    int posCouseType = -1;

    /**
     * Draws the image, the adapters, the knowledge tags, the stars and the grade from mQuestion,
     * then re-matches the subject and type. It runs once from initView and again after each
     * question reload, setting every listener and layout manager anew each time.
     */
    private void initUi() {
        GradeBean course = mQuestion.course;
        int difficulty = mQuestion.difficulty;
        List<KnowBean> knowledges = mQuestion.knowledges;

        // Unlike checkCouse, this writes the analysis subject into mQuestion.course, so save and
        // the knowledge dialog see it.
        if (course == null && mQuestion.question_analysis != null && !TextUtils.isEmpty(mQuestion.question_analysis.subject))
            mQuestion.course = new GradeBean(mQuestion.question_analysis.subject);

        // The local default of 1 is used only when indexing the label table below.
        if (difficulty == 0) difficulty = 1;
        if (knowledges == null) knowledges = new ArrayList<>();

        if (mQuestion.getImg_file_list().size() > 0) {
            ImagesBean imagesBean = mQuestion.getImg_file_list().get(0);
            ImgUtil.get().load(imagesBean.getUrl(), iv_img);

            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the thumbnail before opening the full-size image dialog.
                    ImgUtil.get().load(imagesBean.getUrl(), iv_img);
                    DialogUtil.showBigImg(activity, imagesBean.getUrl());
                }
            });
        }

        if (wrong) iv_star_0.setVisibility(View.VISIBLE);
        else iv_star_0.setVisibility(View.VISIBLE);

        adapterCouse.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Repaints the old and new rows, stores the picked subject, and clears the type
                // only when a different row was chosen, so tapping the current subject keeps its
                // type.
                int oldPos = posCouse;
                posCouse = position;
                adapterCouse.notifyItemChanged(oldPos);
                adapterCouse.notifyItemChanged(posCouse);

                mQuestion.course = adapterCouse.getItem(posCouse);
                if (posCouse != oldPos) {
                    //选择其他科目，则清除二级分类选择
                    posCouseType = -1;
                    mQuestion.category = null;
                    //刷新二级分类
                    checkCouseType();
                }
            }
        });
        // Subjects are laid out six per row and types five per row; a change duration of 0 stops
        // highlighted rows from flashing.
        rv_couse.setLayoutManager(new GridLayoutManager(activity, 6));
        rv_couse.setAdapter(adapterCouse);
        rv_couse.getItemAnimator().setChangeDuration(0);

        adapterCouseType.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int oldPos = posCouseType;
                posCouseType = position;
                adapterCouseType.notifyItemChanged(oldPos);
                adapterCouseType.notifyItemChanged(posCouseType);

                mQuestion.category = adapterCouseType.getItem(position);
            }
        });
        rv_couse_type.setLayoutManager(new GridLayoutManager(activity, 5));
        rv_couse_type.setAdapter(adapterCouseType);
        rv_couse_type.getItemAnimator().setChangeDuration(0);

        adapterKnow = new BaseQuickAdapter<KnowBean, BaseViewHolder>(R.layout.item_know_tag) {
            @Override
            protected void convert(BaseViewHolder holder, KnowBean item) {
                // Tag colours cycle by position modulo 3; position 4 takes index 1, giving
                // color_e0ebff behind color_5d8ff2 text.
                int pos = holder.getAdapterPosition();
                holder.setText(R.id.tv_know, item.content);
                int[] bg = new int[]{R.color.color_e2f8d7, R.color.color_e0ebff, R.color.color_ffe2eb};
                int[] textColor = new int[]{R.color.color_30ae70, R.color.color_5d8ff2, R.color.color_f55c93};
                holder.setBackgroundRes(R.id.tv_know, bg[pos % 3]);
                holder.setTextColor(R.id.tv_know, MiaUtil.color(textColor[pos % 3]));
            }
        };

        // Tapping any tag opens the whole knowledge picker rather than editing that one tag.
        adapterKnow.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showChooseKnow();
            }
        });
        rv_know.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv_know.setAdapter(adapterKnow);

        adapterKnow.setNewData(knowledges);
        if (adapterKnow.getItemCount() > 0) rv_know.setVisibility(View.VISIBLE);
        else rv_know.setVisibility(View.GONE);

        //难度星级
        int star = mQuestion.difficulty;
        if (star > 0) {
            String[] starS = new String[]{"容易", "较容易", "中等", "较难", "难"};
            // Difficulty 3 fills the first three stars and picks index 2, the middle label.
            tv_star.setText(starS[difficulty - 1]);
        }

        for (int i = 0; i < ll_star.getChildCount(); i++) {
            ImageView iv = (ImageView) ll_star.getChildAt(i);
            if (i < star) iv.setImageResource(R.drawable.ic_star);
            else iv.setImageResource(R.drawable.ic_star_n);

            // The star at child index i sets difficulty i+1 and repaints every star: tapping index
            // 1 fills two stars and shows label 1.
            final int starValue = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mQuestion.difficulty = starValue + 1;
                    int diff = mQuestion.difficulty;
                    for (int j = 0; j < ll_star.getChildCount(); j++) {
                        ImageView iv = (ImageView) ll_star.getChildAt(j);
                        if (j < diff) iv.setImageResource(R.drawable.ic_star);
                        else iv.setImageResource(R.drawable.ic_star_n);
                    }
                    String[] starS = new String[]{"容易", "较容易", "中等", "较难", "难"};
                    tv_star.setText(starS[diff - 1]);
                }
            });
        }

        // Runs after the adapters are wired so the matched rows can be repainted.
        updateGrade();

        checkCouse();
        checkCouseType();
    }

    KnowListDialog dialogKnowList;

    /**
     * Opens the knowledge picker for the current subject, scoped to the question's grade or,
     * failing that, the student's grade. A second tap while it is open is ignored, and nothing
     * opens without a subject name. The picker's result replaces both the tag list and
     * mQuestion.knowledges.
     */
    private void showChooseKnow() {
        if (dialogKnowList != null && dialogKnowList.isShowing()) return;
        if (mQuestion.course == null || TextUtils.isEmpty(mQuestion.course.getName())) {
            ToastUtil.show("请先选择学科");
            return;
        }
        dialogKnowList = new KnowListDialog(activity, new ObjListener() {
            @Override
            public void onResult(Object result) {
                List<KnowBean> list = (List<KnowBean>) result;
                adapterKnow.setNewData(list);
                mQuestion.knowledges = list;
                if (adapterKnow.getItemCount() > 0) rv_know.setVisibility(View.VISIBLE);
                else rv_know.setVisibility(View.GONE);
            }
        }, mQuestion.knowledges);

        dialogKnowList.couse = mQuestion.course.getName();
        if (mQuestion.grade != null){
            dialogKnowList.grade = mQuestion.grade;
        }else if (mQuestion.student!= null && mQuestion.student.grade!= null){
            dialogKnowList.grade = mQuestion.student.grade;
        }
        dialogKnowList.show();
        // Data is requested only after show().
        dialogKnowList.getData();
    }

    /**
     * Falls back to an empty bean when neither the question nor the student has a grade.
     */
    private void updateGrade() {
        GradeBean bean = new GradeBean();
        if (mQuestion.grade != null){
            bean = mQuestion.grade;
        }else if (mQuestion.student!= null && mQuestion.student.grade!= null){
            bean = mQuestion.student.grade;
        }
        tv_grade.setText(bean.getName());
    }

    @OnClick({R.id.ll_course, R.id.view_save, R.id.vg_know, R.id.ll_course_type})
    public void onClick(View view) {
        switch (view.getId()) {
            // Copies the grade number onto the current course object before the subject dialog
            // opens, so the dialog receives a course that carries the grade.
            case R.id.ll_course:
                GradeBean grade = new GradeBean();
                if (mQuestion.grade != null){
                    grade = mQuestion.grade;
                }else if (mQuestion.student!= null && mQuestion.student.grade!= null){
                    grade = mQuestion.student.grade;
                }

                GradeBean course = mQuestion.course;
                if (course != null){
                    course.setGrade(grade.getGrade());
                }

                ChooseSubSinDialog subSinDialog = new ChooseSubSinDialog(activity, mQuestion.course);
                subSinDialog.setListener(new ObjListener() {
                    @Override
                    public void onResult(Object result) {
                        GradeBean bean = (GradeBean) result;
                        GradeBean oldCouse = mQuestion.course;

                        tv_couse.setText(bean.getName());
                        mQuestion.course = bean;

                        //选择其他科目后，清除选择题型
                        if (oldCouse == null || !TextUtils.equals(oldCouse.getName(), bean.getName())) {
                            posCouseType = -1;
                            mQuestion.category = null;
                            tv_couse_type.setText("");
                            //刷新二级分类
                            checkCouseType();
                        }
                    }
                });
                subSinDialog.show();
                break;
            case R.id.ll_course_type:
                // Reads the subject name to scope the type dialog; the type row is shown only
                // after a subject has been matched.
                String name = mQuestion.course.getName();
                ChooseSubSinTypeDialog subSinTypeDialog = new ChooseSubSinTypeDialog(activity, name, mQuestion.category, user_id);
                subSinTypeDialog.setListener(new ObjListener() {
                    @Override
                    public void onResult(Object result) {
                        GradeBean bean = (GradeBean) result;

                        tv_couse_type.setText(bean.getName());
                        mQuestion.category = bean;
                    }
                });
                subSinTypeDialog.show();
                break;
            case R.id.vg_know:
                showChooseKnow();
                break;
            case R.id.view_save:
                save();
                break;
        }
    }

    /**
     * Checks in order subject, then type (only while the type row is visible), then at least one
     * knowledge point. On the first failure it shows a toast, scrolls to the bottom and stops.
     * Otherwise it uploads the tags with image 0.
     */
    private void save() {
        List<ImagesBean> listFile = mQuestion.getImg_file_list();
        ImagesBean imagesBean = listFile.get(0);

        List<String> contentList = new ArrayList<>();
        List<String> idList = new ArrayList<>();
        //验证科目
        GradeBean course = mQuestion.course;
        if (course == null) {
            ToastUtil.show("请选择题目科目");
            sv_content.fullScroll(ScrollView.FOCUS_DOWN);
            return;
        }

        //验证题型
        GradeBean category = mQuestion.category;
        if (ll_course_type.getVisibility() == View.VISIBLE){
            if (category == null || TextUtils.isEmpty(category.getName())) {
                ToastUtil.show("请选择题目题型");
                sv_content.fullScroll(ScrollView.FOCUS_DOWN);
                return;
            }
        }

        List<KnowBean> knowledges = mQuestion.knowledges;

        if (knowledges == null || knowledges.size() == 0) {
            ToastUtil.show("请选择知识点");
            sv_content.fullScroll(ScrollView.FOCUS_DOWN);
            return;
        }

        // Builds two parallel lists in tag order, so content i and id i describe the same
        // knowledge point.
        for (int i = 0; i < knowledges.size(); i++) {
            contentList.add(knowledges.get(i).content);
            idList.add(knowledges.get(i).knowledge_id);
        }
        long course_id = 0;
        if (course != null) course_id = course.getId();

        int diff = mQuestion.difficulty;

        NetManage.get().putImageQuestion(category, mQuestion.id, imagesBean, course_id, diff, contentList, idList, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                // For a wrong-question edit the question is handed back to TeacEditWrongActivity
                // before this screen finishes.
                if (wrong) TeacEditWrongActivity.addQues(mQuestion);
                finish();
                //已添加举一反三则不再匹配
                if (object.optBoolean("is_similar_added", true)) return;
                //仅语文、数学、英语匹配举一反三
                String couse = mQuestion.course.getName();
                if (!TextUtils.equals(couse, "语文")
                        && !TextUtils.equals(couse, "数学")
                        && !TextUtils.equals(couse, "英语")) return;
                // The lookup is still sent after finish() has been called, and its reply uses this
                // activity to show a toast or open SimilarActivity.
                NetManage.get().quesSimilar(mQuestion.id, new NetListener(false) {
                    @Override
                    public void onResult(JSONObject object) {
                        JSONArray jsonArray = object.optJSONArray("question_bank_list");
                        if (jsonArray == null || jsonArray.length() <= 0) {
                            ToastUtil.show("系统未匹配到举一反三的选题。", new ToastUtil.Builder().setDuration(Toast.LENGTH_LONG));
                            return;
                        }
                        SimilarActivity.start(activity, mQuestion.id);
                    }
                });
            }
        });
    }

    /**
     * Reloads the question when an answer update is broadcast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        switch (event.getCode()) {
            case MsgEvent.UPDATE_QUES_ANSWER:
                getQuestionInfo();
                break;
        }
    }

    /**
     * Fetches the server copy of the question and keeps the local launch fields and edits:
     * posHomeWork, dood_id, course, difficulty, knowledges, grade, and the category unless the
     * server one has a name. The loading indicator is hidden when the request ends, whatever the
     * result.
     */
    private void getQuestionInfo() {
        NetManage.get().quesInfo(mQuestion.id, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                QuestionSubBean bean = GsonUtils.getGson().fromJson(object.toString(), QuestionSubBean.class);
                bean.posHomeWork = mQuestion.posHomeWork;
                bean.dood_id = mQuestion.dood_id;
                if (bean.category == null || TextUtils.isEmpty(bean.category.getName()))
                    bean.category = mQuestion.category;

                bean.course = mQuestion.course;
                bean.difficulty = mQuestion.difficulty;
                bean.knowledges = mQuestion.knowledges;
                bean.grade = mQuestion.grade;
                mQuestion = bean;

                QuestionAnalysisBean question_analysis = bean.question_analysis;
                if (question_analysis != null) {

                    // Pairs knowledge names with ids by index; names [a, b, c] with ids [x, y]
                    // leave c without an id.
                    List<String> listKnow = question_analysis.getKnowledge_list();
                    List<String> know_id_list = question_analysis.knowledge_id_list;
                    if (listKnow != null) {
                        List<KnowBean> list = new ArrayList<>();
                        for (int i = 0; i < listKnow.size(); i++) {
                            KnowBean bean1 = new KnowBean(listKnow.get(i));
                            if (know_id_list != null && know_id_list.size() > i)
                                bean1.knowledge_id = know_id_list.get(i);
                            list.add(bean1);
                        }
                        mQuestion.knowledges = list;
                    }
                    // When an analysis is present, its knowledge list (if any) and its difficulty
                    // overwrite the values kept above.
                    mQuestion.difficulty = question_analysis.difficulty;
                    // The subject 其他 is blanked so that it never becomes a course.
                    if(TextUtils.equals(question_analysis.subject,"其他")){
                        question_analysis.subject = "";
                    }
                    if (mQuestion.course == null && !TextUtils.isEmpty(question_analysis.subject))
                        mQuestion.course = new GradeBean(question_analysis.subject);

                    // The form is redrawn only when the reply carries an analysis.
                    initUi();
                }
            }

            @Override
            public void onFinish() {
                hideLoad();
            }
        });
    }

}
