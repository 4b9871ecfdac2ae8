/*
 * Shows the exercises of one classroom record in a left list and, for the selected exercise, its
 * submitted answers in a right list. The record id and an "over" flag arrive through start or
 * startOver, and a set flag hides the create button. updateleft fetches the exercise list with
 * roomTask. It runs on every onResume, on the "classroom.exercise.add" socket action and on
 * UPDATE_TEAC_TASK_LIST events. It keeps the selected index posLeft in range and calls
 * updateContent, which rebuilds the right-hand list. Tapping an answer loads its detail and opens
 * TeacTestShowActivity at that position.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.StudyWorkBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.bean.exercise.AnswerBean;
import com.solnevia.miastudyroom.bean.exercise.ExerciseBean;
import com.solnevia.miastudyroom.bean.exercise.RoomTaskResultBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.uiview.ShadowFrameLayout;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TeacRoomTaskActivity extends BaseActivity {
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_task)
    LinearLayout llTask;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.fl_content)
    LinearLayout flContent;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    BaseQuickAdapter<RoomTaskResultBean, BaseViewHolder> adapterLeft;

    /**
     * True only when the screen was opened through startOver.
     */
    boolean over;
    /**
     * Defaults to 0 when the extra is missing; every roomTask request uses this id.
     */
    long record_id;
    /**
     * The item most recently passed to updateContent, and null until the first load. The ll_task
     * click reads it to show the exercise's images.
     */
    RoomTaskResultBean currentTask;

    public static void startOver(Context context, long id) {
        Intent intent = new Intent(context, TeacRoomTaskActivity.class);
        intent.putExtra("record_id", id);
        intent.putExtra("over", true);
        context.startActivity(intent);
    }

    public static void start(Context context, long id) {
        Intent intent = new Intent(context, TeacRoomTaskActivity.class);
        intent.putExtra("record_id", id);
        context.startActivity(intent);
    }


    @Override
    public int getContentLayout() {
        record_id = getIntent().getLongExtra("record_id", 0);
        over = getIntent().getBooleanExtra("over", false);
        return R.layout.act_teac_room_task;
    }

    /**
     * Index of the highlighted left row; the first row is selected at the start.
     */
    int posLeft = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        if (over) {
            findViewById(R.id.fl_create).setVisibility(View.GONE);
        }
        adapterLeft = new BaseQuickAdapter<RoomTaskResultBean, BaseViewHolder>(R.layout.item_teac_task) {
            @Override
            protected void convert(BaseViewHolder helper, RoomTaskResultBean item) {
                ShadowFrameLayout llBg = helper.getView(R.id.sfl_bg);
                // The highlight depends only on posLeft, so a change of selection must redraw both
                // the old and the new row, as the click listener does.
                if (posLeft == helper.getAdapterPosition()) {
                    helper.setBackgroundRes(R.id.ll_bg, R.drawable.bg_fff_r_24);
                    helper.setVisible(R.id.iv_jiao, true);
                    llBg.updateShadow(R.color.black_60);
                } else {
                    llBg.updateShadow(R.color.color_transparent);
                    helper.setVisible(R.id.iv_jiao, false);
                    helper.setBackgroundRes(R.id.ll_bg, R.drawable.bg_99e6dbc6_r_24);
                }
                ExerciseBean ex = item.getExercise();
                // A row without an exercise sets only its highlight. Its title, time and tag views
                // keep whatever a recycled holder last showed.
                if (item.getExercise() == null) {
                    return;
                }
                helper.setText(R.id.tv_title, ex.getTitle());
                helper.setText(R.id.tv_time, DateUtils.formatDate2(AddClassDialogNew.formatServerToDate(item.getExercise().getRelease_time())));
                // The tag has three states. With both counts 0 it shows that nobody has finished.
                // Any unreviewed answers take priority, so review 3 and unreview 2 shows "2份待批改".
                // Otherwise the review count is shown, for example "5人已完成".
                if (item.getReview_count() == 0 && item.getUnreview_count() == 0) {
                    helper.setText(R.id.tv_tag, "无人完成");
                    helper.setBackgroundRes(R.id.tv_tag, R.drawable.bg_e5edff_r_24);
                    helper.setTextColor(R.id.tv_tag, MiaUtil.color(R.color.color_4785ff));

                } else if (item.getUnreview_count() != 0) {
                    helper.setText(R.id.tv_tag, item.getUnreview_count() + "份待批改");
                    helper.setBackgroundRes(R.id.tv_tag, R.drawable.bg_ffe1e1_r_24);
                    helper.setTextColor(R.id.tv_tag, MiaUtil.color(R.color.color_fa4d4d));

                } else {
                    helper.setText(R.id.tv_tag, item.getReview_count() + "人已完成");
                    helper.setBackgroundRes(R.id.tv_tag, R.drawable.bg_e2f6d7_r_24);
                    helper.setTextColor(R.id.tv_tag, MiaUtil.color(R.color.color_00a654));
                }
            }
        };
        rvLeft.setLayoutManager(new LinearLayoutManager(activity));
        rvLeft.setAdapter(adapterLeft);
        adapterLeft.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already selected does nothing. Any other tap redraws
                // both rows and rebuilds the right-hand side.
                if (position != posLeft) {
                    adapterLeft.notifyItemChanged(posLeft);
                    posLeft = position;
                    adapterLeft.notifyItemChanged(posLeft);
                    updateContent(adapterLeft.getItem(posLeft));
                }
            }
        });
        // Registered with this activity as owner; onDestroy removes it under the same action name.
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.exercise.add", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String serverAction, Object serviceData) {
                updateleft();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebSocketUtils.getInstance().removeServerRequestListener(this, "classroom.exercise.add");
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateleft();
    }

    private void updateleft() {
        NetManage.get().roomTask(record_id, new NetListener() {
            @Override
            public void onResult(JSONObject data) {
                // A missing key or an empty array ends in the null or size check below and shows
                // the no-data layout.
                String exercise_list = data.optString("exercise_list");
                List<RoomTaskResultBean> lL = GsonUtils.getGson().fromJson(exercise_list, new TypeToken<List<RoomTaskResultBean>>() {
                }.getType());
                if (lL != null && lL.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                    // If posLeft was 4 and the reload returns 3 items, the selection becomes 2.
                    if (posLeft >= lL.size()) {
                        posLeft = lL.size() - 1;
                    }
                    adapterLeft.setNewData(lL);
                    // Uses the remembered posLeft index, moved to the last item when a reload
                    // returns fewer items than that index.
                    updateContent(lL.get(posLeft));
                    flContent.setVisibility(View.VISIBLE);

                } else {
                    llNoData.setVisibility(View.VISIBLE);
                    flContent.setVisibility(View.GONE);

                }

            }
        });
    }

    private void updateContent(RoomTaskResultBean item) {
        currentTask = item;
        // The count is reviewed plus unreviewed answers, so 3 and 2 gives "(5人)".
        tvTitle.setText(String.format("已完成的练习(%s人)", item.getReview_count() + item.getUnreview_count()));
        List<AnswerBean> list = item.getAnswer_list();
        if (list == null || list.size() == 0) {
            rvRight.setVisibility(View.GONE);
            llNoContent.setVisibility(View.VISIBLE);
        } else {
            rvRight.setVisibility(View.VISIBLE);
            llNoContent.setVisibility(View.GONE);

            // A new adapter is built on each call and replaces the previous one on rvRight,
            // together with its click listener.
            BaseQuickAdapter adapter = new BaseQuickAdapter<AnswerBean, BaseViewHolder>(R.layout.item_task_answer) {
                @Override
                protected void convert(BaseViewHolder helper, AnswerBean item) {
                    StudyWorkBean student = item.getStudent();
                    helper.setText(R.id.tv_name, student.getNick());
                    ImgUtil.get().loadCircle(student.getAvatar_url(), (ImageView) helper.getView(R.id.iv_head));
                    helper.setImageResource(R.id.iv_sex, ImgUtil.getSex(student.getGender()));
                    // The server time is converted to a Date and then to milliseconds, because
                    // formatDate4 takes the millisecond value.
                    helper.setText(R.id.tv_time, "提交时间：" + DateUtils.formatDate4(AddClassDialogNew.formatServerToDate(item.getPost_time()).getTime()));
                    // Status 0 is shown as awaiting marking; every other value is shown as marked.
                    if (item.getStatus() == 0) {
                        helper.setText(R.id.tv_do, "待批改");
                        helper.setTextColor(R.id.tv_do, MiaUtil.color(R.color.color_ff6262));
                    } else {
                        helper.setText(R.id.tv_do, "已批改");
                        helper.setTextColor(R.id.tv_do, MiaUtil.color(R.color.color_535ef1));
                    }
                }
            };
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    // The position is captured at tap time and used again in the callback to
                    // replace the entry and open the viewer.
                    NetManage.get().getAnswerDetail(((AnswerBean) adapter.getItem(position)).getId(), new NetListener() {
                        @Override
                        public void onResult(JSONObject data) {
                            AnswerBean answerBean = GsonUtils.getGson().fromJson(data.toString(), AnswerBean.class);

                            // Swaps the summary entry for the fetched detail, so
                            // TeacTestShowActivity gets full data at the tapped index.
                            list.set(position, answerBean);
                            TeacTestShowActivity.start(activity, list, position);
                        }
                    });

                }
            });
            adapter.setNewData(list);
            rvRight.setLayoutManager(new LinearLayoutManager(activity));
            rvRight.setAdapter(adapter);
        }
    }


    /**
     * fl_create and tv_create both open TeacSendTaskActivity.
     */
    @OnClick({R.id.fl_create, R.id.ll_task, R.id.tv_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_create:
            case R.id.tv_create:
                startActivity(new Intent(activity, TeacSendTaskActivity.class));
                break;
            case R.id.ll_task:
                // The image dialog opens only when an exercise with an image list has been loaded,
                // and it starts at the first image.
                if (currentTask != null && currentTask.getExercise() != null && currentTask.getExercise().getImage_file_list() != null) {
                    DialogUtil.showImgList(activity, currentTask.getExercise().getTitle() + "原题详情", currentTask.getExercise().getImage_file_list(), 0);
                }
                break;
        }
    }

    /**
     * Runs on the main thread, so updateleft can be called directly. Event codes other than
     * UPDATE_TEAC_TASK_LIST are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        switch (event.getCode()) {
            case MsgEvent.UPDATE_TEAC_TASK_LIST:
                updateleft();
                break;
        }
    }
}
