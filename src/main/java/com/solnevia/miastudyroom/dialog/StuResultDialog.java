/*
 * Lists teacher messages for the student (a recorded answer, corrected homework or a reviewed
 * exercise) and opens the matching screen when a row's view button is tapped. onCreate registers
 * with EventBus, builds the adapter, enables load-more and loads page 1. dismiss unregisters from
 * EventBus. getData moves forward through pages using page and size. A refresh triggered by
 * UPDATE_STU_RESULT_MSG fetches page 1 again and puts only new ids on top. The close button
 * refuses while any row still has status 0.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.UserMsgBean;
import com.solnevia.miastudyroom.bean.UserMsgContentBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.bean.exercise.AnswerBean;
import com.solnevia.miastudyroom.bean.exercise.ExerciseBean;
import com.solnevia.miastudyroom.bean.exercise.RoomTaskBean;
import com.solnevia.miastudyroom.doodle.doodleview.utils.DoodleUtil;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.StuResultInfoActivity;
import com.solnevia.miastudyroom.student.activity.StuTaskInfoActivity;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StuResultDialog extends BaseDialog {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Shared by the row binder, the click handler, getData and the close checks. Each item's
     * status decides whether the dialog may close.
     */
    BaseQuickAdapter<UserMsgBean, BaseViewHolder> adapter;
    /**
     * The next page that load-more will request. It starts at 1 and goes up only when a full page
     * of size rows arrives.
     */
    int page = 1;
    int size = 20;

    public StuResultDialog(Context context) {
        super(context);
    }

    public static void start(Context context) {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Checked first so that a second dismiss does not try to unregister again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        switch (event.getCode()) {
            case MsgEvent.UPDATE_STU_RESULT_MSG: {
                // Refresh fetches page 1 and leaves page and the load-more state untouched.
                getData(true);
                break;
            }

            case MsgEvent.UPDATE_COMMENT: {
                // The payload must be a Long message id; any other type fails the cast.
                long msgId = (long) event.getData();
                CommentDialog.start(activity, msgId);
                break;
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_stu_result);
        setCancelable(false);
        ButterKnife.bind(this);
        // onCreate runs only once per dialog instance, so the dialog does not register again if it
        // is shown again after dismiss.
        EventBus.getDefault().register(this);
        (adapter = new BaseQuickAdapter<UserMsgBean, BaseViewHolder>(R.layout.item_stu_result) {
            @Override
            protected void convert(BaseViewHolder holder, UserMsgBean bean) {
                UserMsgContentBean data = bean.getData();
                // A row without data or without a teacher is skipped, and its holder keeps
                // whatever views it already had.
                if (data == null || data.teacher == null) {
                    return;
                }
                TeacherBean teacher = data.teacher;
                ImgUtil.get().loadCircle(teacher.avatar_url, holder.getView(R.id.iv_head));
                holder.setImageResource(R.id.iv_sex, ImgUtil.getSex(teacher.gender));
                String day = DateUtils.getDay(AddClassDialogNew.formatServerToDate(data.end_time));
                String content = "";
                // The checks run in a fixed order: question, then homework, then answer. The click
                // handler uses the same order, so the text matches the screen that opens.
                if (data.question_id != 0) {
                    content = "为你录制了答疑";
                } else if (data.homework != null) {
                    try {
                        content = data.homework.course_name;
                    } catch (Exception e) {
                    }
                    // For example, course name X gives "为你批改了X作业". Homework of type 2 then
                    // replaces this with the weekly-test text.
                    content = "为你批改了" + content + "作业";
                    if (data.homework.type == 2) {
                        content = "为你批改了周测";
                    }
                } else if (data.answer_id != 0) {
                    content = "为你批阅了习题";
                }
                holder.setText(R.id.tv_text, content);


                holder.setText(R.id.tv_name, teacher.nick + "老师");
                holder.setText(R.id.tv_time, day);
                // Registers tv_view with the adapter so that its taps reach onItemChildClick.
                holder.addOnClickListener(R.id.tv_view);

                //0-未查看  1-已查看
                holder.setBackgroundRes(R.id.tv_view, bean.status == 0 ? R.drawable.bg_adb3ff_6a74ed_r_32 : R.drawable.bg_e6d8c6_r_40);
                // Status 0 (unviewed) gets the filled button with white text; any other status
                // gets the beige button with dark text.
                holder.setTextColor(R.id.tv_view, bean.status == 0 ? MiaUtil.color(R.color.color_fff) : MiaUtil.color(R.color.color_5B3830));
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                UserMsgBean bean = StuResultDialog.this.adapter.getItem(position);
                int id = view.getId();
                if (id == R.id.tv_view) {
                    // Ignores a second tap that comes too quickly after the first.
                    if (DoodleUtil.isFastDoubleClick()) {
                        return;
                    }
                    UserMsgContentBean data = bean.getData();
                    List<Long> ids = new ArrayList<>();
                    ids.add(StuResultDialog.this.adapter.getItem(position).id);
                    // The local status changes to 1 only in onResult, so the close button keeps
                    // refusing until the server call succeeds.
                    NetManage.get().viewUserMsg(ids, new NetListener() {
                        @Override
                        public void onResult(JSONObject jsonObject) {
                            StuResultDialog.this.adapter.getItem(position).status = 1;
                            StuResultDialog.this.adapter.notifyItemChanged(position);
                        }
                    });
                    // The viewed request has already gone out at this point; a null data only
                    // skips opening a screen.
                    if (data == null) {
                        return;
                    }
                    if (data.question_id != 0) {
                        long question_id = data.question_id;
                        NetManage.get().quesInfo(question_id, new NetListener(false) {
                            @Override
                            public void onResult(JSONObject jsonObject) {
                                QuestionSubBean questionSubBean = GsonUtils.getGson().fromJson(jsonObject.toString(), QuestionSubBean.class);
                                StuResultInfoActivity.start(activity, questionSubBean);
                            }
                        });
                    } else if (data.homework != null) {
                        JSActivity.startMe(activity, data.homework, UserBean.get().getNick());
                    } else if (data.answer_id != 0) {
                        long answerId = data.answer_id;

                        // Filled in two chained requests. The exercise id comes from the answer,
                        // and the activity starts only after both requests succeed.
                        RoomTaskBean roomTask = new RoomTaskBean();
                        NetManage.get().getAnswerDetail(answerId, new NetListener() {
                            @Override
                            public void onResult(JSONObject jsonObject) {
                                AnswerBean answerBean = GsonUtils.getGson().fromJson(jsonObject.toString(), AnswerBean.class);
                                roomTask.setAnswer(answerBean);

                                NetManage.get().getExercise(answerBean.exercise_id, new NetListener() {
                                    @Override
                                    public void onResult(JSONObject jsonObject) {
                                        ExerciseBean data = GsonUtils.getGson().fromJson(jsonObject.toString(), ExerciseBean.class);
                                        roomTask.setExercise(data);
                                        StuTaskInfoActivity.start(activity, roomTask);
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        // Each load-more request fetches the current page through getData(false).
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(false);
            }
        }, rv_list);
        // The first load has page 1, so onResult replaces the rows with setNewData.
        getData(false);
    }

    private void getData(boolean refresh) {
        // A refresh always asks for page 1; normal paging asks for the current page.
        NetManage.get().userMsg(0, refresh ? 1 : page, size, new NetListener() {
            // Set in onResult and read in onFinish. If onResult does not run before onFinish, it
            // stays false and load-more is ended.
            boolean hasMore = false;

            @Override
            public void onFinish() {
                // A refresh leaves the load-more footer as it is.
                if (refresh) {
                    return;
                }
                if (!hasMore) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
                hasMore = false;
            }

            @Override
            public void onResult(JSONObject jsonObject) {
                List<UserMsgBean> list = GsonUtils.getGson().fromJson(jsonObject.optString("list"), new TypeToken<List<UserMsgBean>>() {
                }.getType());
                // A null list counts as empty, so a paging load of it ends load-more (0 is not
                // 20).
                if (list == null) {
                    list = new ArrayList<>();
                }
                // A non-refresh load of page 1 replaces all rows.
                if (refresh || page == 1) {
                    if (refresh) {
                        // Prepend only the messages newer than the first unviewed one already shown
                        UserMsgBean itemBean = null;
                        List<UserMsgBean> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).status == 0) {
                                itemBean = data.get(i);
                                break;
                            }
                        }
                        // index counts the inserted rows so new rows keep the server order at the
                        // top. For example, with a reply of ids 9, 8, 7, 5 and the first unviewed
                        // row shown being 7, ids 9 and 8 go to positions 0 and 1 (if absent) and
                        // the loop stops at 7.
                        int index = 0;
                        if (itemBean != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).id == itemBean.id) {
                                    break;
                                }
                                if (!containsId(data, list.get(i).id)) {
                                    adapter.addData(index++, list.get(i));
                                }
                            }
                        } else {
                            // With no unviewed row shown, every id from page 1 that is not already
                            // present is put on top.
                            for (int i = 0; i < list.size(); i++) {
                                if (!containsId(data, list.get(i).id)) {
                                    adapter.addData(index++, list.get(i));
                                }
                            }
                        }
                    } else {
                        adapter.setNewData(list);
                    }
                } else {
                    // Rows a refresh put on top shift the pages down, so those already shown are skipped.
                    for (UserMsgBean item : list) {
                        if (!containsId(adapter.getData(), item.id)) {
                            adapter.addData(item);
                        }
                    }
                }

                // A refresh never moves page forward or changes hasMore.
                if (refresh) {
                    return;
                }
                // A full page means there may be more. For example, 20 rows move page to 2, while
                // 7 rows end paging. A total that is an exact multiple of 20 costs one extra empty
                // request.
                if (list.size() == size) {
                    page++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }
        });
    }

    /**
     * A linear scan by id, used to keep duplicate messages out of the list.
     */
    private boolean containsId(List<UserMsgBean> data, long id) {
        for (UserMsgBean item : data) {
            if (item.id == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * The dialog becomes cancelable only when every row has a status other than 0, when the list
     * is empty, or when there is no adapter yet.
     */
    private void checkHas() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getItem(i).status == 0) {
                    setCancelable(false);
                    return;
                }
            }
        }
        setCancelable(true);
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        // An empty list lets the dialog close; any row with status 0 blocks it with a toast.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).status == 0) {
                ToastUtil.showFailed("请查看所有消息才能关闭哦~");
                return;
            }
        }
        dismiss();
    }
}
