/*
 * Teacher home screen: it shows the teacher's profile and summary counts, a paged calendar, and
 * the scheduled classes for the chosen day, and it lets the teacher enter, inspect or edit those
 * classes. Data is reloaded through NetManage on create, on resume, on pull-to-refresh, on
 * event-bus messages and on websocket reconnect. Calendar clicks and page changes write choosePos
 * and currentDate, which classTime then reads to load that day's schedule. checkHasRoom fills
 * mRoomBean and the "me_rid" preference that the join paths use. Two Runnables on x.task() run
 * alongside: runTime redraws the class list every 5 seconds so button states follow the clock, and
 * runCheck polls the profile while the audit status is 1.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.ApplocationBean;
import com.solnevia.miastudyroom.bean.DayBean;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.RoomResultBean;
import com.solnevia.miastudyroom.bean.RoomTime;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.CreateClassDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.PushTipDiaog;
import com.solnevia.miastudyroom.dialog.RoomInfoDiaog;
import com.solnevia.miastudyroom.doodle.doodleview.view.NoScrollViewPager;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.DialogOneBtnListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.StuCompanyActivity;
import com.solnevia.miastudyroom.teacher.adapter.DateAdapter;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;
import com.tencent.android.tpush.XGPushConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.x;

public class TeacHomeActivity extends BaseActivity {
    private static final int REQUEST_CODE_DEFINE = 0X111;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_master_text)
    TextView tv_master_text;
    @BindView(R.id.im_nocompany_ic)
    ImageView im_nocompany_ic;
    @BindView(R.id.tv_company)
    TextView tv_company;


    @BindView(R.id.tv_num_accompany)
    TextView tv_num_accompany;
    @BindView(R.id.tv_num_time)
    TextView tv_num_time;
    @BindView(R.id.tv_num_answer)
    TextView tv_num_answer;
    @BindView(R.id.tv_num_stu)
    TextView tv_num_stu;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.vp_time)
    NoScrollViewPager vp_time;
    @BindView(R.id.tv_mouth)
    TextView tv_mouth;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.rv_class)
    RecyclerView rvClass;

    @BindView(R.id.ll_class)
    View ll_class;
    @BindView(R.id.fl_empty)
    FrameLayout llEmpty;
    @BindView(R.id.fl_content)
    FrameLayout llContent;

    @BindView(R.id.tv_new_tips)
    TextView tv_new_tips;

    @BindView(R.id.ll_wait_work)
    LinearLayout ll_wait_work;

    @BindView(R.id.tv_num_end)
    ImageView tv_num_end;

    @BindView(R.id.tv_num_answer_end)
    ImageView tv_num_answer_end;

    @BindView(R.id.fl_work)
    FrameLayout fl_work;
    @BindView(R.id.fl_left_2)
    FrameLayout fl_left_2;

    @BindView(R.id.ll_empty_class)
    View ll_empty_class;

    @BindView(R.id.tv_ban)
    TextView tv_ban;

    @BindView(R.id.tv_wait_work_num)
    TextView tv_wait_work_num;

    @BindView(R.id.srl_class)
    SwipeRefreshLayout srl_class;

    /**
     * Holds the selected day's schedule. Item 0 is the only one checkHasOpenTime inspects, and its
     * end time decides whether the item at position 1 gets the host's early-entry lead.
     */
    BaseQuickAdapter<RoomTime, BaseViewHolder> adapterClass;

    /**
     * Non-null while the "new applications" confirm from profile() is pending. profile() returns
     * early while it is set, so repeated runCheck polls do not stack copies of the dialog. Only
     * the dialog's right button clears it.
     */
    private BaseDialog baseDialog;

    /**
     * Shared by checkHasOpenTime and checkInRoom, so neither opens its prompt while the other's is
     * still showing.
     */
    BaseDialog tipDialog;

    /**
     * Set in updateUser and read by the click handlers. It stays null until the first profile
     * result arrives.
     */
    private UserBean mUser;

    /**
     * Day whose schedule classTime requests, in yyyy-MM-dd form. When it is empty, classTime fills
     * it with today.
     */
    String currentDate;

    @Override
    public int getContentLayout() {
        needShowDisWeb = true;
        return R.layout.act_teac_home;
    }

    /**
     * Parses both server times with AddClassDialogNew.formatServerToDate and joins them as "
     * HH:mm-HH:mm", with a leading space. For example, a class from 09:00 to 10:30 gives "
     * 09:00-10:30". Any exception while parsing or formatting yields "".
     */
    public static String formatServerTime(String beginTime, String endTime) {
        try {
            Date beginDate = AddClassDialogNew.formatServerToDate(beginTime);
            Date endDate = AddClassDialogNew.formatServerToDate(endTime);
            SimpleDateFormat format = new SimpleDateFormat(" HH:mm");
            return format.format(beginDate) + "-" + format.format(endDate);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Divides the value by 3600 and rounds half-up to one decimal. For example, 4500 gives 1.25,
     * which rounds to 1.3, so the result is "1.3h". A value of 0 gives "0.0h".
     */
    public static String getHour(long time) {
        return new BigDecimal(time / 3600.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "h";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        PushTipDiaog.start(activity);
        iniBack();
        initHeight();

        // updateClass must run before anything that can reach classTime, because classTime's
        // callbacks and checkHasOpenTime dereference adapterClass.
        updateClass();
        updateTime();
        profile();
        checkHasRoom();
        // Starts the 5-second loop that rebinds the class list.
        startTime();

        // A pull reloads the wait count, the room and the schedule. classTime's onFinish is what
        // stops the spinner.
        srl_class.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkWaitWorkCount();
                checkHasRoom();
                classTime();
            }
        });
    }

    /**
     * Gives the two panels fixed heights equal to the app height minus layout dimension resources,
     * so the pair fills the screen.
     */
    private void initHeight() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_work.getLayoutParams();
        params.height = MiaUtil.getAppHeight(activity) - MiaUtil.size(R.dimen.size_px_26_w750) - MiaUtil.size(R.dimen.size_px_22_w750);
        fl_work.setLayoutParams(params);
        fl_work.requestLayout();


        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) fl_left_2.getLayoutParams();
        params2.height = MiaUtil.getAppHeight(activity) - MiaUtil.size(R.dimen.size_px_26_w750) - MiaUtil.size(R.dimen.size_px_324_w750);
        fl_left_2.setLayoutParams(params2);
        fl_left_2.requestLayout();
    }

    /**
     * Each return to the screen reloads the schedule, the counts, the profile, the summary and the
     * room, and registers this activity with RoomManager for call notifications.
     */
    @Override
    protected void onResume() {
        super.onResume();
        classTime();
        RoomManager.getInstance().addCallServiceNotify(this);

        checkWaitWorkCount();
        profile();
        teacSummary();
        checkHasRoom();
        // Only corp roles 1 and 2 fetch pending applications. Here the result only toggles the
        // tips marker; profile() also shows the dialog.
        if (UserBean.get() != null && (UserBean.get().getTeacher_info().getCorp_role() == 1 || UserBean.get().getTeacher_info().getCorp_role() == 2)) {
            NetManage.get().getReviewList(UserBean.get().getTeacher_info().getCorp_id(), new NetListener() {
                @Override
                public void onResult(JSONObject result) {
                    List<ApplocationBean> list = GsonUtils.getGson().fromJson(result.optString("application_list"), new TypeToken<List<ApplocationBean>>() {
                    }.getType());
                    tv_new_tips.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
                }
            });
        }

        // Rebuilds the calendar when more than an hour (3,600,000 ms) has passed since the last
        // updateTime. The page at 10000 and the month label are then recomputed from the current
        // date, for example after the screen sat in the background overnight.
        if (System.currentTimeMillis() - lastInitTime > 60 * 60 * 1000) {
            updateTime();
        }

        // The listener is removed in onPause, so incoming "consultroom.call" requests are handled
        // only while this screen is resumed. A request addressed to another user is ignored.
        WebSocketUtils.getInstance().addServerRequestListener(activity, "consultroom.call", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                StudentBean bean = GsonUtils.getGson().fromJson(data.toString(), StudentBean.class);
                if (bean.to_user_id == UserBean.get().getUser_id()) {
                    ToastUtil.show(bean.getNick() + "向你提问,请尽快处理");
                    checkWaitWorkCount();
                }
            }
        });
    }

    /**
     * Reads two counts. "count" is the number of pending questions and drives the launcher badge
     * through XGPushConfig; it is reset when zero. "job_count" is shown only when there are no
     * pending questions.
     */
    private void checkWaitWorkCount() {
        NetManage.get().checkWaitWork(new NetListener(false) {
            @Override
            public void onResult(JSONObject result) {
                int count = result.optInt("count");
                if (count > 0) {
                    XGPushConfig.setBadgeNum(activity, count);
                } else {
                    XGPushConfig.resetBadgeNum(activity);
                }
                int jobCount = result.optInt("job_count");
                // Every state opens TeacClassLowActivity; only the icon, label and number differ.
                ll_wait_work.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TeacClassLowActivity.start(activity);
                    }
                });
                // Relies on the layout order of ll_wait_work: child 0 must be an ImageView and
                // child 1 a TextView, or these casts throw.
                ImageView ic = (ImageView) ll_wait_work.getChildAt(0);
                TextView tv = (TextView) ll_wait_work.getChildAt(1);
                // For example, count 3 shows the pending-question icon with "3". Count 0 with
                // job_count 5 shows the order-square icon with "5". When both are 0, the number is
                // hidden.
                if (count > 0) {
                    ic.setImageResource(R.drawable.ic_wait_work);
                    tv.setText("待处理问题");
                    tv_wait_work_num.setVisibility(View.VISIBLE);
                    tv_wait_work_num.setText(String.valueOf(count));
                } else if (jobCount > 0) {
                    ic.setImageResource(R.drawable.ic_qizi_0);
                    tv.setText("接单广场");
                    tv_wait_work_num.setVisibility(View.VISIBLE);
                    tv_wait_work_num.setText(String.valueOf(jobCount));
                } else {
                    tv.setText("接单广场");
                    tv_wait_work_num.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTime();
    }

    /**
     * Rebinding every 5 seconds lets convert re-evaluate the enter, waiting and details labels
     * against the current time without a network call. The Runnable re-posts itself until stopTime
     * removes it.
     */
    Runnable runTime = new Runnable() {
        @Override
        public void run() {
            if (adapterClass != null) {
                adapterClass.notifyDataSetChanged();
            }
            x.task().postDelayed(runTime, 5000);
        }
    };

    /**
     * Removing first means repeated calls leave only one pending loop. The first redraw comes
     * after 1 second.
     */
    private void startTime() {
        x.task().removeCallbacks(runTime);
        x.task().postDelayed(runTime, 1000);
    }

    /**
     * Cancels both self-reposting loops. onDestroy calls it, so neither loop keeps touching this
     * activity's views or calling profile() after it is gone.
     */
    private void stopTime() {
        x.task().removeCallbacks(runTime);
        x.task().removeCallbacks(runCheck);
    }

    /**
     * Maps the summary response onto the four counters. The homework-review count goes into
     * tv_num_accompany, consult_duration is formatted through getHour, and each end marker shows
     * only when its count is above 0.
     */
    private void teacSummary() {
        NetManage.get().teacSummary(new NetListener(false) {
            @Override
            public void onResult(JSONObject result) {
                RoomResultBean roomResultBean = GsonUtils.getGson().fromJson(result.toString(), RoomResultBean.class);

                tv_num_end.setVisibility(roomResultBean.homework_review_count > 0 ? View.VISIBLE : View.GONE);
                tv_num_accompany.setText("" + roomResultBean.homework_review_count);
                tv_num_time.setText(getHour(roomResultBean.consult_duration));
                tv_num_answer.setText("" + roomResultBean.question_count);
                tv_num_answer_end.setVisibility(roomResultBean.question_count > 0 ? View.VISIBLE : View.GONE);
                tv_num_stu.setText("" + roomResultBean.student_count);
            }
        });
    }

    /**
     * Role 1 shows the master label. A corp_id above 0 shows the corp name, with a fixed fallback
     * text when the name is empty.
     */
    @Override
    protected void updateUser(UserBean mUser) {
        this.mUser = mUser;
        tv_name.setText(mUser.getNick());
        if (!MiaUtil.isNull(mUser.getAvatar_url()))
            ImgUtil.get().loadCircle(mUser.getAvatar_url(), iv_head);
        if (mUser.getTeacher_info().getCorp_role() == 1) {
            tv_master_text.setVisibility(View.VISIBLE);
        } else {
            tv_master_text.setVisibility(View.GONE);
        }
        if (mUser.getTeacher_info().getCorp_id() > 0) {
            if (!MiaUtil.isNull(mUser.getTeacher_info().getCorp_name()))
                tv_company.setText(mUser.getTeacher_info().getCorp_name());
            else tv_company.setText("已加入机构");
            im_nocompany_ic.setVisibility(View.GONE);
        } else {
            tv_company.setText("加入机构");
            im_nocompany_ic.setVisibility(View.VISIBLE);
        }
        // Status 1 keeps runCheck polling profile() every 5 seconds. Each poll calls back into
        // this method, so polling continues until the status changes.
        if (mUser.getTeacher_info().getTeacher_audit_status() == 1) {
            x.task().removeCallbacks(runCheck);
            x.task().postDelayed(runCheck, 5000);
        } else {
            // Statuses 2 and 3 each show a one-time notice. Setting the cached status to 0 first
            // stops the same notice from reappearing before the next server response. These
            // branches read UserBean.get(), which profile() sets to this same bean just before
            // calling here.
            if (UserBean.get().getTeacher_info().getTeacher_audit_status() == 2) {
                UserBean.get().getTeacher_info().setTeacher_audit_status(0);
                NetManage.get().putJoinCorp(activity, null);
                DialogUtil.showTipOneBtn(this, "通知", "您的审核未通过,请联系机构负责人进行处理。", "我知道了", null);
            } else if (UserBean.get().getTeacher_info().getTeacher_audit_status() == 3) {
                UserBean.get().getTeacher_info().setTeacher_audit_status(0);
                NetManage.get().putJoinCorp(activity, null);
                DialogUtil.showTipOneBtn(this, "通知", "您的审核已通过,您可以开始创建辅导班了。", "我知道了", null);
            }
            x.task().removeCallbacks(runCheck);
        }
    }

    /**
     * Stores the fetched user as the current UserBean, then redraws through updateUser. For corp
     * roles 1 or 2, it also fetches pending applications. For example, with 3 applications it
     * shows the tips marker and a confirm whose right button opens TeacReviewListActivity with
     * that list.
     */
    private void profile() {
        NetManage.get().profile(new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                UserBean bean = GsonUtils.getGson().fromJson(result.toString(), UserBean.class);
                if (bean != null) {
                    UserBean.set(bean);
                    updateUser(bean);
                    if (UserBean.get() != null && (bean.getTeacher_info().getCorp_role() == 1 || UserBean.get().getTeacher_info().getCorp_role() == 2)) {
                        NetManage.get().getReviewList(UserBean.get().getTeacher_info().getCorp_id(), new NetListener() {
                            @Override
                            public void onResult(JSONObject result) {
                                List<ApplocationBean> list = GsonUtils.getGson().fromJson(result.optString("application_list"), new TypeToken<List<ApplocationBean>>() {
                                }.getType());
                                if (list != null && list.size() > 0) {
                                    if (baseDialog != null) return;
                                    tv_new_tips.setVisibility(View.VISIBLE);
                                    baseDialog = DialogUtil.showConfirm(activity, new String[]{"温馨小纸条", "有新的老师申请加入机构，去“个人中心-我的机构”页审核吧", "取消", "去审核"}, new ConfirmListener() {
                                        @Override
                                        public void onRight() {
                                            TeacReviewListActivity.start(activity, list);
                                            baseDialog = null;
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Time of the last updateTime, compared in onResume.
     */
    long lastInitTime;
    /**
     * Index of the selected item within a calendar page. It starts at today's weekday, 0 for
     * Sunday through 6 for Saturday, so a Wednesday gives 3. It is shared by all pages, so paging
     * reselects the same index on the new page.
     */
    int choosePos = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

    /**
     * Builds a 20,000-page pager with page 10000 as the current period. Each page's offset from
     * 10000 goes to its DateAdapter through setYearMonth.
     */
    private void updateTime() {
        lastInitTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        tv_mouth.setText(calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1));
        vp_time.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 20000;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                RecyclerView rv = new RecyclerView(activity);
                // The page position doubles as the view id. onPageSelected, the add-time click and
                // onMessage find the current page's RecyclerView by that id.
                rv.setId(position);
                container.addView(rv);
                // Each page gets a new adapter seeded with the shared choosePos.
                DateAdapter adapterTime = new DateAdapter(choosePos);
                adapterTime.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                        // A day click stores the index and moves the highlight by notifying both
                        // the old and new items. It then makes that day's date the currentDate and
                        // reloads the schedule; checkHasRoom is refreshed as well.
                        checkHasRoom();
                        choosePos = pos;

                        DayBean day = adapterTime.getItem(pos);
                        int oldPos = adapterTime.choosePos;
                        adapterTime.choosePos = pos;
                        adapterTime.notifyItemChanged(oldPos);
                        adapterTime.notifyItemChanged(pos);

                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        currentDate = format.format(day.date);

                        classTime();
                    }
                });

                // Seven columns per row.
                rv.setLayoutManager(new GridLayoutManager(activity, 7));
                rv.setHasFixedSize(false);
                int month = DayBean.getMonth() + position - 10000;
                int year = DayBean.getYear() + (month - 1) / 12;
                month = (month - 1) % 12;

                // A negative offset means a page before the central one; a positive offset means a
                // page after it.
                adapterTime.setYearMonth(position - 10000);
                rv.setAdapter(adapterTime);
                if (!isOpenTime) {
                    rv.scrollToPosition(adapterTime.choosePos);
                }
                return rv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vp_time.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The selected page may not be built yet, in which case rv is null and only the Today
            // button is updated. Otherwise the shared index is applied, and the month label and
            // currentDate follow the chosen day's date before the schedule reloads.
            @Override
            public void onPageSelected(int position) {
                RecyclerView rv = vp_time.findViewById(position);
                if (rv != null) {
                    DateAdapter adapter = (DateAdapter) rv.getAdapter();
                    adapter.setChoosePos(choosePos);
                    DayBean day = adapter.getItem(choosePos);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(day.date);
                    tv_mouth.setText(calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1));

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    currentDate = format.format(day.date);
                    classTime();
                    adapter.updateLite();
                }
                // The Today button is hidden only on the central page. Its click resets choosePos
                // to today's weekday and jumps to 10000, which runs this method again for that
                // page.
                if (position == 10000) {
                    tv_today.setVisibility(View.GONE);
                } else {
                    tv_today.setVisibility(View.VISIBLE);
                    tv_today.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            choosePos = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
                            vp_time.setCurrentItem(10000);
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starting on page 10000 leaves 10000 pages available in each direction.
        vp_time.setCurrentItem(10000);
    }

    /**
     * The teacher's own room from checkHasRoom. Join paths use its id and fall back to the stored
     * "me_rid" preference when it is null or its id is 0.
     */
    RoomBean mRoomBean;

    /**
     * On success, the room's id and title are also written to SpUtil, and tv_ban is made visible.
     * The click handlers treat that visibility as the "has a room" flag. checkInRoom then asks
     * whether the teacher is still inside a room. On failure, the name shows the create prompt and
     * tv_ban is hidden.
     */
    private void checkHasRoom() {
        NetManage.get().roomInfo(new NetListener(false) {
            @Override
            public void onResult(JSONObject result) {
                RoomBean bean = GsonUtils.getGson().fromJson(result.toString(), RoomBean.class);
                mRoomBean = bean;
                SpUtil.get().putLong("me_rid", mRoomBean.getId());
                SpUtil.get().putString("ME_ROOM_NAME", mRoomBean.getTitle());
                tv_class_name.setText(bean.getTitle());
                tv_ban.setVisibility(View.VISIBLE);
                checkInRoom();
            }

            @Override
            public void onFailMsg(int code) {
                tv_class_name.setText("暂无辅导班，去创建");
                tv_ban.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only the first schedule item is checked. The prompt appears when that item is not finished
     * (status is not 1), the current time lies strictly between its begin and end, the websocket
     * is connected, and this activity is on top. For example, with a first class from 14:00 to
     * 15:00, a reload at 14:20 offers " 14:00" entry.
     */
    private void checkHasOpenTime() {
        if (adapterClass.getItemCount() == 0) return;

        RoomTime rb = adapterClass.getItem(0);
        Date begin = AddClassDialogNew.formatServerToDate(rb.getBegin_time());
        Date end = AddClassDialogNew.formatServerToDate(rb.getEnd_time());
        Date now = new Date();
        if (rb.status != 1) {
            if (begin.before(now) && now.before(end)) {
                if (!WebSocketUtils.getInstance().isConnected()) return;
                SimpleDateFormat format = new SimpleDateFormat(" HH:mm");
                if (MiaApplication.getApp().getTopAct() == this) {
                    if (tipDialog == null || !tipDialog.isShowing())
                        tipDialog = DialogUtil.showConfirm(activity, format.format(begin) + "的辅导班已经开始，是否现在进入？", new ConfirmListener() {
                            @Override
                            public void onRight() {
                                long rid = 0;
                                if (mRoomBean != null) {
                                    rid = mRoomBean.getId();
                                }
                                // The host joins the own room; a non-host teacher is sent to
                                // TeacClassLowActivity instead.
                                if (rb.is_host ) {
                                    RoomManager.getInstance().joinTeac(activity, rid > 0 ? rid : SpUtil.get().getLong("me_rid"));
                                } else {
                                    TeacClassLowActivity.start(activity);
                                }

                            }
                        });
                }
            }
        }
    }

    private void updateClass() {
        adapterClass = new BaseQuickAdapter<RoomTime, BaseViewHolder>(R.layout.item_teac_class) {
            @Override
            protected void convert(BaseViewHolder helper, RoomTime item) {
                // Rows are recycled, so the highlight background is cleared before the status
                // logic decides whether to set it again.
                helper.setBackgroundRes(R.id.fl_bg, 0);
                // setGone here shows the master tag for host items and hides it otherwise.
                helper.setGone(R.id.tv_master, item.is_host);
                TextView tv_ac = helper.getView(R.id.tv_join);

                Date beginDate = AddClassDialogNew.formatServerToDate(item.getBegin_time());
                Date endDate = AddClassDialogNew.formatServerToDate(item.getEnd_time());
                RoomBean room = item.classroom;
                if (room != null) {
                    helper.setText(R.id.tv_name, room.getTitle());
                }
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                String beginTime = format.format(beginDate);
                String endTime = format.format(endDate);
                helper.setText(R.id.tv_time, beginTime + "-" + endTime);
// status 1：已完成
                Date now = new Date();
                if (item.status == 1) {
                    tv_ac.setText("查看详情");
                    helper.addOnClickListener(R.id.tv_join);
                    tv_ac.setTextColor(MiaUtil.color(R.color.color_93));
                    tv_ac.setBackground(null);
                } else {
                    // A host may enter 10 minutes before the start. The lead is dropped for the
                    // item at position 1 while item 0 has not yet ended. For example, at 13:55 a
                    // host class from 14:00 to 15:00 at position 0 shows "enter". At position 1,
                    // behind a class ending at 14:00, it shows "waiting" until 14:00.
                    boolean isNext = false;
                    if (helper.getAdapterPosition() == 1) {
                        Date endTimeB = AddClassDialogNew.formatServerToDate(adapterClass.getItem(0).getEnd_time());
                        if (now.before(endTimeB))
                            isNext = true;
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(now);
                    if (!isNext && item.is_host) {
                        calendar.add(Calendar.MINUTE, 10);
                    }
                    // Three outcomes. Inside the window the row shows "enter" with a highlighted
                    // background. Before the window it shows "waiting". After the end it shows
                    // "details". Only the "enter" and "details" states register tv_join as a
                    // clickable child.
                    if (beginDate.before(calendar.getTime()) && now.before(endDate)) {
                        tv_ac.setText("进入");
                        tv_ac.setTextColor(MiaUtil.color(R.color.color_fff));
                        tv_ac.setBackgroundResource(R.drawable.bg_535ef1_r_32);
                        helper.addOnClickListener(R.id.tv_join);
                        helper.setBackgroundRes(R.id.fl_bg, R.drawable.bg_fff_r_12);
                    } else if (calendar.getTime().before(beginDate)) {
                        tv_ac.setText("待开始");
                        tv_ac.setTextColor(MiaUtil.color(R.color.color_93));
                        tv_ac.setBackground(null);
                    } else {
                        tv_ac.setText("查看详情");
                        helper.addOnClickListener(R.id.tv_join);
                        tv_ac.setTextColor(MiaUtil.color(R.color.color_93));
                        tv_ac.setBackground(null);
                    }
                }
            }
        };
        // The click re-applies the same time rules itself instead of trusting the label, which may
        // be up to 5 seconds old.
        adapterClass.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RoomTime item = adapterClass.getItem(position);
                if (view.getId() == R.id.tv_join) {
                    Date beginDate = AddClassDialogNew.formatServerToDate(item.getBegin_time());
                    Date endDate = AddClassDialogNew.formatServerToDate(item.getEnd_time());
// status 1：已完成
                    long rid;
                    Date now = new Date();
                    // An ended class opens the host's result screen, or for non-hosts the question
                    // list for its record_id. Before the entry window, the click does nothing.
                    if (item.status == 1 || endDate.before(now)) {
                        if (item.is_host)
                            ResultClassActivity.startForTeacHome(activity, item.record_id, item.getId());
                        else ResultListLookTaskActivity.start(activity,
                                ResultListLookTaskActivity.LOOK_PROBLEM, item.record_id);
                    } else {
                        boolean isNext = false;
                        if (position == 1) {
                            Date endTime = AddClassDialogNew.formatServerToDate(adapterClass.getItem(0).getEnd_time());
                            if (now.before(endTime))
                                isNext = true;
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(now);
                        if (!isNext && item.is_host)
                            calendar.add(Calendar.MINUTE, 10);
                        if (beginDate.before(calendar.getTime()) && now.before(endDate)) {
                            rid = 0;
                            if (mRoomBean != null) {
                                rid = mRoomBean.getId();
                            }
                            if (item.is_host) {
                                RoomManager.getInstance().joinTeac(activity, rid > 0 ? rid : SpUtil.get().getLong("me_rid"));
                            } else {
                                TeacClassLowActivity.start(activity);
                            }
                        }
                    }
                }
            }
        });
        // A row tap on an ended class is ignored. The host gets the edit dialog filled from a
        // fresh classInfo call. Otherwise the class's room is loaded into RoomManager together
        // with this schedule id, which RoomInfoDiaog then shows.
        adapterClass.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RoomTime item = adapterClass.getItem(position);
                Date now = new Date();
                Date beginDate = AddClassDialogNew.formatServerToDate(item.getBegin_time());
                Date endDate = AddClassDialogNew.formatServerToDate(item.getEnd_time());
                if (item.status == 1 || endDate.before(now)) {
                    return;
                }
                if (item.is_host) {
                    NetManage.get().classInfo(adapterClass.getItem(position).getId(), new NetListener() {
                        @Override
                        public void onResult(JSONObject result) {
                            RoomTime timer = GsonUtils.getGson().fromJson(result.toString(), RoomTime.class);
                            AddClassDialogNew.showEdit(activity, timer);
                        }
                    });
                } else {
                    NetManage.get().roomInfo(item.classroom_id, new NetListener() {
                        @Override
                        public void onResult(JSONObject result) {
                            RoomBean bean = GsonUtils.getGson().fromJson(result.toString(), RoomBean.class);
                            RoomManager.getInstance().mRoom = bean;
                            RoomManager.getInstance().scheduleId = item.id;
                            new RoomInfoDiaog(activity).show();
                        }
                    });
                }
            }
        });

        // One vertical column.
        rvClass.setLayoutManager(new StaggeredGridLayoutManager(1, 1));
        rvClass.setAdapter(adapterClass);
    }

    boolean isOpenTime;

    /**
     * Replaces the list with the day's schedule; a missing list becomes empty.
     */
    private void classTime() {
        if (TextUtils.isEmpty(currentDate))
            currentDate = DayBean.fomatDay(DayBean.getYear(), DayBean.getMonth(), DayBean.getDay());
        NetManage.get().scheduleMine(currentDate, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                List<RoomTime> list = GsonUtils.getGson().fromJson(result.optString("schedule_list"), new TypeToken<List<RoomTime>>() {
                }.getType());
                if (list == null) list = new ArrayList<>();
                adapterClass.setNewData(list);

            }

            // Stops the refresh spinner. The null check returns when view bindings are gone.
            // Otherwise it toggles between the empty view and the list, and only a non-empty list
            // goes on to the ongoing-class prompt.
            @Override
            public void onFinish() {
                if (srl_class != null) {
                    srl_class.setRefreshing(false);
                }
                if (ll_empty_class == null) return;
                if (adapterClass.getItemCount() == 0) {
                    ll_empty_class.setVisibility(View.VISIBLE);
                    rvClass.setVisibility(View.GONE);
                } else {
                    ll_empty_class.setVisibility(View.GONE);
                    rvClass.setVisibility(View.VISIBLE);
                    checkHasOpenTime();
                }
            }
        });
    }

    /**
     * Polls profile() every 5 seconds. updateUser starts it for audit status 1 and removes it for
     * any other status; stopTime also removes it.
     */
    Runnable runCheck = new Runnable() {
        @Override
        public void run() {
            profile();
            x.task().postDelayed(runCheck, 5000);
        }
    };

    /**
     * The head and vp_teac open TeacherActivity. For ll_class, an existing room opens its
     * settings, and otherwise the create flow starts.
     */
    @OnClick({R.id.iv_head, R.id.ll_answer, R.id.ll_class, R.id.ll_company, R.id.tv_add_time, R.id.tv_create_class, R.id.ll_homework, R.id.vp_teac,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.vp_teac:
                startActivity(new Intent(activity, TeacherActivity.class));
                break;
            case R.id.ll_answer:
                ResultListLookTaskActivity.start(activity,
                        ResultListLookTaskActivity.LOOK_PROBLEM_ALL, 0);
                break;
            case R.id.ll_class:
                if (tv_ban.getVisibility() == View.VISIBLE) {
                    CreateClassDialog.startSet(activity, mRoomBean);
                } else {
                    createClass();
                }
                break;
            case R.id.ll_company:
                // Members of a corp go to the admin screen for roles 1 and 2, and to the read-only
                // corp page otherwise. Non-members see a pending notice when status is 1, or the
                // join-code screen when status is 0; any other status does nothing. mUser must
                // already be loaded here.
                if (mUser.getTeacher_info().getCorp_id() > 0) {
                    if (mUser.getTeacher_info().getCorp_role() == 1 || mUser.getTeacher_info().getCorp_role() == 2) {
                        TeacCorpAdminActivity.start(activity, UserBean.get().getTeacher_info().getCorp_id());
                    } else {
                        //查看机构
                        StuCompanyActivity.start(activity, UserBean.get().getTeacher_info().getCorp_id());
                    }
                } else if (mUser.getTeacher_info().getTeacher_audit_status() == 1) {
                    DialogUtil.showTipOneBtn(this, null, "您的加入申请正在审核中!", "我知道了", null);
                } else if (mUser.getTeacher_info().getTeacher_audit_status() == 0) {
                    TeacJoinCodeActivity.start(activity);
                }
                break;
            case R.id.ll_homework:
                ResultListLookTaskActivity.start(activity,
                        ResultListLookTaskActivity.LOOK_HOMEWORK, 0);
                break;
            case R.id.tv_add_time:
                if (tv_ban.getVisibility() != View.VISIBLE) {
                    ToastUtil.show("请先创建辅导班");
                    return;
                }

                // Pre-fills the add dialog only when the chosen day is not today and its date is
                // not before now. For example, choosing Friday on a Wednesday passes Friday, while
                // choosing Monday passes null.
                Date showDate = null;
                RecyclerView rv = (RecyclerView) vp_time.findViewById(vp_time.getCurrentItem());
                if (rv != null) {
                    DateAdapter adp = (DateAdapter) rv.getAdapter();
                    DayBean db = adp.getItem(choosePos);
                    if (!db.toDay && !db.date.before(new Date())) {
                        showDate = adp.getItem(choosePos).date;
                    }
                }
                AddClassDialogNew.showAdd(activity, showDate);
                break;
            case R.id.tv_create_class:
                createClass();
                break;
            default:
        }
    }

    /**
     * Checks run in order: a pending audit blocks creation first. A corp member must have
     * non-empty course and grade lists before CreateClassDialog opens, or is sent to complete the
     * profile. A non-member with status 0 goes to the join-code screen.
     */
    private void createClass() {
        if (mUser.getTeacher_info().getTeacher_audit_status() == 1) {
            DialogUtil.showTipOneBtn(this, null, "管理员审核通过您的加入申请后，才可创建哦!", "我知道了", null);
        } else if (mUser.getTeacher_info().getCorp_id() > 0) {
            if (mUser.getTeacher_info() == null || mUser.getTeacher_info().getCourse_list() == null ||
                    mUser.getTeacher_info().getCourse_list().size() <= 0 ||
                    mUser.getTeacher_info().getGrade_list() == null ||
                    mUser.getTeacher_info().getGrade_list().size() <= 0) {
                DialogUtil.showTipOneBtn(this, null, "需要完整资料后才可以开启辅导班哦!", "去完善", new DialogOneBtnListener() {
                    @Override
                    public void onBtnClick() {
                        InitTeacActivity.startEdit(activity);
                    }
                });
            } else {
                CreateClassDialog.startCreate(activity);
            }
        } else if (mUser.getTeacher_info().getTeacher_audit_status() == 0) {
            TeacJoinCodeActivity.start(activity);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes this activity's websocket listeners; onResume registers the call listener again.
        WebSocketUtils.getInstance().removeServerRequestListener(this, null);
    }

    @Override
    public void onWebConnected(boolean isReconnect, String roomid) {
        super.onWebConnected(isReconnect, roomid);
        // After each (re)connection, asks again whether the teacher is still inside a room.
        checkInRoom();
    }

    /**
     * Skipped when TeacClassActivity is already on the stack. A reported room that is not the
     * stored own room is left silently; otherwise the teacher is asked to return or leave.
     * onFinish reloads the schedule, and failures are ignored.
     */
    private void checkInRoom() {
        NetManage.get().sendMsg("classroom.status.get", null, new NetListener(false) {
            @Override
            public void onMsg(Object json) {
                if (FastStackUtil.getInstance().getActivity(TeacClassActivity.class) != null)
                    return;
                long rid = ((JsonObject) json).get("room_id").getAsLong();
                if (rid != SpUtil.get().getLong("me_rid")) {
                    NetManage.get().sendMsg("classroom.leave", MsgUtil.leaveRoom(rid));
                    return;
                }
                if (tipDialog == null || !tipDialog.isShowing())
                    tipDialog = DialogUtil.showConfirm(activity, false, new String[]{"提示", "是否回到之前辅导室？"}, new ConfirmListener() {
                        @Override
                        public void onLeft() {
                            NetManage.get().sendMsg("classroom.leave", MsgUtil.leaveRoom(rid));
                        }

                        @Override
                        public void onRight() {
                            RoomManager.getInstance().joinTeac(activity, rid);
                        }
                    });
            }

            @Override
            public void onFinish() {
                classTime();
            }

            @Override
            public void onFailMsg(int code) {
            }
        });
    }

    /**
     * Runs on the main thread. A class-time update reloads the schedule and refreshes the current
     * page's day markers, unless the page's adapter is missing or the activity is destroyed. A
     * teacher-class update rechecks the room and the wait counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        switch (event.getCode()) {
            case MsgEvent.UPDATE_CLASS_TIME: {
                classTime();
                RecyclerView rv = (RecyclerView) vp_time.findViewById(vp_time.getCurrentItem());
                if (rv != null) {
                    DateAdapter adapter = (DateAdapter) rv.getAdapter();
                    if (adapter == null || activity.isDestroyed())
                        return;
                    adapter.updateLite();
                }
                break;
            }
            case MsgEvent.UPDATE_TEACHER_CLASS:
                checkHasRoom();
                checkWaitWorkCount();
                break;
        }
    }
}
