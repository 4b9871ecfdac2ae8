/*
 * Shows the student's own rooms, loaded in a single request with no paging, in a two-span grid
 * with a no-data view, and redraws the rows every five seconds while the screen is visible and
 * untouched. The list reloads on every onResume and whenever an UPDATE_STU_HOME message arrives. A
 * tap on a room that has ended shows a tip, and its button scrolls to the top and reloads. A room
 * in session with seats left is joined; any other room opens TeacherTimeActivity.
 */
package com.solnevia.miastudyroom.student.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.doodle.doodleview.NetStateChangeObserver;
import com.solnevia.miastudyroom.interfacebase.DialogOneBtnListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.adapter.RoomListAdapter;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.x;

public class StuMyClassActivity extends BaseActivity implements NetStateChangeObserver {


    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_no_data)
    View ll_no_data;

    @Override
    public int getContentLayout() {
        return R.layout.act_my_class;
    }

    /**
     * Created in initView. runTime and startTime check it for null, so nothing runs before it
     * exists.
     */
    RoomListAdapter adapterRoom;


    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        adapterRoom = new RoomListAdapter();
        adapterRoom.setHasCompany(true);
        // Starting layout only; each roomList result replaces the layout manager based on the room
        // count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        rv_list.setLayoutManager(gridLayoutManager);
        adapterRoom.bindToRecyclerView(rv_list);
        // Pauses the redraw on touch down and restarts it on release or cancel. Returning false
        // leaves scrolling to the list.
        rv_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopTime();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startTime();
                        break;
                }
                return false;
            }
        });
        rv_list.setAdapter(adapterRoom);
        adapterRoom.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the ll_bg and tv_go_next child views are handled.
                if (view.getId() == R.id.ll_bg || view.getId() == R.id.tv_go_next) {
                    RoomBean roombean = adapterRoom.getItem(position);
                    Date date_begin = null;
                    Date date_end = null;
                    date_begin = AddClassDialogNew.formatServerToDate(roombean.begin_time);
                    date_end = AddClassDialogNew.formatServerToDate(roombean.end_time);
                    Date nowTime = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(nowTime);
                    // Adding zero minutes leaves nowDate at the same instant as nowTime.
                    calendar.add(Calendar.MINUTE, 0);
                    Date nowDate = calendar.getTime();

                    if (!MiaUtil.isNull(roombean.begin_time) && !MiaUtil.isNull(roombean.end_time)) {
                        // Example: end 10:00 and now 10:05 shows the tip. Its button scrolls back
                        // to the first item and requests the list again.
                        if (date_end.before(nowTime)) {
                            DialogUtil.showTipOneBtn(activity, "提示", "辅导班已结束，请选择其他辅导班加入", "我知道了"
                                    , new DialogOneBtnListener() {
                                        @Override
                                        public void onBtnClick() {
                                            rv_list.scrollToPosition(0);
                                            roomList();
                                        }
                                    });
                        } else {
                            // In session with left_seat_count 0 opens TeacherTimeActivity; with
                            // seats left the student joins directly, with no company check here. A
                            // room that has not started yet also opens TeacherTimeActivity.
                            if (date_begin.before(nowDate) && nowTime.before(date_end)) {
                                if (roombean.left_seat_count == 0) {
                                    TeacherTimeActivity.start(activity, roombean.getId());
                                } else {
                                    RoomManager.getInstance().joinStu(activity, adapterRoom.getItem(position).getId());
                                }
                            } else {
                                TeacherTimeActivity.start(activity, roombean.getId());
                            }
                        }

                    } else {
                        // If either time string fails the MiaUtil.isNull check, the room always
                        // opens TeacherTimeActivity.
                        TeacherTimeActivity.start(activity, roombean.getId());
                    }
                }
            }
        });
        // Starts the redraw chain once here. onResume calls startTime again, and the remove inside
        // it keeps a single chain.
        startTime();
    }


    private void roomList() {
        // Each response replaces the whole list; there is no page counter.
        NetListener listener = new NetListener() {

            @Override
            public void onFinish() {
                // Skips the update when ll_no_data is null.
                if (ll_no_data == null) return;
                // The no-data view follows the adapter's item count after the request finishes, so
                // if onResult never runs, it reflects the items already shown.
                if (adapterRoom.getItemCount() == 0) {
                    ll_no_data.setVisibility(View.VISIBLE);
                } else {
                    ll_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResult(JSONObject jsonObject) {
                List<RoomBean> list = GsonUtils.getGson().fromJson(jsonObject.optString("classroom_list"), new TypeToken<List<RoomBean>>() {
                }.getType());
                // Same layout rule as the room list: up to 2 rooms use two vertical columns, more
                // use two horizontal rows. For exactly 3 rooms A, B, C, reordering to A, C, B puts
                // A and B across the top row.
                if (list.size() <= 2) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                    gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    rv_list.setLayoutManager(gridLayoutManager);
                } else {
                    if (list.size() == 3) {
                        RoomBean roomBean = list.remove(2);
                        list.add(1, roomBean);
                    }
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                    gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                    rv_list.setLayoutManager(gridLayoutManager);
                }
                adapterRoom.setNewData(list);
            }
        };
        NetManage.get().roomListMe(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime();
        // Reloading on every resume means returning from another screen shows the current list.
        roomList();
    }

    Runnable runTime = new Runnable() {
        @Override
        public void run() {
            if (adapterRoom != null) adapterRoom.notifyDataSetChanged();
            x.task().postDelayed(runTime, 5000);
        }
    };

    private void startTime() {
        if (adapterRoom != null) {
            x.task().removeCallbacks(runTime);
            x.task().postDelayed(runTime, 1000);
        }
    }

    private void stopTime() {
        x.task().removeCallbacks(runTime);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTime();
    }

    @Override
    public void onWebConnected(boolean isConnected, String desc) {
        super.onWebConnected(isConnected, desc);
    }


    /**
     * Runs on the main thread, so roomList can update the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        // 收到刷新消息
        if (event.getCode() == MsgEvent.UPDATE_STU_HOME) {
            roomList();
        }
    }
}
