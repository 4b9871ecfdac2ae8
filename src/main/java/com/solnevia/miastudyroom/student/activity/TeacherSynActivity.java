/*
 * Shows one classroom's detail screen: title, course tags, grade range, organization header,
 * teacher list, and a paged week calendar whose selected day drives a per-day schedule list.
 * initView fires the room-info request, and that response fills the header, then loads the teacher
 * list and, for students, the organization info that starts the coupon check. Next, updateClass
 * builds the schedule adapter that classTime needs, and only then does classTime run. The fields
 * currentDate and choosePos link the calendar pager to the schedule request, which is refetched on
 * each date tap or page change. The static backToHome flag decides what the back button does.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.CompanyBean;
import com.solnevia.miastudyroom.bean.CouponBean;
import com.solnevia.miastudyroom.bean.DayBean;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.RoomTime;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.FirstCardDialog;
import com.solnevia.miastudyroom.dialog.FirstCardMoreDialog;
import com.solnevia.miastudyroom.dialog.PurchaseDiscountDialog;
import com.solnevia.miastudyroom.dialog.PushTipDiaog;
import com.solnevia.miastudyroom.doodle.doodleview.view.NoScrollViewPager;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.Listener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.teacher.adapter.DateAdapter;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.wxapi.WXUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TeacherSynActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    FrameLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.vp_time)
    NoScrollViewPager vpTime;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_open_level)
    TextView tvOpenLevel;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.ll_share_tip)
    View ll_share_tip;
    @BindView(R.id.tv_open_tip_has)
    View tv_open_tip_has;
    @BindView(R.id.tv_open_tip)
    TextView tvOpenTip;
    @BindView(R.id.rv_tealist)
    RecyclerView rv_tealist;
    /**
     * Assigned in updataTea; its child-click listener reads rows back from it by position.
     */
    BaseQuickAdapter<TeacherBean, BaseViewHolder> adapterTeaList;
    @BindView(R.id.rv_list)
    RecyclerView rvClass;
    /**
     * Created in updateClass; classTime's onResult and onFinish dereference it, so it must exist
     * before the first classTime call.
     */
    BaseQuickAdapter<RoomTime, BaseViewHolder> adapterClass;
    /**
     * Filled only for student users, after companyInfo returns; handed to FirstCardMoreDialog when
     * the card icon is tapped.
     */
    CompanyBean company;
    /**
     * Taken from the "first" extra, false when absent; together with backToHome it picks the
     * back-button action.
     */
    boolean first;
    /**
     * Taken from the "rid" extra and 0 when absent; it is the key for every room, schedule,
     * teacher and tip request here.
     */
    long mRoomId;
    /**
     * Null until roomInfo returns; the click handlers that need it return early while it is null.
     */
    RoomBean mRoom;


    /**
     * Same as start but also passes first=true; both entry points clear backToHome so a join made
     * on an earlier screen does not change this screen's back action.
     */
    public static void startFisrt(Context context, long roomId) {
        backToHome = false;
        context.startActivity(new Intent(context, TeacherSynActivity.class).putExtra("rid", roomId).putExtra("first", true));
    }

    public static void start(Context context, long roomId) {
        backToHome = false;
        context.startActivity(new Intent(context, TeacherSynActivity.class).putExtra("rid", roomId));
    }

    @Override
    public int getContentLayout() {
        // Extras are read here, and the request methods below use mRoomId and first.
        mRoomId = getIntent().getLongExtra("rid", 0);
        first = getIntent().getBooleanExtra("first", false);

        return R.layout.act_teac_syn;
    }

    /**
     * Static, so it is shared by every instance; set to true after joinCompany succeeds in either
     * join path and reset by start and startFisrt.
     */
    public static boolean backToHome;

    @Override
    public void initView(Bundle savedInstanceState) {
        // MiaApplication.loginStart is called only when this screen was opened with startFisrt and
        // a join succeeded here; otherwise the screen just finishes.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backToHome && first)
                    MiaApplication.getApp().loginStart(activity);
                else
                    finish();
            }
        });
        tv_title.setText("辅导老师");
        NetManage.get().roomInfo(mRoomId, new NetListener() {
            @Override
            public void onResult(JSONObject data) {
                mRoom = GsonUtils.getGson().fromJson(data.toString(), RoomBean.class);
                // The subscription-tip toggle runs only for students; for other roles both tip
                // views keep their layout visibility.
                if (UserBean.get().isStu()) {
                    if (mRoom.subscribe) {
                        tvOpenTip.setVisibility(View.GONE);
                        tv_open_tip_has.setVisibility(View.VISIBLE);
                    } else {
                        tvOpenTip.setVisibility(View.VISIBLE);
                        tv_open_tip_has.setVisibility(View.GONE);
                    }
                }
                tvClassName.setText(mRoom.getTitle());
                List<GradeBean> list = mRoom.course_list;
                //公司
                tv_company_title.setText(mRoom.corp_short_name + "");
                ImgUtil.get().loadCircle(mRoom.corp_logo, iv_company_head, ImgUtil.defCompanyC());


                // Tags are rebuilt from scratch on each response so a repeated roomInfo result
                // does not add duplicates.
                llTag.removeAllViews();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {


                        // Each course gets its own inflated tag with a fixed right margin, and its
                        // background and text color chosen by DpUtil from the course name.
                        View view = View.inflate(activity, R.layout.item_teac_tag1, null);

                        TextView tv_tag = view.findViewById(R.id.tv_tag);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = MiaUtil.size(R.dimen.size_px_12_w750);
                        tv_tag.setLayoutParams(params);

                        tv_tag.setText(list.get(i).getName());
                        GradeBean gradeBean = list.get(i);


                        tv_tag.setBackground(DpUtil.subTextBg(gradeBean.getName()));
                        tv_tag.setTextColor(DpUtil.subTextColor(gradeBean.getName()));


                        llTag.addView(view);
                    }
                }

                List<GradeBean> grade_list = mRoom.grade_list;


                // Grade names are joined with "/" after removing "年级", and the suffix is added
                // once: grades 三年级 and 四年级 give "辅导年级:三/四年级".
                StringBuilder sb = new StringBuilder();
                if (grade_list != null) {
                    for (int i = 0; i < grade_list.size(); i++) {

                        sb.append(grade_list.get(i).getName().replace("年级", ""));
                        if (i != grade_list.size() - 1)
                            sb.append("/");

                    }
                }

                // A null or empty grade list leaves the builder empty and hides the line.
                if (!TextUtils.isEmpty(sb.toString())) {
                    tvOpenLevel.setText("辅导年级:" + sb.toString() + "年级");
                    tvOpenLevel.setVisibility(View.VISIBLE);
                } else {
                    tvOpenLevel.setText("");
                    tvOpenLevel.setVisibility(View.GONE);
                }


                // The teacher list is requested only after room info arrives; student users then
                // also load company info, whose result starts checkCoupon, which needs
                // mRoom.corp_id.
                updataTea();
                if (UserBean.get().isStu())
                    NetManage.get().companyInfo(mRoom.corp_id, new NetListener() {
                        @Override
                        public void onResult(JSONObject data) {
                            company = GsonUtils.getGson().fromJson(data.toString(), CompanyBean.class);
                            checkCoupon();

                        }
                    });
            }
        });
        // Must come before classTime, whose callbacks read adapterClass.
        updateClass();

        updateTime();
        classTime();
        // The tip shows when the stored "click_share_tip" value is false and the user is paid; a
        // missing key reads as true and hides it. A tap stores true and posts HIDE_SHARE_TIP,
        // which onMessage turns into hiding the tip.
        if (!SpUtil.get().getBoolean("click_share_tip", true) && UserBean.get().is_paid) {
            ll_share_tip.setVisibility(View.VISIBLE);
            ll_share_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpUtil.get().putBoolean("click_share_tip", true);
                    new MsgEvent(MsgEvent.HIDE_SHARE_TIP).post();
                }
            });

        } else {
            ll_share_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after company info loads: PurchaseDiscountDialog checks the organization first, then
     * the coupon list decides whether a first-card dialog pops up and whether the card icon shows.
     */
    private void checkCoupon() {
        PurchaseDiscountDialog.cheackStart(activity, mRoom.corp_id);
        NetManage.get().getCouponInfo(mRoom.corp_id, new NetListener() {
            @Override
            public void onResult(JSONObject data) {
                String json = data.optString("coupon_notice_list");
                List<CouponBean> list = GsonUtils.getGson().fromJson(json, new TypeToken<List<CouponBean>>() {
                }.getType());
                // FirstCardDialog.list is static and shared; it is cleared and refilled with the
                // whole response so FirstCardMoreDialog and the GET_CARD_OK handler see the
                // current coupons.
                FirstCardDialog.list.clear();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        CouponBean couponBean = list.get(i);
                        // Only the first coupon with status 0 opens a dialog, and the break stops
                        // the loop there; the icon shows for any non-empty list, even when no
                        // coupon has status 0.
                        if (couponBean.getStatus() == 0) {
                            couponBean.logo_url = mRoom.corp_logo;
                            couponBean.corp_id = mRoom.corp_id;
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
        });
    }

    /**
     * Holds the coupon dialog most recently shown by checkCoupon.
     */
    FirstCardDialog dialog;

    /**
     * A "yyyy-MM-dd" day string used by classTime and by the share path; empty until classTime
     * first runs.
     */
    String currentDate;

    private void classTime() {
        // The first call defaults to today's date from DayBean; later calls use the day set by the
        // calendar handlers.
        if (TextUtils.isEmpty(currentDate)) {
            currentDate = DayBean.fomatDay(DayBean.getYear(), DayBean.getMonth(), DayBean.getDay());
        }

        NetManage.get().classTime(mRoomId, currentDate, new NetListener(false) {
            @Override
            public void onResult(JSONObject data) {
                String json = data.optString("schedule_list");
                List<RoomTime> list = GsonUtils.getGson().
                        fromJson(json, new TypeToken<List<RoomTime>>() {
                        }.getType());
                // Gson returns null for an empty "schedule_list" string; swapping in an empty list
                // lets setNewData still clear the previous day's rows.
                if (list == null) {
                    list = new ArrayList<>();
                }

                adapterClass.setNewData(list);
            }

            @Override
            public void onFinish() {
                // The empty view is chosen by the adapter's item count when the request finishes.
                if (adapterClass.getItemCount() == 0) {
                    rvClass.setVisibility(View.GONE);
                    ll_empty_class.setVisibility(View.VISIBLE);
                } else {
                    rvClass.setVisibility(View.VISIBLE);
                    ll_empty_class.setVisibility(View.GONE);
                }
            }
        });

    }

    @BindView(R.id.tv_company_title)
    TextView tv_company_title;
    @BindView(R.id.iv_company_head)
    ImageView iv_company_head;
    @BindView(R.id.iv_first_card)
    ImageView iv_first_card;
    @BindView(R.id.ll_empty_class)
    View ll_empty_class;

    /**
     * Builds a 20000-page calendar pager that starts at page 10000. Each page is a 7-column grid
     * backed by its own DateAdapter, and position minus 10000 is passed to setYearMonth as the
     * page offset, so page 10001 gets 1 and page 9999 gets -1.
     */
    private void updateTime() {
        vpTime.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RecyclerView view = new RecyclerView(activity);
                // Using the position as the view id lets onPageSelected find this page's grid with
                // vpTime.findViewById(position).
                view.setId(position);
                container.addView(view);
                // Each new page's adapter is seeded with the shared choosePos, so the selected
                // column carries over between pages.
                DateAdapter adapter = new DateAdapter(choosePos);
                adapter.rid = mRoomId;

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                        // A tap updates both the shared choosePos and this adapter's own index,
                        // redraws the old and new cells, then stores the tapped date and refetches
                        // the schedule.
                        choosePos = position;
                        DayBean item = adapter.getItem(position);
                        int oldP = adapter.choosePos;
                        adapter.choosePos = position;
                        adapter.notifyItemChanged(oldP);
                        adapter.notifyItemChanged(position);

                        SimpleDateFormat inputDf = new SimpleDateFormat("yyyy-MM-dd");
                        currentDate = inputDf.format(item.date);
                        classTime();

                    }
                });
                view.setLayoutManager(new GridLayoutManager(activity, 7));

                view.setHasFixedSize(false);

                int month = DayBean.getMonth() + position - 10000;

                int year = DayBean.getYear();

                month -= 1;

                year += month / 12;
                month = month % 12;
                adapter.setYearMonth(position - 10000);
                view.setAdapter(adapter);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // With 20000 pages and a start at 10000, roughly 10000 swipes are available in
                // either direction.
                return 10000 * 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        });

        vpTime.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // If the selected page's grid has not been created yet, findViewById returns null
                // and nothing happens. Otherwise the same column index is applied to the new page,
                // so column 3 stays column 3, and that page's date becomes currentDate.
                RecyclerView view = vpTime.findViewById(position);
                if (view != null) {
                    RecyclerView.Adapter adapter = view.getAdapter();
                    DateAdapter dateAdapter = (DateAdapter) adapter;
                    dateAdapter.setChoosePos(choosePos);
                    DayBean item = dateAdapter.getItem(choosePos);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(item.date);
                    SimpleDateFormat inputDf = new SimpleDateFormat("yyyy-MM-dd");
                    currentDate = inputDf.format(item.date);
                    classTime();
                    dateAdapter.updateLite();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the middle page, whose offset passed to setYearMonth is 0.
        vpTime.setCurrentItem(10000);

    }

    /**
     * DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so this gives a 0–6 column index for the
     * 7-column grid: Wednesday (4) gives 3.
     */
    int choosePos = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

    /**
     * Binds the teacher list adapter and its click handler first, then requests the room's
     * teachers and replaces the adapter data with the result.
     */
    private void updataTea() {
        (adapterTeaList = new BaseQuickAdapter<TeacherBean, BaseViewHolder>(R.layout.item_syn_tea_list) {
            @Override
            protected void convert(BaseViewHolder helper, TeacherBean bean) {
                helper.setText(R.id.item_name_tv, bean.nick + "老师");
                helper.setVisible(R.id.tv_host, bean.is_host);
                helper.addOnClickListener(R.id.item_contact_swipe_root);
                ImageView iv_head = helper.getView(R.id.iv_head);
                ImageView iv_sex = helper.getView(R.id.iv_sex);
                TextView item_subject = helper.getView(R.id.item_subject);
                ImgUtil.get().loadCircle(bean.avatar_url, iv_head, ImgUtil.defHeadC());
                iv_sex.setImageResource(ImgUtil.getSex(bean.gender));
                List<GradeBean> course_list = bean.course_list;
                // The first course sets the "科目：" prefix and later ones are appended after "、": 数学
                // and 英语 give "科目：数学、英语"; a null or empty list shows "科目：无".
                if (course_list != null && course_list.size() > 0) {
                    for (int i = 0; i < course_list.size(); i++) {
                        if (i == 0) {
                            item_subject.setText("科目：" + course_list.get(0).getName());
                            continue;
                        }
                        item_subject.append("、" + course_list.get(i).getName());
                    }
                } else {
                    item_subject.setText("科目：无");
                }
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A tap on a row's swipe root opens the teacher-info dialog for that row's bean.
                DialogUtil.showTeaInfo(activity, adapterTeaList.getItem(i), null);

            }
        });

        rv_tealist.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rv_tealist.setAdapter(adapterTeaList);
        NetManage.get().quesTeaList(mRoomId, new NetListener() {
            @Override
            public void onResult(JSONObject data) {
                String json = data.optString("teacher_list");
                List<TeacherBean> list = GsonUtils.getGson().fromJson(json, new TypeToken<List<TeacherBean>>() {
                }.getType());
                if (list == null)
                    list = new ArrayList<>();
                adapterTeaList.setNewData(list);
            }
        });

    }


    /**
     * Builds the per-day schedule adapter. The row label and clickability come from status and the
     * current time at bind time, and the click handler rechecks the time before entering a room.
     */
    private void updateClass() {
        (adapterClass = new BaseQuickAdapter<RoomTime, BaseViewHolder>(R.layout.item_teac_class) {
            @Override
            protected void convert(BaseViewHolder helper, RoomTime bean) {

                // Reset on every bind, because a recycled row may still carry the highlight given
                // to an in-progress session.
                helper.setBackgroundRes(R.id.fl_bg, 0);
                TextView tv_join = helper.getView(R.id.tv_join);
                Date beginDate = AddClassDialogNew.formatServerToDate(bean.getBegin_time());
                Date endDate = AddClassDialogNew.formatServerToDate(bean.getEnd_time());

                RoomBean roomBean = bean.classroom;
                if (roomBean != null) {
                    helper.setText(R.id.tv_name, roomBean.getTitle());

                }
                // Rows are labelled by position, so position 0 reads "第1场辅导".
                helper.setText(R.id.tv_name, String.format("第%s场辅导", helper.getAdapterPosition() + 1));

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

                String begin = simpleDateFormat.format(beginDate);
                String end = simpleDateFormat.format(endDate);

                helper.setText(R.id.tv_time, begin + "-" + end);

                Date current = new Date();

                // A status of 1 marks the session as ended whatever its times are.
                if (bean.status == 1) {
                    tv_join.setText("已结束");
                    helper.addOnClickListener(R.id.tv_join);
                    tv_join.setTextColor(MiaUtil.color(R.color.color_93));
                    tv_join.setBackground(null);
                    return;

                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(current);
                calendar.add(Calendar.MINUTE, 0);
                Date time = calendar.getTime();
                //上课
                if (beginDate.before(time) && current.before(endDate)) {
                    tv_join.setText("进入辅导");
                    tv_join.setTextColor(MiaUtil.color(R.color.color_fff));

                    tv_join.setBackgroundResource(R.drawable.bg_535ef1_r_32);
                    helper.addOnClickListener(R.id.tv_join);
                    helper.setBackgroundRes(R.id.fl_bg, R.drawable.bg_fff_r_12);
                } else if (time.before(beginDate)) {
                    tv_join.setText("待开始");
                    tv_join.setTextColor(MiaUtil.color(R.color.color_93));
                    tv_join.setBackground(null);
                } else {
                    tv_join.setText("已结束");
                    helper.addOnClickListener(R.id.tv_join);
                    tv_join.setTextColor(MiaUtil.color(R.color.color_93));
                    tv_join.setBackground(null);
                }
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The click rechecks status and times, since the label was worked out at bind time
                // and may be stale by now.
                RoomTime time = adapterClass.getItem(i);
                switch (view.getId()) {
                    case R.id.tv_join:
                        Date beginDate = AddClassDialogNew.formatServerToDate(time.getBegin_time());
                        Date endDate = AddClassDialogNew.formatServerToDate(time.getEnd_time());

                        Date current = new Date();
                        if (time.status == 1)
                            return;

                        if (endDate.before(current))
                            return;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(current);
                        // Teachers get a 10-minute early window: for a 14:00 start, a teacher
                        // tapping at 13:52 gives time2 14:02, which is after the begin, so entry
                        // proceeds. A student tapping at 13:52 gets nothing.
                        calendar.add(Calendar.MINUTE, UserBean.get().isTeac() ? 10 : 0);
                        Date time2 = calendar.getTime();
                        if (beginDate.before(time2) && current.before(endDate)) {

                            // Teachers enter directly. A student needs mRoom, and enters directly
                            // if already in the organization. Otherwise the JoinCorp dialog is
                            // shown, and on confirm joinCompany runs, sets backToHome and then
                            // enters as a student.
                            if (UserBean.get().isTeac()) {
                                RoomManager.getInstance().joinTeac(activity, mRoomId);
                            } else if (mRoom == null) {
                                return;
                            } else if (MiaUtil.checkInCompany(mRoom.corp_id)) {
                                RoomManager.getInstance().joinStu(activity, mRoomId);

                            } else {
                                DialogUtil.JoinCorp(activity, mRoom, new ConfirmListener() {
                                    @Override
                                    public void onRight() {
                                        NetManage.get().joinCompany(mRoom.corp_id, mRoomId, new NetListener() {
                                            @Override
                                            public void onResult(JSONObject data) {
                                                backToHome = true;
                                                RoomManager.getInstance().joinStu(activity, mRoomId);
                                            }
                                        });
                                    }
                                });
                            }

                        }
                        break;
                    default:
                        break;
                }

            }
        });


        rvClass.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL));
        rvClass.setAdapter(adapterClass);


    }

    /**
     * ButterKnife routes these four views here; the company, share and tip cases return early
     * until mRoom has loaded.
     */
    @OnClick({R.id.iv_first_card, R.id.ll_company, R.id.ly_share, R.id.tv_open_tip})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_first_card:
                // The listener hides the card icon once the shared coupon list has been emptied.
                new FirstCardMoreDialog(activity, company, new Listener() {
                    @Override
                    public void onResult() {
                        if (FirstCardDialog.list.size() == 0)
                            iv_first_card.setVisibility(View.GONE);
                    }
                }).show();
                break;
            case R.id.ll_company:
                if (mRoom == null)
                    return;
                StuCompanyActivity.start(activity, mRoom.corp_id);

                break;
            case R.id.ly_share:
                if (mRoom == null)
                    return;
                // The mini-program path carries the room id and the selected day, so room 42
                // shares "pages/index/index?classroomId=42&date=" followed by currentDate.
                String path = "pages/index/index?classroomId=" + mRoomId + "&date=" + currentDate;
                // The cover picture depends on the room teacher's gender: 1 picks the male image,
                // any other value the female one.
                int cover = mRoom.getTeacher().gender == 1 ? R.drawable.ic_corp_man : R.drawable.ic_corp_woman;
                WXUtils.getInstance().shareToiWX(activity, 1, path, "快来班班辅导一起学习吧！",cover);
                // Sharing also counts as dismissing the share tip, here and in any other
                // subscriber to HIDE_SHARE_TIP.
                SpUtil.get().putBoolean("click_share_tip", true);
                new MsgEvent(MsgEvent.HIDE_SHARE_TIP).post();
                break;
            case R.id.tv_open_tip:
                if (mRoom == null)
                    return;
                // Members subscribe right away. Non-members must confirm the join dialog, and the
                // subscription runs after joinCompany succeeds. In both paths PushTipDiaog opens
                // without waiting for openRoomTip's response.
                if (MiaUtil.checkInCompany(mRoom.corp_id)) {
                    NetManage.get().openRoomTip(mRoomId, true, new NetListener() {
                        @Override
                        public void onResult(JSONObject data) {
                            tvOpenTip.setVisibility(View.GONE);
                            tv_open_tip_has.setVisibility(View.VISIBLE);
                        }
                    });
                    PushTipDiaog.start(activity);
                } else {
                    DialogUtil.JoinCorp(activity, mRoom, new ConfirmListener() {
                        @Override
                        public void onRight() {
                            NetManage.get().joinCompany(mRoom.corp_id, mRoomId, new NetListener() {
                                @Override
                                public void onResult(JSONObject data) {
                                    backToHome = true;
                                    NetManage.get().openRoomTip(mRoomId, true, new NetListener() {
                                        @Override
                                        public void onResult(JSONObject data) {
                                            tvOpenTip.setVisibility(View.GONE);
                                            tv_open_tip_has.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    PushTipDiaog.start(activity);
                                }
                            });
                        }
                    });
                }
                break;
        }
    }

    /**
     * Handled on the main thread: UPDATE_STU_HOME refetches the current day's schedule,
     * GET_CARD_OK hides the card icon once no coupons remain, and HIDE_SHARE_TIP hides the share
     * tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        switch (event.getCode()) {
            case MsgEvent.UPDATE_STU_HOME:
                classTime();
                break;
            case MsgEvent.GET_CARD_OK:
                if (FirstCardDialog.list.size() == 0)
                    iv_first_card.setVisibility(View.GONE);
                break;
            case MsgEvent.HIDE_SHARE_TIP:
                ll_share_tip.setVisibility(View.GONE);
                break;
        }
    }

}
