/*
 * Shows one organization's profile and a paged two-column grid of its rooms, and routes taps on a
 * room by the user's role and by the room's time window. getContentLayout reads the corp id,
 * starts the profile request and returns the layout, while initView wires the header, join bar,
 * grid and share tip and loads the first page. Both initView and the profile reply call initData,
 * and the reply replaces the company object that initView may have filled with an empty bean.
 * Paging state lives in page and size and is shared by the load-more listener, refresh events and
 * the ended-class dialog. dispatchTouchEvent hands whole gestures to the scroll view when its
 * content overflows.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.CompanyBean;
import com.solnevia.miastudyroom.bean.CouponBean;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.FirstCardDialog;
import com.solnevia.miastudyroom.dialog.FirstCardMoreDialog;
import com.solnevia.miastudyroom.dialog.PurchaseDiscountDialog;
import com.solnevia.miastudyroom.dialog.RoomInfoDiaog;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.DialogOneBtnListener;
import com.solnevia.miastudyroom.interfacebase.Listener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.adapter.RoomListAdapter;
import com.solnevia.miastudyroom.teacher.activity.TeacClassLowActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.wxapi.WXUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StuCompanyActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_ewm)
    ImageView iv_ewm;
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;
    @BindView(R.id.ll_join)
    LinearLayout ll_join;

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ly_rz)
    LinearLayout ly_rz;
    @BindView(R.id.iv_first_card)
    ImageView iv_first_card;

    RoomListAdapter adapter;

    /**
     * Next page to request, starting at 1; roomList advances it only after a full page of size
     * rooms arrives, and refreshes reset it to 1.
     */
    int page = 1;
    int size = 20;

    /**
     * Filled from the profile reply, or an empty CompanyBean from initView if the reply has not
     * yet replaced it, so reads before then see empty fields.
     */
    CompanyBean company;


    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.ll_share_tip)
    View ll_share_tip;

    /**
     * Defaults to 0 when the extra is missing, and then no profile request is made.
     */
    long corp_id;

    /**
     * The id travels as the "corp_id" extra that getContentLayout reads back.
     */
    public static void start(Context context, long id) {
        context.startActivity(new Intent(context, StuCompanyActivity.class).putExtra("corp_id", id));
    }

    @Override
    public int getContentLayout() {
        corp_id = getIntent().getLongExtra("corp_id", 0);
        // A stored role of 1 marks the user as a student; every other value, including a missing
        // one, takes the teacher paths below.
        isStu = SpUtil.get().getInt("role", 0) == 1;

        if (corp_id > 0) {
            // The reply is asynchronous, so initView can run before it; the callback re-runs
            // initData so the header catches up with the real company.
            NetManage.get().companyInfo(corp_id, new NetListener() {
                @Override
                public void onResult(JSONObject object) {
                    company = GsonUtils.getGson().fromJson(object.toString(), CompanyBean.class);
                    initData();
                    // The QR button is hidden when the company has no QR code, since onViewClicked
                    // would have nothing to show or save.
                    iv_ewm.setVisibility(TextUtils.isEmpty(company.getQr_code()) ? View.GONE : View.VISIBLE);
                    if (isStu) {
                        // Coupons are only checked for students, and only after company is set,
                        // because checkCoupon copies its logo and id into each coupon.
                        checkCoupon();
                    }
                }
            });
        }
        return R.layout.act_stu_company;
    }

    /**
     * Holds the most recent first-card coupon dialog that checkCoupon opened.
     */
    FirstCardDialog dialog;

    boolean isStu;

    @Override
    public void initView(Bundle savedInstanceState) {

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Keeps the listeners and initData below from dereferencing null while the profile request
        // is still pending.
        if (company == null) {
            company = new CompanyBean();
        }
        // The join bar appears only for students who are not yet in this corp; joining from the
        // bar passes room id 0, whereas joining from a room card passes that room's id.
        if (!MiaUtil.checkInCompany(corp_id) && isStu) {
            ll_join.setVisibility(View.VISIBLE);
            ll_join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DialogUtil.JoinCorp(activity, company, new ConfirmListener() {
                        @Override
                        public void onRight() {
                            NetManage.get().joinCompany(company.getId(), 0, new NetListener() {
                                @Override
                                public void onResult(JSONObject object) {
                                    ToastUtil.show("加入成功");
                                }
                            });
                        }
                    });
                }
            });

        } else {
            ll_join.setVisibility(View.GONE);
        }
        if (isStu) {
            tv_right_text.setText("邀请同学");
        } else {
            tv_right_text.setText("邀请学生");
        }
        initData();
        adapter = new RoomListAdapter();
        adapter.bindToRecyclerView(rvList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RoomBean item = StuCompanyActivity.this.adapter.getItem(position);
                // Teacher path: their own room opens or shows details depending on the time
                // window; for someone else's room, entry depends on being in its teacher_list.
                if (!isStu) {
                    if (item.getTeacher_id() == UserBean.get().getUser_id()) {

                        //判断有没有课程
                        Date classBegin = AddClassDialogNew.formatServerToDate(item.begin_time);
                        Date clasEnd = AddClassDialogNew.formatServerToDate(item.end_time);

                        Date nowTime = new Date();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(nowTime);
                        calendar.add(Calendar.MINUTE, +10);
                        // Teachers may enter up to ten minutes early. Example: class 14:00 to
                        // 15:00; at 13:52 the shifted time is 14:02, so begin is before it and the
                        // room opens; at 13:45 the shifted time is 13:55 and the details dialog is
                        // shown instead.
                        Date nowTime10 = calendar.getTime();

                        if (classBegin.before(nowTime10) && nowTime.before(clasEnd) ) {
                            RoomManager.getInstance().joinTeac(activity, item.getId());
                        } else {
                            //获取教室信息并弹出详情
                            NetManage.get().roomInfo(item.getId(), new NetListener() {
                                @Override
                                public void onResult(JSONObject object) {
                                    RoomBean roomBean = GsonUtils.getGson().fromJson(object.toString(), RoomBean.class);
                                    RoomManager.getInstance().mRoom = roomBean;
                                    RoomManager.getInstance().scheduleId = item.schedule_id;
                                    new RoomInfoDiaog(activity).show();
                                }

                            });
                        }
                    } else {
                        // A teacher listed in teacher_list of another teacher's room goes to
                        // TeacClassLowActivity; the loop stops at the first match, and without a
                        // match a toast refuses entry.
                        boolean isLowTea = false;
                        List<TeacherBean> teacherBeans = item.teacher_list;
                        if (teacherBeans != null && teacherBeans.size() > 0) {
                            for (int i = 0; i < teacherBeans.size(); i++) {
                                if (teacherBeans.get(i).getUser_id() == UserBean.get().getUser_id()) {
                                    isLowTea = true;
                                    TeacClassLowActivity.start(activity);
                                    break;
                                }
                            }
                        }
                        if (!isLowTea) {
                            ToastUtil.show("不能进入其他老师的辅导班!");
                        }

                    }

                } else {
                    // Student not yet in the corp: confirming the join dialog joins the corp with
                    // this room's id, then hides the join bar and enters the room.
                    if (!MiaUtil.checkInCompany(corp_id)) {
                        DialogUtil.JoinCorp(activity, company, new ConfirmListener() {
                            @Override
                            public void onRight() {
                                //加入组织
                                NetManage.get().joinCompany(company.getId(), item.getId(), new NetListener() {
                                    @Override
                                    public void onResult(JSONObject object) {
                                        //加入教室
                                        ll_join.setVisibility(View.GONE);
                                        RoomManager.getInstance().joinStu(activity, item.getId());

                                    }
                                });
                            }
                        });
                    } else {
                        //判断有没有课程
                        Date classBegin = AddClassDialogNew.formatServerToDate(item.begin_time);
                        Date clasEnd = AddClassDialogNew.formatServerToDate(item.end_time);

                        Date nowTime = new Date();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(nowTime);
                        // Adding zero minutes gives students no early window, unlike the ten
                        // minutes teachers get, so nowTime10 equals nowTime.
                        calendar.add(Calendar.MINUTE, +0);
                        Date nowTime10 = calendar.getTime();
                        // Missing begin or end times send the student to TeacherTimeActivity
                        // rather than trying to enter.
                        if (!MiaUtil.isNull(item.begin_time) && !MiaUtil.isNull(item.end_time)) {
                            // For a class that has already ended, the tip's button scrolls to the
                            // top and reloads from page 1 so the grid shows fresh rooms.
                            if (clasEnd.before(nowTime)) {
                                DialogUtil.showTipOneBtn(activity, "提示", "辅导班已结束，请选择其他辅导班加入", "我知道了", new DialogOneBtnListener() {
                                    @Override
                                    public void onBtnClick() {
                                        rvList.scrollToPosition(0);
                                        page = 1;
                                        roomList();
                                    }
                                });
                            } else if (classBegin.before(nowTime10) && nowTime.before(clasEnd)) {//当前时间在课程开始之后、结束之前
                                // Even during class time, a room with zero seats left goes to
                                // TeacherTimeActivity instead of joining.
                                if (item.left_seat_count == 0) {
                                    TeacherTimeActivity.start(activity, item.getId());
                                } else {
                                    RoomManager.getInstance().joinStu(activity, StuCompanyActivity.this.adapter.getItem(position).getId());
                                }
                            } else {
                                // Class not started yet: the student goes to TeacherTimeActivity
                                // for the room.
                                TeacherTimeActivity.start(activity, item.getId());
                            }
                        } else {
                            TeacherTimeActivity.start(activity, item.getId());
                        }
                    }
                }
            }
        });
        rvList.setLayoutManager(new GridLayoutManager(activity, 2));
        rvList.setAdapter(adapter);
        // Each load-more request calls roomList with the page that the previous full reply already
        // advanced.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                roomList();
            }
        }, rvList);
        roomList();
        scrollView = findViewById(R.id.scrollView);
        // The flag defaults to true, so the tip stays hidden until something stores false;
        // clicking it or sharing writes true back.
        boolean show = SpUtil.get().getBoolean("click_share_tip", true);
        // The share tip is only for paying students whose stored flag is false.
        if (isStu && !show && UserBean.get().is_paid) {
            ll_share_tip.setVisibility(View.VISIBLE);
            ll_share_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpUtil.get().putBoolean("click_share_tip", true);
                    // Hiding goes through the event rather than directly, so onMessage hides the
                    // bar and any other listener for HIDE_SHARE_TIP hears it too.
                    new MsgEvent(MsgEvent.HIDE_SHARE_TIP).post();
                }
            });
        } else {
            ll_share_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Runs PurchaseDiscountDialog.cheackStart for this corp, then fetches coupon notices and fills
     * the static FirstCardDialog.list that FirstCardMoreDialog and the GET_CARD_OK handler read.
     */
    private void checkCoupon() {
        PurchaseDiscountDialog.cheackStart(activity, corp_id);


        NetManage.get().getCouponInfo(corp_id, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                List<CouponBean> list = GsonUtils.getGson().fromJson(object.optString("coupon_notice_list"), new TypeToken<List<CouponBean>>() {
                }.getType());

                // The shared static list is cleared before refilling so coupons from an earlier
                // corp or call do not pile up.
                FirstCardDialog.list.clear();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Only the first coupon with status 0 pops up a dialog, stamped with this
                        // company's logo and id.
                        if (list.get(i).getStatus() == 0) {
                            CouponBean bean = list.get(i);
                            bean.logo_url = company.getLogo_url();
                            bean.corp_id = company.getId();
                            dialog = new FirstCardDialog(activity, bean);
                            dialog.show();
                            break;
                        }
                    }
                    // The coupon icon is shown whenever the reply lists any coupon, including when
                    // none has status 0 and no dialog opened.
                    iv_first_card.setVisibility(View.VISIBLE);
                    FirstCardDialog.list.addAll(list);
                } else {
                    iv_first_card.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fills the header from company; it is safe to call twice, first with the empty placeholder
     * and again with the fetched profile.
     */
    private void initData() {
        ly_rz.setVisibility(company.getVerify() == 1 ? View.VISIBLE : View.GONE);
        ImgUtil.get().loadrd(
                company.getLogo_url(), iv_logo, MiaUtil.size(R.dimen.size_px_24_w750),
                ImgUtil.defCompany());
        tv_name.setText(company.getShort_name());

        // Falls back to a placeholder text when MiaUtil.isNull reports the description as missing.
        tvDesc.setText(MiaUtil.isNull(company.getDesc()) ? "暂无机构简介" : company.getDesc());

    }


    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Looked up by id in initView rather than bound, and used by dispatchTouchEvent and canScroll.
     */
    ScrollView scrollView;
    /**
     * True from an ACTION_DOWN that began inside a scrollable scrollView until the matching UP or
     * CANCEL.
     */
    boolean isScroll;

    /**
     * Requests page number page of up to size rooms; the listener's onResult decides hasMore and
     * advances page, and onFinish applies that to the adapter's load-more state.
     */
    private void roomList() {
        NetManage.get().roomList(corp_id, page, size, new NetListener() {
            // Per-request flag, set in onResult and read in onFinish, because each call creates
            // its own listener.
            boolean hasMore;

            @Override
            public void onFinish() {
                // The reply can arrive after the activity is gone; touching views then would fail,
                // so nothing is updated.
                if (activity == null || activity.isDestroyed() || appbar == null) {
                    return;
                }
                AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) appbar.getChildAt(0).getLayoutParams();
                // An empty grid shows the no-data view and clears the scroll flags so the app bar
                // header stays fixed.
                if (adapter.getItemCount() == 0) {
                    ll_no_data.setVisibility(View.VISIBLE);
                    layoutParams.setScrollFlags(0);
                } else {
                    layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                    appbar.getChildAt(0).setLayoutParams(layoutParams);
                    ll_no_data.setVisibility(View.GONE);
                }
                // loadMoreEnd(true) stops further requests once a short page arrived; otherwise
                // loadMoreComplete re-arms loading for the next page.
                if (!hasMore) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
                hasMore = false;
            }

            @Override
            public void onResult(JSONObject object) {
                List<RoomBean> list = GsonUtils.getGson().fromJson(object.optString("room_list"), new TypeToken<List<RoomBean>>() {
                }.getType());
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Page 1 replaces the grid, which is how refreshes drop stale rooms; later pages
                // append.
                if (page == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // Only a full page implies more may follow. Example with size 20: 20 rooms move
                // page to 2 and keep loading; 7 rooms end loading. With exactly 40 rooms, a third
                // request returns 0 and ends it.
                if (list.size() == size) {
                    hasMore = true;
                    page++;
                } else {
                    hasMore = false;
                }
            }
        });

    }


    @OnClick({R.id.iv_ewm, R.id.ly_share, R.id.iv_first_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_first_card:
                // The listener hides the icon once the dialog leaves the shared coupon list empty.
                FirstCardMoreDialog cardMoreDialog = new FirstCardMoreDialog(activity, company, new Listener() {
                    @Override
                    public void onResult() {
                        if (FirstCardDialog.list.size() == 0) {
                            iv_first_card.setVisibility(View.GONE);
                        }
                    }
                });
                cardMoreDialog.show();
                break;
            case R.id.iv_ewm:
                BaseDialog dialog = new BaseDialog(activity);
                dialog.setContentView(R.layout.dialog_company_dialog);
                dialog.setTitle(company.getName());
                dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ImageView iv_ewm = dialog.findViewById(R.id.iv_ewm);
                ImgUtil.get().load(company.getQr_code(), iv_ewm);
                dialog.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // From Android 11 (API 30) the save asks for MANAGE_EXTERNAL_STORAGE;
                        // older versions ask for the storage permission group. Both paths then
                        // download the same file.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            XXPermissions.with(activity).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean isAll) {
                                    RequestParams requestParams = new RequestParams(company.getQr_code());
                                    // The QR image URL is downloaded with xUtils into the app file
                                    // root, named by the company id plus ".png", so saving twice
                                    // writes to the same path.
                                    requestParams.setSaveFilePath(MiaUtil.fileRootPath() + company.getId() + ".png");
                                    x.http().get(requestParams, new Callback.CommonCallback<File>() {
                                        @Override
                                        public void onSuccess(File result) {
                                            ToastUtil.show("已保存本地" + result.getAbsolutePath());
                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {

                                        }

                                        @Override
                                        public void onCancelled(CancelledException cex) {

                                        }

                                        @Override
                                        public void onFinished() {

                                        }
                                    });
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    // Denial only shows a toast asking the user to enable storage;
                                    // nothing is downloaded.
                                    ToastUtil.show("请打开存储权限");
                                }
                            });
                        } else {

                            XXPermissions.with(activity).permission(Permission.Group.STORAGE).request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean isAll) {
                                    RequestParams requestParams = new RequestParams(company.getQr_code());
                                    requestParams.setSaveFilePath(MiaUtil.fileRootPath() + company.getId() + ".png");
                                    x.http().get(requestParams, new Callback.CommonCallback<File>() {
                                        @Override
                                        public void onSuccess(File result) {
                                            ToastUtil.show("已保存本地" + result.getAbsolutePath());
                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {

                                        }

                                        @Override
                                        public void onCancelled(CancelledException cex) {

                                        }

                                        @Override
                                        public void onFinished() {

                                        }
                                    });
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    ToastUtil.show("请打开存储权限");
                                }
                            });
                        }


                    }
                });
                dialog.show();

                break;
            case R.id.ly_share://分享
                // Shares a WeChat mini-program page carrying this corp's id as corpId.
                String path = "pages/index/index?corpId=" + company.getId();
                if (isStu) {
                    // Student shares also count as clicking the share tip, storing the flag and
                    // broadcasting HIDE_SHARE_TIP.
                    WXUtils.getInstance().shareToiWX(activity, 0, path, "立即报名，和我一起高效学习");
                    SpUtil.get().putBoolean("click_share_tip", true);
                    new MsgEvent(MsgEvent.HIDE_SHARE_TIP).post();

                } else {

                    // Teacher shares carry no tip handling and use a message built from the
                    // company's short name.
                    WXUtils.getInstance().shareToiWX(activity, 0, path, "学霸都在学习，快来" + company.getShort_name() + "和他们一起努力吧！");

                }
                break;
        }
    }

    /**
     * When a press starts inside a scrollView whose content is taller than itself, the whole
     * gesture goes straight to scrollView.onTouchEvent. While isScroll is true no view gets the
     * event through normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (MiaUtil.inRangeOfView(scrollView, ev) && canScroll()) {
                isScroll = true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Clearing on UP or CANCEL ends the redirect, so the next gesture is judged again by
            // where it starts.
            isScroll = false;
        }
        if (isScroll) {
            return scrollView.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when scrollView has a child taller than itself. Example: a child of 1800 px in a
     * 1200 px view gives true; equal heights or no child give false.
     */
    public boolean canScroll() {
        boolean canScroll = false;

        View childView = scrollView.getChildAt(0);

        if (null != childView) {
            int childHeight = childView.getHeight();
            int scrollHeight = scrollView.getHeight();
            if (scrollHeight < childHeight) {
                canScroll = true;
            }
        }
        return canScroll;
    }

    /**
     * Handled on the main thread because every case touches views or starts a roomList request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case MsgEvent.UPDATE_CLASS_TIME:
            case MsgEvent.UPDATE_STU_HOME:
                //刷新教室列表
                page = 1;
                roomList();
                break;
            case MsgEvent.GET_CARD_OK:
                // The icon is hidden only after the shared coupon list has been emptied.
                if (FirstCardDialog.list.size() == 0) {
                    iv_first_card.setVisibility(View.GONE);
                }
                break;
            case MsgEvent.HIDE_SHARE_TIP://分享提示已点击
                ll_share_tip.setVisibility(View.GONE);

                break;
        }
    }

}
