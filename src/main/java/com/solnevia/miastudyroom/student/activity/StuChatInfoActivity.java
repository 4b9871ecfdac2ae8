/*
 * Shows one question order. It fills in the grade, a colored subject tag, the title, the student's
 * name and avatar, the formatted time and the question image, which opens large when tapped. For a
 * type-0 order viewed by a teacher, a button opens the answer page in a web dialog. Both order and
 * question come from intent extras put by start. All of the filling runs inside one try block that
 * ignores exceptions, so a failure at any step leaves the remaining views unfilled.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.OrderBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.WebAnswerDialog;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StuChatInfoActivity extends BaseActivity {

    @BindView(R.id.tv_grade) TextView tv_grade;
    @BindView(R.id.tv_tag) TextView tv_tag;
    @BindView(R.id.tv_title_1) TextView tv_title_1;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_time) TextView tv_time;
    @BindView(R.id.iv_img) ImageView iv_img;
    @BindView(R.id.iv_head) ImageView iv_head;
    @BindView(R.id.tv_bt) View tv_bt;

    OrderBean order;
    /**
     * Read only when the teacher's answer button is tapped, for its answer_url.
     */
    QuestionSubBean question;

    public static void start(Context context, OrderBean order, QuestionSubBean question){
        context.startActivity(new Intent(context, StuChatInfoActivity.class)
                .putExtra("order", order)
                .putExtra("question", question));
    }


    @Override
    public int getContentLayout() {
        order = (OrderBean)getIntent().getSerializableExtra("order");
        question = (QuestionSubBean)getIntent().getSerializableExtra("question");
        return R.layout.act_chat_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleTop();
        iniBack();
         setTitle("问题详情");
        try {
            // grade is the only optional part that is checked; the course, student_info and image
            // are dereferenced directly.
            if (order.grade != null)
                tv_grade.setText(order.grade.getName());
            tv_tag.setText(order.course.getName());
            tv_tag.setTextColor(DpUtil.subTextColor(order.course.getName()));
            tv_tag.setBackground(DpUtil.subTextBg(order.course.getName()));
            tv_title_1.setText(order.title);
            tv_name.setText(order.student_info.getNick());

            // add_time is parsed into a Date and printed as month, day and 24-hour time, so 7
            // March at 14:05 shows as 03月07日 14:05, using the device's default time zone.
            Date date = AddClassDialogNew.formatServerToDate(order.add_time);
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
            tv_time.setText(sdf.format(date));

            ImgUtil.get().loadCircle(order.student_info.getAvatar_url(), iv_head);
            ImgUtil.get().load(order.image.getUrl(), iv_img);


            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same URL that was loaded into the thumbnail.
                    DialogUtil.showBigImg(activity, order.image.getUrl());
                }
            });

            // The button appears only when both hold: the order is type 0 and the current user is
            // a teacher. Otherwise it is hidden.
            if (order.type == 0 && UserBean.get().isTeac()) {
                tv_bt.setVisibility(View.VISIBLE);
                tv_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The token is read at tap time and joined with "&", so answer_url must
                        // already carry a query part.
                        String uri = question.answer_url + "&token=" + SpUtil.get().getKeyToken();
                        new WebAnswerDialog(activity, uri).show();
                    }
                });
            } else {
                tv_bt.setVisibility(View.GONE);
            }


        } catch (Exception e){

        }

    }

}
