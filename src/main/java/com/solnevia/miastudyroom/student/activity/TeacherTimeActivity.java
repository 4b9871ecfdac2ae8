/*
 * Shows one study room's teacher profile, a month-by-month day picker and the tutoring sessions
 * scheduled on the chosen day. initView requests the room info asynchronously to fill the header,
 * then builds the session list and the day pager without waiting for it. The fields choosePos and
 * currentDate are shared between the pager pages and the session fetch: tapping a day or switching
 * month updates them and calls classTime, which loads that date's sessions and shows either the
 * list or an empty view. Each session row takes its label from its status and the current time,
 * and only a session in progress lets a tap join the room.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.DayBean;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.RoomTime;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.PushTipDiaog;
import com.solnevia.miastudyroom.doodle.doodleview.view.NoScrollViewPager;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.teacher.adapter.DateAdapter;
import com.solnevia.miastudyroom.uiview.NoScrollRecyclerView;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.wxapi.WXUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TeacherTimeActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.tv_open_level)
    TextView tvOpenLevel;
    @BindView(R.id.vp_time)
    NoScrollViewPager vpTime;
    @BindView(R.id.rv_list)
    NoScrollRecyclerView rvClass;
    @BindView(R.id.tv_open_tip)
    TextView tvOpenTip;
    @BindView(R.id.tv_open_tip_has)
    View tv_open_tip_has;


    @BindView(R.id.nsv_room)
    ScrollView nsvRoom;
    @BindView(R.id.iv_back)
    FrameLayout ivBack;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    /**
     * Room id read from the "rid" intent extra in getContentLayout, 0 when the extra is absent;
     * every request here is keyed by it.
     */
    long mRoomId;
    BaseQuickAdapter<RoomTime, BaseViewHolder> adapterClass;
    /**
     * Index of the selected cell in the 7-column day grid. It starts at today's weekday:
     * DAY_OF_WEEK is 1 for Sunday, so Sunday gives 0 and Saturday gives 6. The same index is
     * reapplied when another month page is selected.
     */
    int choosePos = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    /**
     * Date in yyyy-MM-dd form whose sessions are listed; it stays null until classTime first
     * defaults it to today.
     */
    String currentDate;
    /**
     * Stays null until roomInfo returns, and the share click does nothing while it is null.
     */
    RoomBean mRoom;

    /**
     * Delegates to TeacherSynActivity.start with the same room id rather than starting this class.
     */
    public static void start(Context context, long rid) {
        TeacherSynActivity.start(context, rid);
    }


    @Override
    public int getContentLayout() {
        mRoomId = getIntent().getLongExtra("rid", 0);
        return R.layout.act_teac_time;
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        // Only the header is filled in this callback; the session list and pager below are set up
        // at once, before the response arrives.
        NetManage.get().roomInfo(mRoomId, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                mRoom = GsonUtils.getGson().fromJson(object.toString(), RoomBean.class);


                // The subscribe flag decides which of the two reminder views is visible. A
                // successful openRoomTip call makes the same swap later.
                if (mRoom.subscribe) {
                    tvOpenTip.setVisibility(View.GONE);
                    tv_open_tip_has.setVisibility(View.VISIBLE);
                } else {
                    tvOpenTip.setVisibility(View.VISIBLE);
                    tv_open_tip_has.setVisibility(View.GONE);
                }

                tvName.setText(mRoom.getTeacher_name());
                ImgUtil.get().loadrd(mRoom.getTeacher_avatar_url(), ivHead, MiaUtil.size(R.dimen.size_px_16_w750));
                String desc = mRoom.getTeacher().desc;
                // The text reads "teacher intro:" followed by the description, or "none" when the
                // description is null or empty.
                tvDesc.setText(TextUtils.isEmpty(desc) ? "教师简介：无" : "教师简介：" + desc);
                tvClassName.setText(mRoom.getTitle());
                List<GradeBean> course_list = mRoom.course_list;
                // Cleared first so that tags from an earlier response are not kept alongside the
                // new ones.
                llTag.removeAllViews();
                if (null != course_list && course_list.size() > 0) {
                    for (int i = 0; i < course_list.size(); i++) {
                        // One tag view is inflated per course. Its text, background and text
                        // colour all come from the course name through DpUtil, and it gets a right
                        // margin from size_px_12_w750.
                        View view = View.inflate(activity, R.layout.item_teac_tag1, null);
                        TextView tvTag = view.findViewById(R.id.tv_tag);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = MiaUtil.size(R.dimen.size_px_12_w750);
                        tvTag.setLayoutParams(params);
                        tvTag.setText(course_list.get(i).getName());
                        GradeBean gradeBean = course_list.get(i);
                        tvTag.setBackground(DpUtil.subTextBg(gradeBean.getName()));
                        tvTag.setTextColor(DpUtil.subTextColor(gradeBean.getName()));
                        llTag.addView(view);
                    }
                }


                List<GradeBean> grade_list = mRoom.grade_list;
                StringBuilder gradeName = new StringBuilder();
                if (null != grade_list) {
                    for (int i = 0; i < grade_list.size(); i++) {
                        // "年级" (grade) is stripped from each name and added back once at the end.
                        // For example, names "一年级" and "二年级" become "一/二", and the label becomes
                        // "辅导年级:一/二年级".
                        String gradeName1 = grade_list.get(i).getName().replace("年级", "");
                        gradeName.append(gradeName1);
                        if (i != grade_list.size() - 1) {
                            gradeName.append("/");
                        }

                    }
                }

                // A null or empty grade list leaves the builder empty, so the level line is
                // hidden.
                if (!TextUtils.isEmpty(gradeName.toString())) {
                    tvOpenLevel.setText("辅导年级:" + gradeName.toString() + "年级");
                    tvOpenLevel.setVisibility(View.VISIBLE);
                } else {
                    tvOpenLevel.setText("");
                    tvOpenLevel.setVisibility(View.GONE);

                }


            }
        });
        // updateClass runs first because both classTime and the pager's page selection call
        // methods on adapterClass.
        updateClass();
        updateTime();
        classTime();
    }

    @BindView(R.id.ll_empty_class)
    View ll_empty_class;

    private void classTime() {
        // When no day has been picked yet, the day comes from DayBean's year, month and day,
        // formatted by fomatDay.
        if (TextUtils.isEmpty(currentDate)) {
            currentDate = DayBean.fomatDay(DayBean.getYear(), DayBean.getMonth(), DayBean.getDay());
        }
        NetManage.get().classTime(mRoomId, currentDate, new NetListener(false) {
            @Override
            public void onResult(JSONObject object) {

                String schedule_list = object.optString("schedule_list");
                // When schedule_list is absent, optString returns "" and Gson parses that to null,
                // so the null check below turns it into an empty list.
                List<RoomTime> list = GsonUtils.getGson().fromJson(schedule_list, new TypeToken<List<RoomTime>>() {
                }.getType());

                if (list == null) {
                    list = new ArrayList<>();
                }


                adapterClass.setNewData(list);
            }

            @Override
            public void onFinish() {
                // The choice rests on what the adapter holds when the request ends. A zero count
                // hides the list's FrameLayout parent and shows the empty view.
                if (adapterClass.getItemCount() == 0) {
                    ((FrameLayout) rvClass.getParent()).setVisibility(View.GONE);
                    ll_empty_class.setVisibility(View.VISIBLE);
                } else {
                    ll_empty_class.setVisibility(View.GONE);
                    ((FrameLayout) rvClass.getParent()).setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * Builds a pager that appears endless, one RecyclerView of day cells per month, and starts it
     * in the middle so the user can page both ways.
     */
    private void updateTime() {
        vpTime.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // 20000 pages with a start at 10000 leave about 10000 months on either side of the
                // first page shown.
                return 20000;
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                RecyclerView recyclerView = new RecyclerView(activity);
                // The page position is used as the view id so that onPageSelected can find the
                // page again with vpTime.findViewById.
                recyclerView.setId(position);
                container.addView(recyclerView);

                // Each page's adapter starts from the shared choosePos and gets the room id.
                DateAdapter adapterTime = new DateAdapter(choosePos);
                adapterTime.rid = mRoomId;
                adapterTime.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Both the shared index and this page's adapter are updated. Only the old
                        // and new cells are redrawn, not the whole grid.
                        choosePos = position;
                        DayBean dayBean = adapterTime.getItem(position);

                        int oldPost = adapterTime.choosePos;
                        adapterTime.choosePos = position;
                        adapterTime.notifyItemChanged(oldPost);
                        adapterTime.notifyItemChanged(position);

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // The tapped day's date becomes the new query date, and its sessions are
                        // fetched again.
                        currentDate = simpleDateFormat.format(dayBean.date);
                        classTime();
                    }
                });
                // Seven columns, so each grid row holds one week.
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 7));
                recyclerView.setHasFixedSize(false);
                int wIndex = 0;
                wIndex = DayBean.getMonth() + position - 10000;
                DayBean.getYear();
                wIndex = wIndex - 1;
                int addYear = wIndex / 12;
                int lastMount = wIndex % 12;

                // Passes the page's offset from the start page: page 10000 gives 0 and page 10002
                // gives 2.
                adapterTime.setYearMonth(position - 10000);
                recyclerView.setAdapter(adapterTime);

                return recyclerView;

            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the page's RecyclerView, which instantiateItem returned as the page
                // object; that is why isViewFromObject compares by identity.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }
        });


        vpTime.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Returns null if the page's view has not been created yet, and then nothing
                // changes.
                RecyclerView recyclerView = vpTime.findViewById(i);
                if (recyclerView != null) {
                    DateAdapter adapter = (DateAdapter) recyclerView.getAdapter();
                    // Moves the selection to the same cell index on the new month, then loads the
                    // sessions for the date in that cell.
                    adapter.setChoosePos(choosePos);
                    DayBean dayBean = adapter.getItem(choosePos);
                    Calendar.getInstance().setTime(dayBean.date);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    currentDate = simpleDateFormat.format(dayBean.date);
                    classTime();
                    adapter.updateLite();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the middle page, offset 0.
        vpTime.setCurrentItem(10000);
    }

    /**
     * Sets up the session list adapter, its click handling and its single-column layout.
     */
    private void updateClass() {

        adapterClass = new BaseQuickAdapter<RoomTime, BaseViewHolder>(R.layout.item_teac_class) {
            @Override
            protected void convert(BaseViewHolder helper, RoomTime item) {
                // Row views are recycled, so the background is cleared first; only an in-progress
                // row sets it again below.
                helper.setBackgroundRes(R.id.fl_bg, 0);
                TextView tvJoin = helper.getView(R.id.tv_join);


                Date startTime = AddClassDialogNew.formatServerToDate(item.getBegin_time());
                Date endTime = AddClassDialogNew.formatServerToDate(item.getEnd_time());

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" HH:mm");
                // Row title "第N场辅导" uses the list position plus one as the session number,
                // followed by the start and end times.
                helper.setText(R.id.tv_name, String.format("第%s场辅导 %s", (helper.getAdapterPosition() + 1), simpleDateFormat.format(startTime) + "-" + simpleDateFormat.format(endTime)));


                Date currentDate = new Date();
                // Status 1 marks a row ended ("已结束") whatever its times are.
                if (1 == item.status) {
                    tvJoin.setText("已结束");
                    helper.addOnClickListener(R.id.tv_join);
                    tvJoin.setTextColor(MiaUtil.color(R.color.color_93));
                    tvJoin.setBackground(null);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(currentDate);
                    calendar.add(Calendar.MINUTE, 0);
                    Date tdate = calendar.getTime();

                    // In progress only when the start is before now and now is before the end,
                    // both strict. In that case the row shows "进入辅导" (enter tutoring) as a
                    // clickable button.
                    if (startTime.before(tdate) && currentDate.before(endTime)) {
                        tvJoin.setText("进入辅导");
                        tvJoin.setTextColor(MiaUtil.color(R.color.color_fff));
                        tvJoin.setBackgroundResource(R.drawable.bg_535ef1_r_32);
                        helper.addOnClickListener(R.id.tv_join);
                        helper.setBackgroundRes(R.id.fl_bg, R.drawable.bg_fff_r_12);

                    } else if (tdate.before(startTime)) {
                        tvJoin.setText("待开始");
                        tvJoin.setTextColor(MiaUtil.color(R.color.color_93));
                        tvJoin.setBackground(null);
                    } else {
                        tvJoin.setText("已结束");
                        helper.addOnClickListener(R.id.tv_join);
                        tvJoin.setTextColor(MiaUtil.color(R.color.color_93));
                        tvJoin.setBackground(null);
                    }
                }


            }
        };


        // The time window is checked again at tap time because the rows may have been bound
        // earlier. Ended rows also register the click, but those taps fall through without
        // joining.
        adapterClass.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RoomTime item = adapterClass.getItem(position);

                if (view.getId() == R.id.tv_join) {
                    Date startTime = AddClassDialogNew.formatServerToDate(item.getBegin_time());
                    Date endTime = AddClassDialogNew.formatServerToDate(item.getEnd_time());
                    Date currentDate = new Date();

                    if (1 != item.status) {
                        if (currentDate.before(endTime)) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(currentDate);
                            calendar.add(Calendar.MINUTE, 0);
                            Date tdate = calendar.getTime();
                            if (startTime.before(tdate) && currentDate.before(endTime)) {
                                //进入课程
                                RoomManager.getInstance().joinStu(activity, mRoomId);
                            }
                        }
                    }
                    return;
                }
            }
        });

        adapterClass.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RoomTime item = adapterClass.getItem(position);
                Date currentDate = new Date();
                Date startTime = AddClassDialogNew.formatServerToDate(item.getBegin_time());
                Date endTime = AddClassDialogNew.formatServerToDate(item.getEnd_time());

                if (1 != item.status) {
                    endTime.before(currentDate);
                }

            }
        });
        // One span with orientation 1 (VERTICAL) gives a single vertical column.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, 1);
        rvClass.setLayoutManager(manager);
        rvClass.setAdapter(adapterClass);

    }


    /**
     * One handler serves both the share button and the reminder button, which are told apart by
     * view id.
     */
    @OnClick({R.id.tv_open_tip, R.id.ly_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_share:
                if (null == mRoom) {
                    return;
                }
                // The shared link opens the index page with the room id as classroomId. The icon
                // is the male one when the teacher's gender is 1 and the female one otherwise.
                String shareUrl = "pages/index/index?classroomId=" + mRoomId;
                int icon = mRoom.getTeacher().gender == 1 ? R.drawable.ic_corp_man : R.drawable.ic_corp_woman;
                WXUtils.getInstance().shareToiWX(activity, 1, shareUrl, "快来班班辅导一起学习吧！", icon);
                break;

            case R.id.tv_open_tip:
                // Asks the server to turn on the reminder, and swaps the reminder views once it
                // succeeds.
                NetManage.get().openRoomTip(mRoomId, true, new NetListener() {
                    @Override
                    public void onResult(JSONObject object) {
                        tvOpenTip.setVisibility(View.GONE);
                        tv_open_tip_has.setVisibility(View.VISIBLE);

                    }
                });
                // The prompt dialog opens right away, without waiting for the request.
                PushTipDiaog.start(activity);
                break;
        }
    }


}
