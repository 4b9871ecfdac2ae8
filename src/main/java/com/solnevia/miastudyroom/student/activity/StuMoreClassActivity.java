/*
 * Lists study rooms page by page, 20 per page, in a two-span grid, and redraws the rows every five
 * seconds while the screen is visible and untouched. loadData runs from initView and from the
 * adapter's load-more callback, and its listener updates page and hasMore before onFinish reads
 * them. A tap on a room either joins it directly or opens TeacherTimeActivity, depending on the
 * room's time window, seats left and company check. Coupon notices fill the static
 * FirstCardDialog.list, which the card icon's click handler and the MsgEvent handler later read to
 * decide whether to hide the icon.
 */
package com.solnevia.miastudyroom.student.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.CompanyBean;
import com.solnevia.miastudyroom.bean.CouponBean;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.FirstCardDialog;
import com.solnevia.miastudyroom.dialog.FirstCardMoreDialog;
import com.solnevia.miastudyroom.dialog.PurchaseDiscountDialog;
import com.solnevia.miastudyroom.doodle.doodleview.NetStateChangeObserver;
import com.solnevia.miastudyroom.interfacebase.Listener;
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

public class StuMoreClassActivity extends BaseActivity implements NetStateChangeObserver {

    @BindView(R.id.rv_list)
    RecyclerView rvHome;
    @BindView(R.id.iv_first_card)
    ImageView iv_first_card;
    RoomListAdapter adapterRoom;

    @Override
    public int getContentLayout() {
        return R.layout.act_more_class;
    }

    /**
     * page is the next page to request, starting at 1. It is advanced only after a full page
     * arrives; size is both the request size and the full-page test.
     */
    int page = 1;
    int size = 20;
    /**
     * Written by onResult and read by onFinish of the same request.
     */
    boolean hasMore;

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        adapterRoom = new RoomListAdapter();
        adapterRoom.setHasCompany(true);
        adapterRoom.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TeacherSynActivity.start(activity, adapterRoom.getItem(position).getId());

            }
        });

        adapterRoom.bindToRecyclerView(rvHome);
        adapterRoom.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, rvHome);
        // Two spans with horizontal orientation means two rows that scroll sideways. This is only
        // the starting layout, because the first page of results replaces the layout manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        rvHome.setLayoutManager(gridLayoutManager);
        rvHome.setAdapter(adapterRoom);
        // Pauses the refresh on touch down so rows are not redrawn under the finger, and restarts
        // it on release or cancel; returning false keeps normal scrolling.
        rvHome.setOnTouchListener(new View.OnTouchListener() {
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
        // replaces the click listener set above
        adapterRoom.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the ll_bg and tv_go_next child views are handled; other child views
                // are ignored.
                if (view.getId() == R.id.ll_bg || view.getId() == R.id.tv_go_next) {
                    RoomBean roombean = adapterRoom.getItem(position);
                    Date date_begin = null;
                    Date date_end = null;
                    // Both dates are parsed before the emptiness check below, and they are only
                    // compared when that check passes.
                    date_begin = AddClassDialogNew.formatServerToDate(roombean.begin_time);
                    date_end = AddClassDialogNew.formatServerToDate(roombean.end_time);
                    Date nowTime = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(nowTime);
                    // Adding zero minutes leaves nowDate at the same instant as nowTime.
                    calendar.add(Calendar.MINUTE, 0);
                    Date nowDate = calendar.getTime();

                    if (!MiaUtil.isNull(roombean.begin_time) && !MiaUtil.isNull(roombean.end_time)) {
                        // The room is joined directly only when now lies strictly between begin
                        // and end, left_seat_count is not 0, and checkInCompany accepts corp_id.
                        // Every other case opens TeacherTimeActivity. Example: begin 9:00, end
                        // 10:00, now 9:30, left_seat_count 0 leads to TeacherTimeActivity.
                        if (date_begin.before(nowDate) && nowTime.before(date_end)) {
                            if (roombean.left_seat_count == 0) {
                                TeacherTimeActivity.start(activity, roombean.getId());
                            } else {
                                if (MiaUtil.checkInCompany(roombean.corp_id)) {
                                    RoomManager.getInstance().joinStu(activity, adapterRoom.getItem(position).getId());
                                } else {
                                    TeacherTimeActivity.start(activity, roombean.getId());
                                }
                            }

                        } else {
                            TeacherTimeActivity.start(activity, roombean.getId());
                        }
                    } else {
                        TeacherTimeActivity.start(activity, roombean.getId());
                    }
                }
            }
        });
        loadData();
        checkCoupon();
    }

    /**
     * 获取优惠券通知
     */
    private void checkCoupon() {
        // Called with 0 before the coupon request is sent, independently of its result.
        PurchaseDiscountDialog.cheackStart(activity, 0);
        NetListener listener = new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                // The static list is cleared before the new notices are added, so repeated calls
                // do not pile up old entries.
                List<CouponBean> list = GsonUtils.getGson().fromJson(jsonObject.optString("coupon_notice_list"), new TypeToken<List<CouponBean>>() {
                }.getType());
                FirstCardDialog.list.clear();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        CouponBean couponBean = list.get(i);
                        // Only the first coupon with status 0 gets a dialog; the break stops after
                        // one. The icon is still shown for any non-empty list, even when no coupon
                        // has status 0.
                        if (couponBean.getStatus() == 0) {
                            dialog = new FirstCardDialog(activity, couponBean);
                            dialog.show();
                            break;
                        }
                    }
                    iv_first_card.setVisibility(View.VISIBLE);
                    FirstCardDialog.list.addAll(list);
                } else {
                    iv_first_card.setVisibility(View.GONE);
                }
            }
        };
        NetManage.get().getCouponInfo(0, listener);
    }

    @Override
    public void loadData() {
        // Reset before the request, so if onResult never sets it, onFinish ends load-more instead
        // of asking for another page.
        hasMore = false;
        NetListener listener = new NetListener() {
            @Override
            public void onFinish() {
                hideLoad();
                // With more pages, load-more stays enabled and the current load is marked
                // complete. Otherwise it is disabled and the end state is set through
                // loadMoreEnd(true).
                if (hasMore) {
                    adapterRoom.setEnableLoadMore(true);
                    adapterRoom.loadMoreComplete();
                } else {
                    adapterRoom.setEnableLoadMore(false);
                    adapterRoom.loadMoreEnd(true);
                }
            }

            @Override
            public void onResult(JSONObject jsonObject) {
                List<RoomBean> list = GsonUtils.getGson().fromJson(jsonObject.optString("room_list"), new TypeToken<List<RoomBean>>() {
                }.getType());
                // A null list returns early, leaving hasMore false and the adapter unchanged.
                if (list == null) return;
                // Only the first page chooses the layout. Up to 2 rooms use two vertical columns.
                // More rooms use two horizontal rows, which fill column by column. For exactly 3
                // rooms A, B, C, moving C to index 1 gives A, C, B, so A and B sit across the top
                // row and C sits under A.
                if (page == 1) {
                    if (list.size() <= 2) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        rvHome.setLayoutManager(gridLayoutManager);
                    } else {
                        if (list.size() == 3) {
                            RoomBean roomBean = list.remove(2);
                            list.add(1, roomBean);
                        }
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                        rvHome.setLayoutManager(gridLayoutManager);
                    }
                    // The first page replaces the adapter data; later pages are appended.
                    adapterRoom.setNewData(list);
                } else {
                    adapterRoom.addData(list);
                }
                // Example: 20 rooms returned for page 1 sets hasMore and moves page to 2.
                // Returning 13 rooms stops further loads.
                if (list != null && list.size() == size) {
                    hasMore = true;
                    page++;
                } else {
                    hasMore = false;
                }
            }
        };
        NetManage.get().roomList(0, page, size, listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime();
    }

    /**
     * Redraws every row and then posts itself again after 5 seconds, so the chain keeps running
     * until stopTime removes it.
     */
    Runnable runTime = new Runnable() {
        @Override
        public void run() {
            if (adapterRoom != null) adapterRoom.notifyDataSetChanged();
            x.task().postDelayed(runTime, 5000);
        }
    };

    /**
     * startTime is called from onResume and on touch release. Removing pending posts first leaves
     * one chain, and its first redraw comes 1 second later.
     */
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
        // Stops the redraw chain so no refresh runs while the screen is not in the foreground.
        stopTime();
    }

    @OnClick(R.id.iv_first_card)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_first_card) {
            // The icon is hidden in the callback only once the static coupon list has become
            // empty.
            new FirstCardMoreDialog(activity, new CompanyBean(), 2, new Listener() {
                @Override
                public void onResult() {
                    if (FirstCardDialog.list.size() == 0) {
                        iv_first_card.setVisibility(View.GONE);
                    }
                }
            }).show();
        }
    }


    /**
     * Handled on the main thread, so the icon's visibility can be changed directly. Only
     * GET_CARD_OK is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent msgEven) {
        if (msgEven.getCode() == MsgEvent.GET_CARD_OK) {
            if (FirstCardDialog.list.size() == 0) {
                iv_first_card.setVisibility(View.GONE);
            }
        }
    }
}
