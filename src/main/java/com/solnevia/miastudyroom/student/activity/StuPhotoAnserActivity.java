/*
 * Shows a photo loaded from a file path, lets the student pick a grade and a subject, and turns
 * the photo into an order. When the static teacher field is set, each grade or subject choice and
 * the final submit are checked against that teacher's grade_list and course_list, and a mismatch
 * shows a toast instead. Submit uploads the bitmap through BoardManagerControl, then passes the
 * returned file id and url to NetManage.createOrder and opens StuFindTeacActivity with the new
 * order id. order_type (0 photo question, 1 homework) is read in getContentLayout, and initView
 * and the commit path use it for titles, labels and the order.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.ChooseLevelDialogPor;
import com.solnevia.miastudyroom.dialog.ChooseSubDialogP;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StuPhotoAnserActivity extends BaseActivity {
    @BindView(R.id.vg_tip)
    View vg_tip;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_couse)
    TextView tv_couse;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    Bitmap bitmap;

    GradeBean grade;
    GradeBean couse;
    String pathImg;
    long time;
    public static TeacherBean teacher;
    int order_type;//0：拍照提问 1：批作业

    /**
     * Puts the image path and order_type into the intent; getContentLayout reads both extras back,
     * and order_type defaults to 0 when absent.
     */
    public static void start(Context activity, String path, int order_type){
        activity.startActivity(new Intent(activity, StuPhotoAnserActivity.class)
                .putExtra("path", path)
                .putExtra("order_type",order_type)
        );
    }

    @Override
    public int getContentLayout() {
        // Read here rather than in initView because initView already branches on order_type and
        // pathImg.
        order_type = getIntent().getIntExtra("order_type",0);
        pathImg = getIntent().getStringExtra("path");
        return R.layout.act_photo_anser;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        setTitle("拍照提问");
        if(order_type==1){
            setTitle("拍作业");
        }
        bitmap = BitmapFactory.decodeFile(pathImg);
        iv_img.setImageBitmap(bitmap);

        grade = UserBean.get().getStudent_info().getGrade();
        if (grade != null) {
            tv_grade.setText(grade.getName());
        }
        // A fresh GradeBean stands for no subject chosen: the commit branch rejects a subject id
        // of 0, and chooseSub falls back to a new instance when the teacher does not teach the
        // pick.
        couse = new GradeBean();
        tv_couse.setText(couse.getName());

        // The view's width is only known after layout, so the height is computed in a one-shot
        // layout listener that removes itself on first call.
        iv_img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv_img.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Keeps the bitmap's aspect ratio, multiplying before dividing to avoid integer
                // truncation; e.g. width 1000 with a 3000x4000 bitmap gives 1333, which is capped
                // to 1000 if the app height is 2000. A zero result (unmeasured width) leaves the
                // layout untouched.
                int height = iv_img.getWidth() * bitmap.getHeight() / bitmap.getWidth();
                if (height > 0) {
                    if (height > MiaUtil.getAppHeight(activity) / 2) {
                        height = MiaUtil.getAppHeight(activity) / 2;
                    }
                    iv_img.getLayoutParams().height = height;
                    iv_img.requestLayout();
                }
            }
        });

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showBigImg(activity,bitmap);
            }
        });

        // Returning true consumes the long press so the click listener does not also open the
        // enlarged image.
        iv_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BaseDialog dialog = new BaseDialog(activity);
                dialog.setContentView(R.layout.dialog_photo_more);
                dialog.setBottom();
                dialog.show();

                // Homework mode only offers a retake, so the edit entry is hidden; edit just
                // finishes back to the previous screen, while reset also posts PHOTO_ANSER_RESET
                // before finishing.
                if(order_type==1){
                    dialog.findViewById(R.id.tv_edit).setVisibility(View.GONE);
                }
                dialog.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                dialog.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new MsgEvent(MsgEvent.PHOTO_ANSER_RESET).post();
                        finish();
                    }
                });
                return true;
            }
        });

        //tv_tip 长按照片编辑或重拍   长按照片重拍
        tv_tip.setText(order_type==0?"长按照片编辑或重拍":"长按照片重拍");

        //提交  确认提问    提交批改
        tv_commit.setText(order_type==0?"确认提问":"提交批改");


    }

    /**
     * Single handler for the four views bound in the ViewBinding class, dispatched by view id.
     */
    @OnClick({R.id.vg_grade, R.id.vg_couse, R.id.tv_commit, R.id.vg_tip})
    public void click(View view){
        switch (view.getId()){
            case R.id.vg_tip:
                vg_tip.setVisibility(View.GONE);
                break;
            case R.id.vg_grade:
                // Seeds the level dialog with the current grade, or an empty list if the student
                // has none.
                List<GradeBean> list = new ArrayList<>();
                if (grade != null) {
                    list.add(grade);
                }
                ChooseLevelDialogPor dialog = new ChooseLevelDialogPor(activity, true, list);
                dialog.setListener(new ObjListener() {
                    @Override
                    public void onResult(Object o) {
                        // Only the first selected grade is used; with a teacher set it must equal
                        // one of the teacher's grades exactly, otherwise the previous grade stays
                        // and the teacher's levels and courses are shown.
                        List<GradeBean> list = (List<GradeBean>) o;
                        GradeBean gradeBean = list.get(0);
                        boolean isTeach = true;
                        if(teacher!=null){
                            isTeach = false;
                            List<GradeBean> grade_list = teacher.grade_list;
                            for (int i = 0; i < grade_list.size(); i++) {
                                if (gradeBean.getGrade() == (grade_list.get(i).getGrade())) {
                                    isTeach = true;
                                    break;
                                }
                            }
                        }
                        if (!isTeach) {
                            toast();
                            return;
                        }
                        grade = gradeBean;
                        tv_grade.setText(grade.getName());
                    }
                });
                dialog.show();

                break;
            case R.id.vg_couse:
                chooseSub();
                break;
            case R.id.tv_commit:
                if (couse.getId() == 0) {
                    MiaUtil.toast("请选科目");
                    return;
                }
                // Unlike the grade dialog, this check compares bands only: a grade below 7 passes
                // if the teacher has any grade below 7, and any grade from 7 up passes if the
                // teacher has any grade above 6, so grade 8 is accepted for a teacher listing only
                // grade 11.
                boolean isTeach = true;
                if(teacher!=null){
                    isTeach = false;
                    List<GradeBean> grade_list = teacher.grade_list;
                    for (int i = 0; i < grade_list.size(); i++) {
                        if (grade.getGrade() < 7) {
                            if (grade_list.get(i).getGrade() < 7) {
                                isTeach = true;
                                break;
                            }
                        } else if (grade_list.get(i).getGrade() > 6) {
                            isTeach = true;
                            break;
                        }
                    }
                }
                if (!isTeach) {
                    toast();
                    return;
                }
                // The subject is re-checked by id against course_list even though chooseSub
                // already filtered it.
                boolean isTeachCouse = true;
                if(teacher!=null) {
                    isTeachCouse = false;
                    List<GradeBean> couse_list = teacher.course_list;
                    for (int i = 0; i < couse_list.size(); i++) {
                        if (couse.getId() == couse_list.get(i).getId()) {
                            isTeachCouse = true;
                            break;
                        }
                    }
                }
                if (!isTeachCouse) {
                    toast();
                    return;
                }

                // ignore repeated taps within 3 seconds
                if(System.currentTimeMillis()-time<3000)
                    return;
                // Stamped only after validation passes, so rejected taps do not start the 3 second
                // window; a later tap at time+2000 ms is ignored, at time+3000 ms it goes through.
                // The stamp is not cleared on failure, so a retry after an error also waits out
                // the window.
                time =System.currentTimeMillis();
                showLoad();
                // Upload first, order second: createOrder needs the uploaded url and file id, so
                // it is only called from onSuccess.
                BoardManagerControl.getInstance().sendImage(activity, bitmap, new LooperThread.LooperThreadCallBack() {
                    @Override
                    public void onSuccess(long o, String url, long lastCurrTime) {
                        int couseId = StuPhotoAnserActivity.this.couse.getId();
                        int gradeValue = grade.getGrade();
                        ImagesBean images_data = new ImagesBean();
                        images_data.setUrl(url);
                        images_data.setWidth(bitmap.getWidth());
                        images_data.setHeight(bitmap.getHeight());
                        // The same returned id is stored both as the image id and as its file id.
                        images_data.id = o;
                        images_data.setFile_id(o);
                        // A teacher id of 0 is sent when no teacher was preselected.
                        long teacherId = 0;
                        if (teacher != null) {
                            teacherId = teacher.user_id;
                        }
                        NetManage.get().createOrder(teacherId, couseId, images_data, gradeValue,order_type, new NetListener() {
                            @Override
                            public void onResult(JSONObject json) {
                                // The new order's id comes from the response's "id" field and
                                // opens the teacher search screen; FINISH_LOOK_CAMERA is posted so
                                // listening screens close, and the static teacher is cleared so
                                // the next session starts without a preselected teacher.
                                long order_id =json.optLong("id");
                                StuFindTeacActivity.start(activity,order_id);
                                new MsgEvent(MsgEvent.FINISH_LOOK_CAMERA).post();
                                finish();
                                teacher = null;
                            }

                            @Override
                            public void onFinish() {
                                // The loading indicator is hidden here on the order path and in
                                // onFailure on the upload path.
                                hideLoad();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String s, Object o) {
                        hideLoad();
                    }

                    @Override
                    public void onProgress(long o, long lastCurrTime) {


                    }
                });


                break;

        }
    }

    /**
     * The dialog opens with the current subject; a pick the teacher does not teach is discarded by
     * resetting couse, which then blocks submit until another subject is chosen.
     */
    private void chooseSub() {
        ChooseSubDialogP dialog = new ChooseSubDialogP(activity, couse);
        dialog.setListener(new ObjListener() {
            @Override
            public void onResult(Object o) {
                couse = (GradeBean) o;
                boolean isTeach = true;
                if(teacher!=null) {
                    isTeach = false;
                    List<GradeBean> couse_list = teacher.course_list;
                    for (int i = 0; i < couse_list.size(); i++) {
                        if (couse.getId() == (couse_list.get(i).getId())) {
                            isTeach = true;
                            break;
                        }
                    }
                }
                if (!isTeach) {
                    toast();
                    couse = new GradeBean();
                    return;
                }
                tv_couse.setText(couse.getName());
            }
        });
        dialog.show();
    }

    /**
     * Does nothing without a teacher; callers only reach it when a teacher check failed, which
     * needs a teacher.
     */
    private void toast() {
        if(teacher==null){
            return;
        }
        List<GradeBean> grade_list = teacher.grade_list;
        boolean canPri =false;//小学
        boolean canMid =false;//初中
        boolean canGreat =false;//高中
        String level ="";
        // Sorts the teacher's grades into three bands: below 7, 7 to 9, and 10 and above.
        for (int i = 0; i < grade_list.size(); i++) {
            if (grade_list.get(i).getGrade()< 7) {
                canPri=true;
            }else if (grade_list.get(i).getGrade()> 6&&grade_list.get(i).getGrade()<10) {
                canMid=true;
            }else {
                canGreat = true;
            }
        }
        // Joins the bands that are present in fixed order with a separator, e.g. grades 3 and 8
        // give the first two labels, and grades 11 only gives the third.
        if(canPri){
            level ="小学";
            if(canMid){
                level += "、初中";
            }
            if(canGreat){
                level += "、高中";
            }
        }else if(canMid){
            level ="初中";
            if(canGreat){
                level += "、高中";
            }
        }else if(canGreat){
            level ="高中";
        }

        List<GradeBean> couse_list = teacher.course_list;
        String couse="";
        // Joins course names with "/" and no trailing separator, e.g. two courses A and B give
        // "A/B"; an empty list gives an empty string.
        for(int i=0;i<couse_list.size();i++){
            if(i==couse_list.size()-1){
                couse+=couse_list.get(i).getName();
            }else {
                couse+=couse_list.get(i).getName()+"/";
            }
        }

        MiaUtil.toast(teacher.getNick() + "导师辅导的是" + level + couse + "，请更换老师提问");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
