/*
 * Drives a teacher's queue panel: a list of students waiting for help and a detail pane for the
 * selected one. Each entry is either a raised-hand call (it has user_call) or a submitted homework
 * (user_call is null). The list and the pane share two fields: pos, the selected row, and
 * currentStu, the entry shown in the pane. setData replaces the list and keeps the same selection
 * if it can. The button label that updateContent sets is read back by start1V1 to choose between
 * recording an answer and accepting the call.
 */
package com.solnevia.miastudyroom.teacher.frg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.QuestionAnalysisBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.WebAnswerDialog;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.teacher.activity.TeacClassActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacOrdersActivity;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.zhy.view.flowlayout.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends BaseFragment {
    @BindView(R.id.ll_no_data) View ll_no_data;
    @BindView(R.id.ll_body) View ll_body;
    @BindView(R.id.ll_no_body) View ll_no_body;
    @BindView(R.id.ll_content) View ll_content;
    @BindView(R.id.iv_img) ImageView iv_img;
    @BindView(R.id.rv_list) RecyclerView rvList;
    @BindView(R.id.tv_confirm) TextView tv_confirm;
    @BindView(R.id.tv_time) TextView tv_time;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_img_num) TextView tv_img_num;
    @BindView(R.id.ll_result) LinearLayout ll_result;
    @BindView(R.id.ll_tag) LinearLayout ll_tag;
    @BindView(R.id.fl_tag) FlowLayout fl_tag;

    /**
     * Created only on the first onCreateView, so setData and update check it for null before use.
     */
    BaseQuickAdapter<StudentBean, BaseViewHolder> adapter;
    /**
     * The entry last shown by updateContent; setData uses it to find the same entry again in a new
     * list.
     */
    StudentBean currentStu;
    /**
     * Adapter position of the selected row, starting at 0. convert reads it to draw the highlight
     * and start1V1 reads it to pick the student.
     */
    private int pos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is reused when the view is created again, so inflating, binding and adapter
        // setup happen only once.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_question, null);
            ButterKnife.bind(this, rootView);

            (adapter = new BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_question) {
                @Override
                protected void convert(BaseViewHolder holder, StudentBean item) {

                    // A call is timed from its call_time and a homework from its post_time, and
                    // each kind gets its own icon.
                    String callTime;
                    if (item.user_call != null) {
                        StudentBean item1 = item.user_call;
                        holder.setImageResource(R.id.iv_icon, R.drawable.ic_jushou_blue);
                        callTime = item1.call_time;
                    } else {
                        callTime = item.getStudy_goal().getHomework().post_time;
                        holder.setImageResource(R.id.iv_icon, R.drawable.ic_min_work_1);
                    }
                    holder.setText(R.id.tv_name, item.getNick());
                    // Milliseconds since the server timestamp; the seconds passed on are that
                    // value over 1000, so 90000 ms shows as 90 seconds.
                    long time = System.currentTimeMillis() - AddClassDialogNew.formatServerToDate(callTime).getTime();
                    holder.setText(R.id.tv_time, "等待 " + TeacClassActivity.getCurrentDurationStr((int) time / 1000));

                    // Only the row at pos gets the highlight background; every other row has its
                    // background cleared with 0, so reused holders do not keep a stale highlight.
                    if (pos == holder.getAdapterPosition()) {
                        holder.setBackgroundRes(R.id.ll_bg, R.drawable.bg_dfcbbf_r_32_left);
                    } else {
                        holder.setBackgroundRes(R.id.ll_bg, 0);
                    }
                }
            }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap on the row already selected does nothing. Otherwise both the old and
                    // the new row are redrawn, so exactly one stays highlighted, and the pane is
                    // refilled.
                    if (pos != position) {
                        int temp = pos;
                        pos = position;
                        QuestionFragment.this.adapter.notifyItemChanged(temp);
                        QuestionFragment.this.adapter.notifyItemChanged(position);
                        updateContent(QuestionFragment.this.adapter.getItem(position));
                    }
                }
            });
            rvList.setLayoutManager(new LinearLayoutManager(activity));
            rvList.setAdapter(adapter);
            // A change duration of zero makes the highlight move at once instead of cross-fading
            // on each notifyItemChanged.
            rvList.getItemAnimator().setChangeDuration(0);
        }
        return rootView;
    }

    /**
     * Fills the pane for one entry, with one branch for calls and one for homework. Each branch
     * sets visibility, the button label and the click action again, because the same views serve
     * both kinds.
     */
    private void updateContent(StudentBean item) {
        currentStu = item;

        long userId = item.getUser_id();
        if (item.user_call != null) {
            StudentBean call = item.user_call;
            tv_img_num.setVisibility(View.GONE);
            // A student in the room gets one label for status 1 and the other for status 4. A
            // student outside the room always gets the recording label, which start1V1 compares
            // against.
            if (RoomManager.getInstance().isInTheRoom(userId)) {
                if (call.getStatus() == 1) {
                    tv_confirm.setText("开始辅导");
                } else if (call.getStatus() == 4) {
                    tv_confirm.setText("录制答疑");
                }
            } else {
                tv_confirm.setText("录制答疑");
            }
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start1V1();
                }
            });

            // A call with no question images shows the no-data view and returns early, so the
            // image, time, title, answer link and tags are not changed.
            if (call.question == null || call.question.img_file_list == null || call.question.img_file_list.isEmpty()) {//没选题的
                ll_no_data.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.GONE);
                return;
            } else {
                ll_no_data.setVisibility(View.GONE);
                ll_content.setVisibility(View.VISIBLE);
            }

            QuestionSubBean question = call.question;
            if (question == null) return;
            List<ImagesBean> imgs = question.img_file_list;
            if (imgs != null && !imgs.isEmpty()) {
                ImgUtil.get().load(imgs.get(0).getUrl(), iv_img);
            }
            // Shows the month, day, hour and minute of the call in the device's default time zone.
            String date = new SimpleDateFormat("（MM月dd日 HH:mm）").format(AddClassDialogNew.formatServerToDate(call.call_time));
            tv_time.setText(date);
            tv_title.setText("问题详情");
            final QuestionAnalysisBean info = question.question_info;
            // The answer link appears only when answer_url is non-empty. Tapping it opens that URL
            // in a WebAnswerDialog, which is why info is captured as final.
            if (info != null && !TextUtils.isEmpty(info.answer_url)) {

                ll_result.setVisibility(View.VISIBLE);
                ll_result.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebAnswerDialog webAnswerDialog = new WebAnswerDialog(activity, info.answer_url);
                        webAnswerDialog.show();
                    }
                });
            } else {
                ll_result.setVisibility(View.GONE);
            }
            if (info != null && info.getKnowledge_list() != null && info.getKnowledge_list().size() != 0) {
                ll_tag.setVisibility(View.VISIBLE);
                List<String> tag = info.getKnowledge_list();
                // Old tags are removed first so that changing the selection does not pile up tags.
                // Empty strings are skipped.
                fl_tag.removeAllViews();
                for (int i = 0; i < tag.size(); i++) {
                    if (!TextUtils.isEmpty(tag.get(i))) {
                        View inflate = View.inflate(activity, R.layout.item_teac_tag1, null);
                        TextView tv_tag = inflate.findViewById(R.id.tv_tag);
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        // The right margin is the gap between neighbouring tags.
                        params.rightMargin = MiaUtil.size(R.dimen.size_px_12_w750);
                        tv_tag.setLayoutParams(params);
                        tv_tag.setText(tag.get(i));
                        fl_tag.addView(inflate);
                    }
                }
            } else {
                ll_tag.setVisibility(View.GONE);
            }
        } else {//没连麦展示作业
            // Homework has no answer link or tags, so the call-only sections are hidden and the
            // image count is shown instead.
            ll_result.setVisibility(View.GONE);
            ll_tag.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            tv_confirm.setText("去查阅");

            HomeWorkBean homework = item.getStudy_goal().getHomework();
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the order screen with this homework and the student's id.
                    TeacOrdersActivity.start(activity, homework, item.getUser_id());
                }
            });
            tv_title.setText("作业详情");
            String date = new SimpleDateFormat("（MM月dd日 HH:mm）").format(AddClassDialogNew.formatServerToDate(homework.post_time));
            tv_time.setText(date);
            tv_img_num.setVisibility(View.VISIBLE);
            // A null list counts as empty: the count reads 0 and no image is loaded.
            List<ImagesBean> image_file_list = homework.image_file_list;
            if (image_file_list == null) {
                image_file_list = new ArrayList<>();
            }
            tv_img_num.setText("共" + image_file_list.size() + "张");
            if (image_file_list.size() > 0) {
                ImgUtil.get().load(image_file_list.get(0).getUrl(), iv_img);
            }
        }
    }

    /**
     * A null or empty list hides the button and the body, shows the empty view and clears the
     * selection. The list is handed to RoomManager in every case, but the rows and pane change
     * only once the adapter exists.
     */
    public void setData(List<StudentBean> studentList) {
        if (studentList == null || studentList.size() == 0) {
            tv_confirm.setVisibility(View.GONE);
            ll_no_body.setVisibility(View.VISIBLE);
            ll_body.setVisibility(View.GONE);
            currentStu = null;
            pos = 0;
        } else {
            ll_no_body.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);
            ll_body.setVisibility(View.VISIBLE);
        }
        RoomManager.getInstance().setHanduplist(studentList);
        if (adapter != null) {
            if (studentList != null && studentList.size() > 0) {
                // Selection falls back to row 0. It moves to the row matching currentStu, by
                // call_id when both are calls and otherwise by study goal id. For example, if the
                // selected call's id now sits at index 2, pos becomes 2.
                pos = 0;
                if (null != currentStu) {
                    for (int i = 0; i < studentList.size(); i++) {
                        StudentBean item = studentList.get(i);
                        if (item.user_call != null && currentStu.user_call != null) {
                            if (item.user_call.call_id == currentStu.user_call.call_id) {
                                pos = i;
                                break;
                            }
                        } else {
                            if (item.getStudy_goal().id == currentStu.getStudy_goal().id) {
                                pos = i;
                                break;
                            }
                        }
                    }
                }
                // pos is settled before setNewData rebinds the rows, so the highlight lands on the
                // entry the pane now shows.
                updateContent(studentList.get(pos));
            }
            adapter.setNewData(studentList);
        }
    }

    /**
     * Acts on the row at pos and only for call entries. With the recording label it starts a room
     * for the call's question; otherwise it sets the target user and accepts the call by its id.
     */
    private void start1V1() {
        StudentBean item = adapter.getItem(pos);
        if (item == null) return;
        StudentBean user_call = item.user_call;
        if (user_call == null) return;
        if (tv_confirm.getText().toString().equalsIgnoreCase("录制答疑")) {
            //答疑录制
            RoomManager.getInstance().startRoom(item.getUser_id(), user_call.question);
        } else { //点击辅导
            if (adapter.getItemCount() == 0) return;
            RoomManager.getInstance().setToUser(item);
            RoomManager.getInstance().callAccept(item.getUser_id(), user_call.getCall_id());
        }
    }

    /**
     * Rebinds every row so the waiting times are recomputed from the current clock; does nothing
     * when the list is empty.
     */
    public void update() {
        if (adapter != null && adapter.getItemCount() > 0)
            adapter.notifyDataSetChanged();
    }
}
