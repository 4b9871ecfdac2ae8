/*
 * Shows a teacher the students waiting for help in the current room and the question of whichever
 * student is selected. update() pulls the hand-up list from RoomManager into a RecyclerView and
 * keeps the selected index `pos` in range. Selecting a row or refreshing calls updateContent,
 * which fills the detail pane and remembers that student in `mStu`. The confirm button lets the
 * teacher pick another teacher, sends a transfer request for `mStu`'s call and closes the dialog
 * when the server accepts it.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.QuestionAnalysisBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.ErrorCode;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.teacher.activity.TeacClassActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.tencent.android.tpush.XGPushManager;
import com.zhy.view.flowlayout.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.List;

public class QuestionListDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.ll_content)
    View ll_content;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_result)
    LinearLayout ll_result;
    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;
    @BindView(R.id.fl_tag)
    FlowLayout fl_tag;
    @BindView(R.id.ly_tea_nick)
    LinearLayout ly_tea_nick;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;

    /**
     * Each row shows one waiting student. convert() reads `pos` to decide which row is
     * highlighted.
     */
    BaseQuickAdapter<StudentBean, BaseViewHolder> adapter;
    private StudentBean mStu;
    /**
     * Index of the selected row in the adapter. It starts at 0, so the first student is selected
     * when the dialog opens.
     */
    private int pos;

    public QuestionListDialog(Context context) {
        super(context);
    }

    /**
     * Does nothing until onCreate has built the adapter. After that it replaces the rows with
     * RoomManager's current list, puts the row count in the title and shows the selected student.
     * An empty or null list closes the dialog. For example, if the list drops from 3 students to 2
     * while pos is 2, pos becomes 1 and the last student is shown.
     */
    public void update() {
        List<StudentBean> list = RoomManager.getInstance().getHanduplist();
        if (adapter != null) {
            adapter.setNewData(list);
            tvTitle.setText(String.format("请求答疑的学生列表(%s)", adapter.getItemCount()));
            if (list != null && list.size() > 0) {
                // keep the selection inside the list when it has shrunk
                if (pos >= list.size()) {
                    pos = list.size() - 1;
                }
                updateContent(list.get(pos));
            } else {
                dismiss();
            }
        }


    }

    /**
     * Rebinds every row so each waiting time is recomputed from the current clock. It needs
     * onCreate to have run, because adapter is null before that.
     */
    public void updateTime() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views would not exist yet.
        setContentView(View.inflate(activity, R.layout.dialog_question_list, null));
        setMatch();
        ButterKnife.bind(this);
        adapter = new BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_question) {
            @Override
            protected void convert(BaseViewHolder helper, StudentBean item) {
                helper.setText(R.id.tv_name, item.getNick());
                // Waiting time is now minus call_time in milliseconds, divided by 1000 to get
                // seconds. For example, a call made 90 000 ms ago passes 90.
                helper.setText(R.id.tv_time, "等待 " + TeacClassActivity.getCurrentDurationStr(
                        (int) (System.currentTimeMillis() -
                                AddClassDialogNew.formatServerToDate(item.call_time).getTime()) / 1000));
                if (pos == helper.getAdapterPosition()) {
                    helper.setBackgroundRes(R.id.ll_bg, R.drawable.bg_dfcbbf_r_32_left);
                    helper.setTextColor(R.id.tv_time, MiaUtil.color(R.color.color_535ef1));
                } else {
                    // Row holders are recycled, so a row that is not selected must have its
                    // background and colour reset explicitly. Otherwise it could keep the
                    // highlight from an earlier binding.
                    helper.setBackgroundRes(R.id.ll_bg, 0);
                    helper.setTextColor(R.id.tv_time, MiaUtil.color(R.color.color_5B3830));
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already selected does nothing. Otherwise both the old
                // and the new row are rebound so the highlight moves, and the detail pane switches
                // to the new student.
                if (pos != position) {
                    int old = pos;
                    pos = position;
                    QuestionListDialog.this.adapter.notifyItemChanged(old);
                    QuestionListDialog.this.adapter.notifyItemChanged(position);
                    updateContent(QuestionListDialog.this.adapter.getItem(position));
                }
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        rvList.setAdapter(adapter);
        // With a change duration of 0, notifyItemChanged swaps the highlight at once instead of
        // cross-fading.
        rvList.getItemAnimator().setChangeDuration(0);

        // Runs last so the adapter and RecyclerView exist when update() fills them.
        update();
    }


    /**
     * The confirm button is hidden first and shown again only for a question with images that has
     * not yet been transferred. A student with no question or no images gets the no-data
     * placeholder instead of the content pane. The request time at the end is set in both cases,
     * so it reads `mStu.call_time` whichever branch ran.
     */
    private void updateContent(StudentBean stuBean) {
        mStu = stuBean;
        tv_confirm.setVisibility(View.GONE);
        if (stuBean == null || stuBean.question == null || stuBean.question.img_file_list == null
                || stuBean.question.img_file_list.isEmpty()) {
            ll_no_data.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);

            QuestionSubBean data = stuBean.question;
            if (data == null) {
                return;
            }

            QuestionAnalysisBean info = data.question_info;
            // The answer row appears only when answer_url is non-empty. Tapping it opens that URL
            // in a WebAnswerDialog.
            if (info == null || TextUtils.isEmpty(info.answer_url)) {
                ll_result.setVisibility(View.GONE);
            } else {
                ll_result.setVisibility(View.VISIBLE);
                ll_result.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new WebAnswerDialog(activity, info.answer_url).show();
                    }
                });
            }
            if (info == null || info.getKnowledge_list() == null || info.getKnowledge_list().size() == 0) {
                ll_tag.setVisibility(View.GONE);
            } else {
                ll_tag.setVisibility(View.VISIBLE);
                List<String> tagList = info.getKnowledge_list();
                // Clears the tags of the previously selected student before adding this one's.
                // Empty strings in the list are skipped, so they add no tag view.
                fl_tag.removeAllViews();
                for (int i = 0; i < tagList.size(); i++) {
                    if (!TextUtils.isEmpty(tagList.get(i))) {
                        View view = View.inflate(activity, R.layout.item_teac_tag1, null);
                        TextView tv = view.findViewById(R.id.tv_tag);
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.rightMargin = MiaUtil.size(R.dimen.size_px_12_w750);
                        tv.setLayoutParams(lp);
                        tv.setText(tagList.get(i));
                        fl_tag.addView(view);
                    }
                }
            }
            List<ImagesBean> fls = data.img_file_list;
            if (fls != null && !fls.isEmpty()) {
                ImgUtil.get().load(fls.get(0).getUrl(), iv_img);
                // The header shows the logged-in user's avatar and nick with a teacher suffix, not
                // the student's.
                ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), iv_head);
                tv_name.setText(UserBean.get().getNick() + "老师");
                // A null transfer_user is the only case in which the transfer button is offered.
                if (data.transfer_user == null) {
                    tv_confirm.setVisibility(View.VISIBLE);
                }

                // This listener replaces the one the binding class put on iv_img, so image taps
                // from here on go straight to the enlarged-image view.
                iv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showBigImg(activity, fls.get(0).getUrl());
                    }
                });
            }
        }
        // Formats the request time as month, day, hour and minute inside full-width parentheses.
        String stringTime = new SimpleDateFormat("（MM月dd日 HH:mm）").
                format(AddClassDialogNew.formatServerToDate(mStu.call_time));
        tv_time.setText(stringTime);
    }


    @OnClick({R.id.iv_close, R.id.tv_confirm, R.id.iv_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_img:
                // Uses the student last passed to updateContent, not the adapter's current row.
                List<ImagesBean> fls = mStu.question.img_file_list;
                if (fls == null || fls.isEmpty()) return;
                DialogUtil.showBigImg(activity, fls.get(0).getUrl());
                break;
            case R.id.tv_confirm:
                // TeacListDialog returns the chosen teacher. The request carries the room id, this
                // call's id, the chosen teacher as to_user and the logged-in user as
                // transfer_user.
                new TeacListDialog(activity, true, bean -> {
                    JsonObject json = new JsonObject();
                    json.addProperty("classroom_id", RoomManager.getInstance().mRid);
                    json.addProperty("call_id", mStu.call_id);
                    JsonObject j1 = new JsonObject();
                    j1.addProperty("user_id", bean.getUser_id());
                    j1.addProperty("nick", bean.getNick());
                    j1.addProperty("avatar_url", bean.getAvatar_url());
                    json.add("to_user", j1);
                    JsonObject j2 = new JsonObject();
                    j2.addProperty("user_id", UserBean.get().getUser_id());
                    j2.addProperty("nick", UserBean.get().getNick());
                    j2.addProperty("avatar_url", UserBean.get().getAvatar_url());
                    json.add("transfer_user", j2);
                    // On success the dialog hides the button and posts UPDATE_STU_LIST so other
                    // screens reload the list. It then closes and clears all pending push
                    // notifications.
                    NetManage.get().sendMsg("consultroom.call.transfer", (JsonObject) GsonUtils.getGson().toJsonTree(json), new NetListener() {
                        @Override
                        public void onMsg(Object obj) {
                            tv_confirm.setVisibility(View.GONE);
                            new MsgEvent(MsgEvent.UPDATE_STU_LIST).post();
                            QuestionListDialog.this.dismiss();
                            XGPushManager.cancelAllNotifaction(MiaApplication.getApp());
                        }

                        @Override
                        public void onFailMsg(int code) {
                            // Each of these two codes shows its own toast and closes the dialog.
                            // Any other code shows the message ErrorCode maps it to and leaves the
                            // dialog open so the teacher can retry.
                            if (code == 2046) {
                                MiaUtil.toast("呼叫已取消");
                                QuestionListDialog.this.dismiss();
                            } else if (code == 2054) {
                                MiaUtil.toast("呼叫已转移");
                                QuestionListDialog.this.dismiss();
                            } else {
                                MiaUtil.toast(ErrorCode.getInstance().getMsg(code));

                            }
                        }
                    });
                }).show();
                break;
            default:
        }
    }
}
