/*
 * Student home screen that lists the companies a student belongs to in a selectable bar and shows
 * the selected company's rooms in a two-span grid, with buttons that open related screens. On each
 * resume, checkCompany loads the company list, falling back to the copy cached in SpUtil.
 * initLeftBar then picks the saved company, builds the bar and starts checkCoupon, and roomList
 * fetches the first page of rooms; loadMore later fetches further pages through the shared page
 * and hasMore fields. The posLeft index is the selection that the click handlers, coupon checks
 * and room requests all read from listCompany. A posted runnable re-binds the rows every five
 * seconds and is paused on pause and during touches, while checkInRoom rejoins a running classroom
 * after the profile loads or the socket connects.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.BookBean;
import com.solnevia.miastudyroom.bean.CompanyBean;
import com.solnevia.miastudyroom.bean.CouponBean;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.MiaConfigBean;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.FirstCardDialog;
import com.solnevia.miastudyroom.dialog.FirstCardMoreDialog;
import com.solnevia.miastudyroom.dialog.PurchaseDiscountDialog;
import com.solnevia.miastudyroom.dialog.PushTipDiaog;
import com.solnevia.miastudyroom.dialog.StuResultDialog;
import com.solnevia.miastudyroom.doodle.doodleview.NetStateChangeObserver;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.DialogOneBtnListener;
import com.solnevia.miastudyroom.interfacebase.Listener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.adapter.RoomListAdapter;
import com.solnevia.miastudyroom.uiview.GravitySnapHelper;
import com.solnevia.miastudyroom.uiview.ShadowFrameLayout;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.tencent.android.tpush.XGPushConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.x;

public class StuHomeActivity extends BaseActivity implements NetStateChangeObserver{

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.iv_first_card)
    ImageView iv_first_card;
    @BindView(R.id.fl_first)
    View fl_first;
    @BindView(R.id.fl_list)
    FrameLayout fl_list;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.ll_company_list)
    LinearLayout ll_company_list;
    @BindView(R.id.sv_company_list)
    View sv_company_list;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.rrv)
    View rrv;
    @BindView(R.id.iv_open_company)
    View iv_open_company;
    @BindView(R.id.tv_company_title)
    TextView tv_company_title;
    @BindView(R.id.iv_shou)
    ImageView iv_shou;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.iv_company_head)
    ImageView iv_company_head;
    @BindView(R.id.vg_join_play)
    TextView vg_join_play;
    @BindView(R.id.vg_more)
    FrameLayout vg_more;

    /**
     * Room id passed to joinStu by the one-to-one and homework buttons; it starts at 0 and in
     * debug builds a tap on view_test flips it between 0 and 6.
     */
    long rid = 0;
    RoomListAdapter adapterRoom;
    /**
     * Index into listCompany of the selected company; every listCompany.get(posLeft) call relies
     * on it being below the list size, and it stays 0 until initLeftBar finds the saved company
     * id.
     */
    int posLeft;
    List<CompanyBean> listCompany;
    /**
     * Paging state shared by roomList and loadMore: page is the next page to request, and a full
     * page of size 20 items is taken as the sign that more rooms exist.
     */
    int page = 1, size = 20;
    /**
     * Set only when the last response filled a whole page; the onFinish callbacks read it to
     * either keep load-more enabled or show the end footer.
     */
    boolean hasMore;
    /**
     * When true, roomList asks roomListMe for the student's own classrooms instead of a company's
     * rooms, and a tap on the already selected company still reloads.
     */
    boolean isMyList;
    /**
     * Static, so the subject list fetched in initView stays readable from other classes after this
     * activity is gone; it is null until that request answers.
     */
    public static List<GradeBean> listGradeBean ;
    UserBean mUserBean = new UserBean();
    @Override
    public void initView(Bundle savedInstanceState) {
        XGPushConfig.resetBadgeNum(this) ;
        // setRootHeight and MiaUtil.getAppHeight are BaseActivity and MiaUtil methods; the root is
        // sized to the app height before the views below are configured.
        setRootHeight(MiaUtil.getAppHeight(activity));
        // Fires the subject request right away and stores the parsed course_list JSON into the
        // static listGradeBean when it arrives; nothing here waits for it.
        NetManage.get().subjectList(new NetListener(){
            @Override
            public void onResult(JSONObject reJson) {
                String strGirde = reJson.optString("course_list");
                listGradeBean = GsonUtils.getGson().fromJson(strGirde, new TypeToken<List<GradeBean>>() {
                }.getType());
            }
        });

        PushTipDiaog.start(activity);

        adapterRoom = new RoomListAdapter();
        // BaseQuickAdapter calls loadMore when the list is scrolled near its end, but only while
        // load-more is enabled by the onFinish callbacks.
        adapterRoom.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvHome);

        //keep content clear of the notch
        if(MiaUtil.hasNotchInScreen(this)){
            FrameLayout view = findViewById(R.id.root);
            int w = MiaUtil.getStatusBarHeight(activity);
            // The status bar height is used as left and right padding, so both sides are inset by
            // the same width.
            view.setPadding(w,0,w,0);
        }
        // This horizontal two-span grid is only the starting layout; roomList swaps in a new
        // GridLayoutManager on every response depending on the room count.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvHome.setLayoutManager(layoutManager);

        // Runs once after the first layout pass, then removes itself, and writes the measured
        // width and height into the layout params, so fl_list keeps that pixel size on later
        // layouts instead of wrapping its changing content.
        fl_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fl_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int widthF = fl_list.getWidth();
                int w = fl_list.getHeight() ;
                fl_list.getLayoutParams().width = fl_list.getWidth();
                fl_list.getLayoutParams().height = fl_list.getHeight()  ;
                fl_list.requestLayout();
            }
        });
        // The snap helper settles a horizontal fling with an item aligned to the end edge.
        new GravitySnapHelper(Gravity.END).attachToRecyclerView(rvHome);

        // Html.fromHtml with a u tag renders the label underlined.
        vg_join_play.setText(Html.fromHtml("<u>\u5e08\u8d44\u56e2\u961f</u>"));


        // When a touch lands on a row that holds an inner rv_tag list,
        // requestDisallowInterceptTouchEvent(true) travels up the parent chain, so rvHome and its
        // ancestors stop intercepting that gesture and the inner list receives the drag; returning
        // false leaves normal handling in place otherwise.
        rvHome.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e != null) {
                    View v = rv.findChildViewUnder(e.getX(), e.getY());
                    if (v != null) {
                        v = v.findViewById(R.id.rv_tag);
                        if (v != null) {
                            RecyclerView rv_tag = (RecyclerView) v;
                            rv_tag.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                return false;
            }
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        //pause the periodic refresh while the user touches the list
        rvHome.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // ACTION_DOWN stops the five-second refresh so the list is not redrawn
                    // mid-gesture; ACTION_UP or ACTION_CANCEL restarts it.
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

        rvHome.setAdapter(adapterRoom);
        adapterRoom.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both the row background and the go button lead here; the room's begin and end
                // times decide between the teacher time page, an ended-class tip, or joining the
                // room.
                if (view.getId() == R.id.ll_bg || view.getId() == R.id.tv_go_next) {
                    RoomBean model = adapterRoom.getItem(position);
                    Date timeBegin = AddClassDialogNew.formatServerToDate(model.begin_time);
                    Date timeEnd = AddClassDialogNew.formatServerToDate(model.end_time);
                    Date timeNow = new Date();
                    Calendar calTimeNow = Calendar.getInstance();
                    calTimeNow.setTime(timeNow);
                    // Adding zero minutes leaves timeNowEnd equal to the current time, so the
                    // running check below compares both ends against the same moment.
                    calTimeNow.add(Calendar.MINUTE, 0);
                    Date timeNowEnd = calTimeNow.getTime();

                    // Rooms without a begin or end time go straight to the teacher time page
                    // without any time comparison.
                    if (MiaUtil.isNull(model.begin_time) || MiaUtil.isNull(model.end_time)) {
                        TeacherTimeActivity.start(activity, model.getId());
                        return;
                    } else {
                        //the class has already ended
                        if (timeEnd.before(timeNow)) {
                            // The tip's only button scrolls back to the first room and reloads
                            // page one of the list.
                            DialogUtil.showTipOneBtn(activity,"\u63d0\u793a","\u8f85\u5bfc\u73ed\u5df2\u7ed3\u675f\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u8f85\u5bfc\u73ed\u52a0\u5165","\u6211\u77e5\u9053\u4e86",new DialogOneBtnListener(){

                                @Override
                                public void onBtnClick() {
                                    rvHome.scrollToPosition(0);
                                    roomList();
                                }
                            });
                            return;
                        }

                        //the class is running now: join it if there are seats left
                        if (timeBegin.before(timeNowEnd) && timeNow.before(timeEnd)) {
                            if (adapterRoom.getItem(position).left_seat_count == 0) {
                                TeacherTimeActivity.start(activity, model.getId());
                            } else {
                                RoomManager.getInstance().joinStu(activity, adapterRoom.getItem(position).getId());
                            }
                        } else {
                            TeacherTimeActivity.start(activity, model.getId());
                        }
                    }
                }
            }
        });

        findViewById(R.id.vg_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, StuUserInfoActivity.class));
            }
        });
        findViewById(R.id.vg_wrong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, StuWrongActivity.class));
            }
        });
        findViewById(R.id.vg_work).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, StuJobReportActivity.class));
            }
        });
        findViewById(R.id.vg_study).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, StuHomeWorkResultActivity.class));
            }
        });

        findViewById(R.id.vg_my_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, StuMyClassActivity.class));
            }
        });
        // Called with two zero ids and a plain NetListener, so its reply is not used on this
        // screen.
        NetManage.get().joinCompany(0, 0, new NetListener());

        // profile runs checkInRoom from its callback, so a classroom the student is still in is
        // rejoined once the profile has loaded.
        profile();

        // The first refresh tick runs one second after this call; onResume calls startTime again,
        // which replaces rather than duplicates the pending runnable.
        startTime();
        NetManage.get().getConfig(new NetListener() {
            @Override
            public void onResult(JSONObject jo) {
                super.onResult(jo);
               // The whole config reply is parsed as MiaConfigBean; only clientNotice is used, and
               // an empty notice hides the parent row of tv_notice.
               MiaConfigBean bean  =  GsonUtils.getGson().fromJson(jo.toString(),MiaConfigBean.class);
                if(TextUtils.isEmpty(bean.clientNotice)){
                    ((View)tv_notice.getParent()).setVisibility(View.GONE);
                }else{
                    ((View)tv_notice.getParent()).setVisibility(View.VISIBLE);
                    // A TextView marquee only scrolls when it is single line and selected, and the
                    // focus flags keep it running after other views take focus.
                    tv_notice.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tv_notice.setSingleLine(true);
                    tv_notice.setSelected(true);
                    tv_notice.setFocusable(true);
                    tv_notice.setFocusableInTouchMode(true);
                    tv_notice.setText(bean.clientNotice);
                }
            }
        });
        // Sets the content height from its width once after first layout. Integer division happens
        // before the multiply, so a width of 1188 gives 1188/3 = 396, times 484 = 191664, divided
        // by 396 = 484 pixels, while a width of 1190 also gives 484 because 1190/3 truncates to
        // 396.
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int w=   (ll_content.getWidth()/3*484)/396;
                ll_content.getLayoutParams().height = w;
                ll_content.requestLayout();
            }
        });

        findViewById(R.id.view_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside debug builds this tap does nothing; in debug it toggles rid and shows
                // the new value in a toast.
                if(MiaApplication.getApp().isDebug()){
                    if(rid == 0){
                        rid = 6;
                    }else{
                        rid = 0;
                    }
                    ToastUtil.show(""+rid);
                }
            }
        });
    }

    /**
     * Static so it can be called without this activity; it refreshes the cached company JSON for
     * the current user and never overwrites the cache when the reply is empty or unparsable.
     */
    public static void updateCompany(){
        NetManage.get().stuCompany(new NetListener() {
            @Override
            public void onResult(JSONObject jo) {
                List<CompanyBean> list = GsonUtils.getGson().fromJson(jo.optString("corporation_list"), new TypeToken<List<CompanyBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    SpUtil.get().putString("LAST_COMPSNY_LIST" + UserBean.get().getUser_id(), jo.optString("corporation_list"));
                }
            }
        });
    }

    /**
     * Loads the student's companies, caching each non-empty reply under a per-user key. onFinish
     * reads the list that onResult filled, uses the cache when the reply gave nothing, and only
     * starts initLeftBar and roomList when at least one company is known.
     */
    private void checkCompany() {
        NetManage.get().stuCompany(new NetListener() {
            @Override
            public void onResult(JSONObject jo) {
                listCompany = GsonUtils.getGson().fromJson(jo.optString("corporation_list"), new TypeToken<List<CompanyBean>>() {
                }.getType());
                if (listCompany != null && listCompany.size() > 0) {
                    SpUtil.get().putString("LAST_COMPSNY_LIST" + UserBean.get().getUser_id(), jo.optString("corporation_list"));
                }
            }

            @Override
            public void onFinish() {

                //fall back to the cached company list
                if (listCompany == null || listCompany.isEmpty()) {
                    // The cache key is suffixed with the user id, so cached lists of different
                    // users do not mix.
                    String lastComp = SpUtil.get().getString("LAST_COMPSNY_LIST" + UserBean.get().getUser_id());
                    if (!TextUtils.isEmpty(lastComp)) {
                        listCompany = GsonUtils.getGson().fromJson(lastComp, new TypeToken<List<CompanyBean>>() {
                        }.getType());
                    }
                }
                if (listCompany == null || listCompany.isEmpty()) {
                    // With no companies from the server or the cache, the company toggle is hidden
                    // and no room list is requested from here.
                    iv_open_company.setVisibility(View.GONE);
                } else {
                    if (rvHome != null) {
                        // Re-attaches the same adapter to rvHome; roomList right after sets the
                        // layout manager that matches the room count.
                        rvHome.setAdapter(adapterRoom);
                        if(listCompany.size()<2){
                            iv_open_company.setVisibility(View.VISIBLE);
                        }else{
                            iv_open_company.setVisibility(View.VISIBLE);
                        }
                    }
                    initLeftBar();
                    roomList();
                }
            }
        });
    }

    /**
     * Restores the selection saved under LAST_COMPSNY_ID for this user; if no company has that id,
     * posLeft keeps its previous value. Then fills the header with that company, checks its
     * coupons and rebuilds one bar entry per company.
     */
    private void initLeftBar() {
        long id = SpUtil.get().getLong("LAST_COMPSNY_ID" + UserBean.get().getUser_id());
        for (int i = 0; i < listCompany.size(); i++) {
            if (listCompany.get(i).getId() == id) {
                posLeft = i;
                break;
            }
        }

        // Returns before touching any view when the bound tv_company is null, which also skips the
        // coupon check and the bar rebuild.
        if(tv_company == null){
            return;
        }

        tv_company.setText(listCompany.get(posLeft).getShort_name());
        tv_company_title.setText(listCompany.get(posLeft).getShort_name());
        ImgUtil.get().loadCircle(listCompany.get(posLeft).getLogo_url(), iv_company_head, ImgUtil.defCompanyC());
        checkCoupon();
        // All bar entries are removed and inflated again, so child index i always matches
        // listCompany index i, which the click handler relies on.
        ll_company_list.removeAllViews();
        for (int i = 0; i < listCompany.size(); i++) {
            int finalI = i;
            CompanyBean m = listCompany.get(i);
            View view = View.inflate(activity, R.layout.view_stu_home_comp, null);
            ImageView iv_logo = view.findViewById(R.id.iv_logo);
            ShadowFrameLayout shadow = view.findViewById(R.id.shadow_company) ;

            ImgUtil.get().loadCircle(m.getLogo_url(), iv_logo, ImgUtil.defCompanyC());
            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(m.getShort_name());

            view.setLayoutParams ( new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            ll_company_list.addView(view);
            View vg_company = view.findViewById(R.id.vg_company);
            // The selected entry gets the rounded white background and a coloured shadow; all
            // other entries get no background and a transparent shadow.
            if (i == posLeft) {
                vg_company.setBackgroundResource(R.drawable.bg_fff_r_24);
                shadow.updateShadow(R.color.color_ddb77a);
            } else {
                vg_company.setBackground(null);
                shadow.updateShadow(R.color.color_transparent);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the already selected company does nothing unless the own-classroom
                    // list is showing; otherwise the old entry is unhighlighted, the new one
                    // highlighted, its id saved for the next start, and its coupons and rooms
                    // reloaded from page one.
                    if (isMyList || posLeft != finalI) {
                        // Guards the old index against a bar that has fewer children than posLeft
                        // points at, since getChildAt would return null there.
                        if (posLeft < ll_company_list.getChildCount()) {
                            ll_company_list.getChildAt(posLeft).findViewById(R.id.vg_company).setBackground(null);
                            ((ShadowFrameLayout)( ll_company_list.getChildAt(posLeft).findViewById(R.id.shadow_company))).updateShadow(R.color.color_transparent);
                        }
                        posLeft = finalI;

                        ll_company_list.getChildAt(posLeft).findViewById(R.id.vg_company).setBackgroundResource(R.drawable.bg_fff_r_24);
                        ((ShadowFrameLayout)( ll_company_list.getChildAt(posLeft).findViewById(R.id.shadow_company))).updateShadow(R.color.color_ddb77a);
                        tv_company.setText(listCompany.get(posLeft).getShort_name());
                        tv_company_title.setText(listCompany.get(posLeft).getShort_name());
                        ImgUtil.get().loadCircle(listCompany.get(posLeft).getLogo_url(), iv_company_head, ImgUtil.defCompanyC());
                        SpUtil.get().putLong("LAST_COMPSNY_ID" + UserBean.get().getUser_id(), listCompany.get(posLeft).getId());

                        // Choosing a company leaves the own-classroom mode, so the following
                        // roomList asks for that company's rooms.
                        isMyList = false;
                        rrv.setVisibility(View.VISIBLE);
                        checkCoupon();
                        rvHome.scrollToPosition(0);
                        roomList();
                    }

                }
            });
        }
    }

    /**
     * Looks up coupon notices for the selected company and refills the static FirstCardDialog.list
     * that the card icon and the GET_CARD_OK event read. Only when that list ends up empty does
     * onFinish ask for an expiry message instead.
     */
    private void checkCoupon() {
        CompanyBean m = listCompany.get(posLeft);
        PurchaseDiscountDialog.cheackStart(activity, m.getId());
        NetManage.get(). getCouponInfo(m.getId(), new NetListener() {
            @Override
            public void onResult(JSONObject jo) {
                List<CouponBean> list = GsonUtils.getGson().fromJson(jo.optString("coupon_notice_list"), new TypeToken<List<CouponBean>>() {
                }.getType());
                // Cleared before every reply is applied, so the shared list never mixes coupons of
                // two companies.
                FirstCardDialog.list.clear();
                if (list != null && list.size() > 0) {
                    //show the first coupon that has not been shown yet
                    for (int i = 0; i < list.size(); i++) {
                        CouponBean couponBean = list.get(i);
                        // Only the first coupon with status 0 opens a FirstCardDialog, tagged with
                        // the company's logo and id; every coupon, shown or not, is still added to
                        // the list.
                        if (couponBean.getStatus() == 0) {
                            couponBean.logo_url = m.getLogo_url();
                            couponBean.corp_id = m.getId();
                            new FirstCardDialog(activity, couponBean).show();
                            break;
                        }
                    }
                    iv_first_card.setVisibility(View.VISIBLE);
                    FirstCardDialog.list.addAll(list);
                } else {
                    iv_first_card.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // onFinish reads the list that onResult has just filled, so the expiry prompt
                // appears only when the company has no coupon notices.
                if (FirstCardDialog.list.isEmpty()) {
                    NetManage.get().getCouponMessage(m.getId(), new NetListener() {
                        @Override
                        public void onResult(JSONObject jo) {
                            JSONObject couponMessage = jo.optJSONObject("coupon_message");
                            if (couponMessage == null) {
                                return;
                            }
                            // A missing or zero invalid_day shows nothing; a positive value is
                            // formatted into the message together with the company name.
                            int invalidDay = couponMessage.optInt("invalid_day");
                            if (invalidDay > 0) {
                                String s = String.format("\u4f60\u5728%s\u8d2d\u4e70\u7684\u4ed8\u8d39\u6743\u76ca\u5c06%s\u5929\u540e\u5230\u671f\uff0c\u5feb\u8ba9\u7238\u7238\u5988\u5988\u6765\u5e2e\u5fd9\u5427\uff01", m.getName(), invalidDay);
                                DialogUtil.showConfirm(activity, new String[]{"", s, "\u53d6\u6d88", "\u53bb\u8d2d\u4e70"}, new ConfirmListener() {
                                    @Override
                                    public void onRight() {
                                        // Uses posLeft at the time of the tap, which can point at
                                        // another company than the one the message names if the
                                        // selection changed in between.
                                        StuCardActivity.start(activity, listCompany.get(posLeft));
                                    }
                                });
                            }

                        }
                    });

                }

            }
        });
    }

    //rejoin the classroom the student is still in
    private void checkInRoom() {
        // Asks the server over the message channel for the current classroom status; the false
        // argument is passed to NetListener, whose meaning lives in that class.
        NetManage.get().sendMsg("classroom.status.get", null, new NetListener(false) {
            @Override
            public void onMsg(Object jo) {
                // Skips the rejoin only when a StuClassPorActivity is on the stack and this
                // activity is also the top one; in every other case the reply's room_id is joined.
                if (FastStackUtil.getInstance().getActivity(StuClassPorActivity.class) != null
                        && MiaApplication.getApp().getTopAct() == activity) {
                    return;
                }
                long rid = ((JsonObject) jo).get("room_id").getAsLong();
                RoomManager.getInstance().joinStu(activity, rid);
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Closes the tip dialog when the screen stops, so it is not left showing over other
        // screens.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    protected void updateUser(UserBean userBean) {
        mUserBean = userBean;
        ImgUtil.get().loadCircle(mUserBean.getAvatar_url(), ivHead);
        tv_name.setText(mUserBean.getNick());
    }



    private void profile() {
        NetManage.get().profile(new NetListener() {
            @Override
            public void onResult(JSONObject jo) {
                checkInRoom();
            }
        }, true);
    }

    /**
     * Requests the page stored in page for the selected company and appends it. Example: after a
     * first page of 20 rooms page is 2; a reply of 20 more moves it to 3 and keeps load-more on,
     * while a reply of 13 adds them and shows the end footer.
     */
    public void loadMore() {
        // Reset before the request so a failed call, which never reaches onResult, ends load-more
        // instead of leaving it enabled.
        hasMore = false;
        long id = 0;
        if (listCompany != null && listCompany.size() > 0 && posLeft < listCompany.size()) {
            id = listCompany.get(posLeft).getId();
        }
        // With no selected company there is nothing to request and the adapter state is left
        // unchanged.
        if (id == 0) {
            return;
        }
        NetManage.get().roomList(id, page, size, new NetListener() {
            @Override
            public void onFinish() {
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
                List<RoomBean> list = GsonUtils.getGson().fromJson(jo.optString("room_list"), new TypeToken<List<RoomBean>>() {
                }.getType());
                if (list != null && list.size() == size) {
                    hasMore = true;
                    page++;
                } else {
                    hasMore = false;
                }
                // Appends rather than replaces, so the rooms from earlier pages stay in place.
                adapterRoom.addData(list);

            }
        });
    }

    /**
     * Reloads from page one, either the student's own classrooms or the selected company's rooms,
     * replaces the adapter data and picks a grid orientation from the room count. With no
     * companies known the request is sent with id 0.
     */
    private void roomList() {
        page = 1;
        hasMore = false;
        long id = 0;
        if (listCompany != null && listCompany.size() > 0 && posLeft < listCompany.size()) {
            id = listCompany.get(posLeft).getId();
        }
        // The mode is captured into a local before the request, so the reply is parsed by the mode
        // it was made in even if isMyList changes meanwhile.
        boolean hasMe = isMyList;
        NetListener listener = new NetListener() {
            @Override
            public void onResult(JSONObject jo) {
                List<RoomBean> list ;
                if (hasMe) {
                    // The own-classroom reply uses the classroom_list key and is never paged, so
                    // hasMore stays false and load-more ends.
                    list = GsonUtils.getGson().fromJson(jo.optString("classroom_list"), new TypeToken<List<RoomBean>>() {
                        }.getType());
                }else{
                    list = GsonUtils.getGson().fromJson(jo.optString("room_list"), new TypeToken<List<RoomBean>>() {
                    }.getType());

                    if (list != null && list.size() == size) {
                        hasMore = true;
                        page++;
                    }
                }
                //up to two rooms are laid out vertically, more scroll horizontally
                if(list !=null){
                    // Zero to two rooms sit side by side in a vertical two-column grid; three or
                    // more go into a horizontal two-row grid that scrolls sideways.
                    if(list.size()<=2){
                        GridLayoutManager mLayoutManager = new GridLayoutManager(activity,2);
                        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        rvHome.setLayoutManager(mLayoutManager);
                    }else{
                        //with three rooms, move the last one to the second slot
                        if(list.size() == 3){
                            // In a horizontal two-row grid positions fill each column top to
                            // bottom, so [A, B, C] becomes [A, C, B]: A and C share the first
                            // column and B starts the second.
                            list.add(1,list.remove(2));
                        }
                        GridLayoutManager mLayoutManager = new GridLayoutManager(activity,2);
                        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rvHome.setLayoutManager(mLayoutManager);
                    }
                }
                // setNewData replaces the whole list and accepts a null list when the key is
                // missing.
                adapterRoom.setNewData(list);
            }

            @Override
            public void onFinish() {
                hideLoad();
                // A null ll_no_data means the views are no longer bound, so nothing else is
                // touched.
                if (ll_no_data == null) {
                    return;
                }
                // The empty view is shown whenever the adapter holds no items after the reply,
                // including after a failed request.
                if (adapterRoom.getItemCount() == 0) {
                    ll_no_data.setVisibility(View.VISIBLE);
                } else {
                    ll_no_data.setVisibility(View.GONE);
                }
                if (hasMore) {
                    adapterRoom.setEnableLoadMore(true);
                    adapterRoom.loadMoreComplete();
                } else {
                    adapterRoom.setEnableLoadMore(false);
                    adapterRoom.loadMoreEnd(true);
                }
            }
        };
        if (hasMe) {
            NetManage.get().roomListMe(listener);
        } else {
            NetManage.get().roomList(id, page, size, listener);
        }
    }

    BaseDialog tipDialog;

    /**
     * Opens a dialog listing subjects in three columns; picking one builds a BookBean with
     * isNoOrigin set and that subject as its course, then opens LookCameraActivity for it. The
     * subjects are loaded after the dialog is already showing.
     */
    private void chooseSub() {
        BaseDialog dialog = new BaseDialog(activity);
        dialog.setContentView(R.layout.dialog_choose_up);
        dialog.show();
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView rv_class = dialog.findViewById(R.id.rv_class);
        BaseQuickAdapter adapter = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_stu_tag) {
            @Override
            protected void convert(BaseViewHolder helper, GradeBean item) {
                helper.setText(R.id.tv_text,item.getName());
            }
        };
        rv_class.setLayoutManager(new GridLayoutManager(activity, 3));
        rv_class.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dialog.dismiss();
                GradeBean m = (GradeBean) adapter.getItem(position);
                BookBean b = new BookBean();
                b.isNoOrigin = true;
                b.course = m ;

                LookCameraActivity.startBook(activity,b);
            }
        });

        NetManage.get().subjectList(new NetListener() {
            @Override
            public void onResult(JSONObject jo) {
                List<GradeBean> listDetail = GsonUtils.getGson().fromJson(jo.optString("course_list"), new TypeToken<List<GradeBean>>() {
                }.getType());
                adapter.setNewData(listDetail);
            }
        });


    }

    /**
     * ButterKnife routes all these ids here; the switch dispatches on the clicked view's id.
     */
    @OnClick({R.id.vg_join_play, R.id.tv_week, R.id.iv_refresh, R.id.iv_first_card, R.id.iv_open_company, R.id.ll_company,
            R.id.sv_company_list, R.id.tv_1v1, R.id.tv_homework, R.id.vg_card,R.id.vg_more,R.id.fl_first})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_first:
                fl_first.setVisibility(View.GONE);
                break;
            case R.id.vg_more:
                startActivity(new Intent(activity,StuMoreClassActivity.class));
                break;
            case R.id.vg_card:
                StuCardActivity.start(activity);
                break;
            case R.id.tv_week:
                StuWeekWorkActivity.start(activity);
                break;
            case R.id.vg_join_play:
                // Each branch that uses posLeft first checks that the company list is loaded and
                // the index is in range.
                if (listCompany != null && listCompany.size() > 0 && posLeft < listCompany.size()) {
                    StuTeacListActivity.start(activity, listCompany.get(posLeft).getId());
                }
                break;
            case R.id.tv_1v1:
                // Joins the room held in rid with mode 2; mode 1 is used by the homework path
                // below.
                RoomManager.getInstance().joinStu(activity, rid, 2);
                break;
            // The book dialog is built up front but only shown when books exist; with no books, or
            // on the no button, the student joins rid with mode 1 directly.
            case R.id.tv_homework:
                //let the student pick a book first; without books join directly
                BaseDialog dialog = new BaseDialog(activity);
                dialog.setContentView(R.layout.dialog_book);
                dialog.setTitle("\u8bf7\u9009\u62e9\u68c0\u67e5\u4e66\u7c4d");
                dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoomManager.getInstance().joinStu(activity, rid, 1);
                        dialog.dismiss();
                    }
                });

                BaseQuickAdapter adapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_book) {
                    @Override
                    protected void convert(BaseViewHolder helper, BookBean item) {
                        helper.setText(R.id.tv_book, item.title);
                        if (item.cover_img == null) {
                            helper.setImageResource(R.id.iv_book, R.drawable.ic_default_image);
                        } else {
                            ImgUtil.get().load(item.cover_img.getUrl(), (ImageView) helper.getView(R.id.iv_book));
                        }
                    }
                };
                RecyclerView rv_list = dialog.findViewById(R.id.rv_list);
                rv_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                rv_list.setAdapter(adapter);
                // The loading indicator covers the book request and is hidden in onFinish,
                // whatever the reply was.
                showLoad();
                NetManage.get().getbookF(new NetListener() {
                    @Override
                    public void onResult(JSONObject jo) {
                        List<BookBean> list = new Gson().fromJson(jo.optString("book_list"), new TypeToken<List<BookBean>>() {
                        }.getType());

                        if (list == null || list.size() == 0) {
                            RoomManager.getInstance().joinStu(activity, rid, 1);
                            hasData = false;
                        } else {
                            hasData = true;
                            adapter.setNewData(list);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Picking a book opens LookCameraActivity for that book and
                                    // closes the dialog.
                                    LookCameraActivity.startBook(activity, list.get(position));
                                    dialog.dismiss();
                                }
                            });
                        }

                    }
                    // A field of the listener, written in onResult and read in onFinish, so the
                    // dialog is only shown once the book list was non-empty.
                    boolean hasData;
                    @Override
                    public void onFinish() {
                        hideLoad();
                        if(hasData){
                            dialog.show();
                        }
                    }
                });


                break;
            case R.id.iv_open_company:

                // The company list panel opens from the toggle, and a tap on the panel itself
                // closes it again.
                sv_company_list.setVisibility(View.VISIBLE);
                break;
            case R.id.sv_company_list:
                sv_company_list.setVisibility(View.GONE);
                break;
            case R.id.ll_company:
                // In own-classroom mode there is no selected company to show, so the tap is
                // ignored.
                if (isMyList) {
                    return;
                }
                if (listCompany != null && listCompany.size() > 0 && posLeft < listCompany.size()) {
                    StuCompanyActivity.start(activity, listCompany.get(posLeft).getId());
                }

                break;
            case R.id.iv_first_card:
                // No range check here: the card icon only becomes visible in checkCoupon, which
                // runs after listCompany holds the selected company.
                CompanyBean m = listCompany.get(posLeft);
                new FirstCardMoreDialog(activity, m, new Listener() {
                    @Override
                    public void onResult() {
                        // When the coupon dialog reports back and the shared coupon list is empty,
                        // the card icon is hidden.
                        if (FirstCardDialog.list.size() == 0) {
                            iv_first_card.setVisibility(View.GONE);
                        }
                    }
                }).show();
                break;
            case R.id.iv_refresh:
                // Scrolls to the start before reloading, since the reload restarts at page one and
                // may change the layout orientation.
                rvHome.scrollToPosition(0);
                roomList();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // checkCompany reloads the companies and then calls roomList again, so the direct roomList
        // call below shows rooms of the current selection while that request is pending.
        checkCompany();
        startTime();
        roomList();
        // Coupons are checked through checkCompany, which rebuilds the bar in initLeftBar.

        StuResultDialog.start(activity);
    }

    /**
     * Removing the runnable before posting keeps a single pending tick even when startTime is
     * called several times in a row; nothing is scheduled before the adapter exists.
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


    //refreshes the room list every five seconds
    Runnable runTime = new Runnable() {
        @Override
        public void run() {
            if (adapterRoom != null) {
                adapterRoom.notifyDataSetChanged();
            }
            x.task().postDelayed(runTime, 1000 * 5);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the periodic re-bind while the screen is not in the foreground; onResume starts it
        // again.
        stopTime();
    }

    @Override
    public void onWebConnected(boolean isFirst, String sessionId) {
        super.onWebConnected(isFirst, sessionId);
        checkInRoom();
    }

    /**
     * EventBus delivers these events on the main thread, so the handlers may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent e) {
        switch (e.getCode()) {
            case MsgEvent.UPDATE_STU_HOME:
                // Another screen can post UPDATE_STU_HOME to make this list reload from page one.
                roomList();
                break;
            case MsgEvent.GET_CARD_OK:
                // After a card is claimed elsewhere, the icon hides only once the shared coupon
                // list is empty.
                if (FirstCardDialog.list.size() == 0) {
                    iv_first_card.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.act_home;
    }


}
