/*
 * Shows the current user's name and avatar, a two-row sideways-scrolling grid of rooms loaded page
 * by page, a bouncing iv_shou hint shown until ll_new_play is first tapped, and a coupon card
 * icon. initView binds the header, wires the refresh and room taps, then calls getData for the
 * first page and checkCoupon for coupons. getData's onResult moves page forward only when a full
 * page arrives, and its onFinish reads hasMore to turn load-more on or off. The card icon's
 * visibility follows the shared FirstCardDialog.list, checked again when the card dialog reports
 * back and on GET_CARD_OK events.
 */
package com.solnevia.miastudyroom.student.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.FirstCardDialog;
import com.solnevia.miastudyroom.dialog.FirstCardMoreDialog;
import com.solnevia.miastudyroom.dialog.PurchaseDiscountDialog;
import com.solnevia.miastudyroom.dialog.StuStartDialog;
import com.solnevia.miastudyroom.interfacebase.Listener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.adapter.RoomListAdapter;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StuChooseCompanyActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvHome;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_shou)
    ImageView iv_shou;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_refresh)
    View iv_refresh;
    @BindView(R.id.iv_first_card)
    ImageView iv_first_card;
    /**
     * Next page to request, starting at 1; getData only moves it forward after a full page
     * arrives, and the refresh button sets it back to 1 so the next reply replaces the list.
     */
    int page = 1;
    /**
     * Page size; a reply with exactly this many rooms is read as a sign that more may follow.
     */
    int size = 20;
    RoomListAdapter adapterRoom;
    /**
     * Written by onResult and read by onFinish of the same request; getData clears it before each
     * call, so a request that never reaches onResult leaves load-more disabled.
     */
    boolean hasMore;
    /**
     * Only created on the first-open path and null otherwise, which is why the tap handler checks
     * it before cancelling.
     */
    ObjectAnimator anim;

    @Override
    public void initView(Bundle state) {

        tvName.setText(UserBean.get().getNick());
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), ivHead, ImgUtil.defHead());
        findViewById(R.id.vg_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, StuUserInfoActivity.class));
            }
        });

        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning to the start and resetting page to 1 makes getData call setNewData,
                // replacing the shown rooms rather than appending to them.
                rvHome.scrollToPosition(0);
                page = 1;
                getData();
            }
        });
        adapterRoom = new RoomListAdapter();
        adapterRoom.setHasCompany(true);
        adapterRoom.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens TeacherSynActivity with the id of the room at the tapped position.
                TeacherSynActivity.startFisrt(activity, adapterRoom.getItem(position).getId());
            }
        });
        adapterRoom.bindToRecyclerView(rvHome);

        // Two spans with HORIZONTAL orientation lay the rooms out as two rows that scroll
        // sideways.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvHome.setLayoutManager(linearLayoutManager);
        rvHome.setAdapter(adapterRoom);
        getData();

        // FIRST_OPEN_PLAY stays false until ll_new_play is tapped; until then iv_shou moves 20 px
        // down and back every 2500 ms, repeating without end.
        if (!SpUtil.get().getBoolean("FIRST_OPEN_PLAY", false)) {
            iv_shou.setVisibility(View.VISIBLE);
            anim = ObjectAnimator.ofFloat(iv_shou, "translationY", 0, 20, 0);
            anim.setDuration(2500);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.start();
        } else {
            iv_shou.setVisibility(View.GONE);
        }
        findViewById(R.id.ll_new_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored before the dialog opens, so the hint stays hidden on later
                // visits even if the dialog is dismissed at once.
                SpUtil.get().putBoolean("FIRST_OPEN_PLAY", true);
                iv_shou.setVisibility(View.GONE);
                if (anim != null && anim.isRunning()) {
                    anim.cancel();
                }

                (new StuStartDialog(activity, 0)).show();
            }
        });

        checkCoupon();

    }

    /**
     * Starts PurchaseDiscountDialog's own check, then requests coupon info and rebuilds
     * FirstCardDialog.list from coupon_notice_list.
     */
    private void checkCoupon() {
        PurchaseDiscountDialog.cheackStart(this.activity, 0, true);
        NetManage.get().getCouponInfo(0, new NetListener() {
            @Override
            public void onResult(JSONObject jo) {
                List<CouponBean> couponBeans = GsonUtils.getGson().fromJson(jo.optString("coupon_notice_list"),
                        new TypeToken<List<CouponBean>>() {
                        }.getType());
                // The shared list is cleared on every reply; a missing key gives an empty string,
                // which Gson parses to null, so the list stays empty and the icon is hidden.
                FirstCardDialog.list.clear();
                if (couponBeans != null && couponBeans.size() > 0) {
                    for (int i = 0; i < couponBeans.size(); i++) {
                        CouponBean course = couponBeans.get(i);
                        // Only the first coupon with status 0 gets a FirstCardDialog; with
                        // statuses [1, 0, 0] one dialog opens for the second coupon, and the icon
                        // still appears when none has status 0.
                        if (course.getStatus() == 0) {
                            dialog = new FirstCardDialog(activity, course);
                            dialog.show();
                            break;
                        }
                    }
                    iv_first_card.setVisibility(View.VISIBLE);
                    // Every coupon, whatever its status, goes into the shared list that the
                    // visibility checks below read.
                    FirstCardDialog.list.addAll(couponBeans);
                } else {
                    iv_first_card.setVisibility(View.GONE);
                }

            }
        });
    }

    public void getData() {
        hasMore = false;
        NetManage.get().roomList(0, page, size, false, new NetListener() {
            @Override
            public void onFinish() {
                // Runs after onResult for the same request, so hasMore already reflects whether a
                // full page came back.
                if (hasMore) {
                    adapterRoom.setEnableLoadMore(true);
                    adapterRoom.loadMoreComplete();
                } else {
                    adapterRoom.setEnableLoadMore(false);
                    adapterRoom.loadMoreEnd(true);
                }
            }

            @Override
            public void onResult(JSONObject jo) {
                List<RoomBean> list = GsonUtils.getGson().fromJson(jo.optString("room_list"),
                        new TypeToken<List<RoomBean>>() {
                        }.getType());
                if (page == 1) {
                    adapterRoom.setNewData(list);
                } else {
                    adapterRoom.addData(list);
                }
                // With size 20, a reply of 20 rooms on page 1 sets hasMore and makes page 2; a
                // reply of 13 rooms or null leaves page unchanged and ends load-more.
                if (list != null && list.size() == size) {
                    hasMore = true;
                    page = page + 1;
                } else {
                    hasMore = false;
                }
            }
        });
    }

    @Override
    protected void updateUser(UserBean bean) {
        // Reads the name and avatar from UserBean.get() rather than from the bean passed in.
        tvName.setText(UserBean.get().getNick());
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), ivHead, ImgUtil.defHead());
    }

    @Override
    public int getContentLayout() {
        return R.layout.act_choose_company;
    }

    @OnClick(R.id.iv_first_card)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_first_card:
                // Opens FirstCardMoreDialog with a fresh CompanyBean and 2; its listener hides the
                // icon once the shared coupon list has become empty.
                FirstCardMoreDialog dialog = new FirstCardMoreDialog(activity, new CompanyBean(), 2, new Listener() {
                    @Override
                    public void onResult() {
                        if (FirstCardDialog.list.size() == 0) {
                            iv_first_card.setVisibility(View.GONE);
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * 提供@subscriber注解的订阅方法
     *
     * @param event 事件消息实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        // Only GET_CARD_OK is handled; it runs on the main thread, so it may change the icon's
        // visibility directly.
        switch (event.getCode()) {
            case MsgEvent.GET_CARD_OK:
                if (FirstCardDialog.list.size() == 0) {
                    iv_first_card.setVisibility(View.GONE);
                }
                break;
        }
    }
}
