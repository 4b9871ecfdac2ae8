/*
 * Dialog for creating a class time slot or viewing, editing, deleting or starting an existing one.
 * mType, fixed at construction, picks the add or edit layout, and in edit mode status moves from
 * watch to edit when the title-right button is tapped. Start and end times come from one shared
 * time picker; isStartTime records which field it fills. save() checks the text fields and calls
 * NetManage to add or update; on success it posts MsgEvent.UPDATE_CLASS_TIME and dismisses. Times
 * are shown as local "yyyy-MM-dd HH:mm" and sent as ISO strings with a fixed +08:00 offset.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.solnevia.libs.util.SpUtil;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.RoomTime;
import com.solnevia.miastudyroom.bean.ScheduleErrBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class AddClassDialog extends BaseDialog {

    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.fl_start_time)
    FrameLayout flStartTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.fl_end_time)
    FrameLayout flEndTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.fl_more_open)
    FrameLayout flMoreOpen;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_day_text)
    TextView tvDayText;
    @BindView(R.id.rv_day)
    RecyclerView rvDay;
    @BindView(R.id.fl_more)
    LinearLayout flMore;
    @BindView(R.id.bt_left)
    TextView btLeft;
    @BindView(R.id.bt_right)
    TextView btRight;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;

    /**
     * Created once in initTimePicker and shared by both time fields; the click handlers set
     * isStartTime before showing it.
     */
    private TimePickerView pvTime;
    private boolean isStartTime; //是否是开始时间选择

    /**
     * One flag per weekday, index 0 for Monday through 6 for Sunday, toggled by taps in rvDay and
     * read by save() as the repeat days.
     */
    private boolean[] chooseDay = new boolean[7];
    public static final int TYPE_ADD = 0; //添加 初始状态
    public static final int TYPE_EDIT = 1;//编辑
    private int mType;//显示的布局状态

    public static final int STATUS_WATCH = 0; //查看 只能编辑，关闭 初始状态
    public static final int STATUS_EDIT = 1;//编辑中 只能保存 和取消
    private int status; //状态

    public static void showAdd(Context context) {
        AddClassDialog.start(context, TYPE_ADD);
    }

    /**
     * setRoomTime writes to views bound in onCreate, so it must run after start() has shown the
     * dialog.
     */
    public static void showEdit(Context context, RoomTime roomTime) {
        AddClassDialog dialog = AddClassDialog.start(context, TYPE_EDIT);
        dialog.setRoomTime(roomTime);
    }

    public AddClassDialog(Context context, int type) {
        super(context);
        mType = type;
    }

    private RoomTime mRoomTime;

    /**
     * Hides the start button (btRight) when the slot's isOen() is false, and fills both time
     * fields from the server strings.
     */
    public void setRoomTime(RoomTime roomTime) {
        mRoomTime = roomTime;
        if (mRoomTime.isOen() == false) {
            btRight.setVisibility(View.GONE);
        }
        tvStartTime.setText(getTime(formatServerToDate(mRoomTime.getBegin_time())));
        tvEndTime.setText(getTime(formatServerToDate(mRoomTime.getEnd_time())));

        Date nowDate = new Date();
        Date beginDate = formatServerToDate(roomTime.getBegin_time());
        Date endDate = formatServerToDate(roomTime.getEnd_time());
        // For a slot with status 0 whose begin is past and whose end is still ahead, the edit
        // button is hidden, so a running slot cannot be changed.
        if (roomTime.status == 0) {
            if (beginDate.before(nowDate) && nowDate.before(endDate)) {
                tvTitleRight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * show() runs onCreate on the first call, so the returned dialog already has its views bound.
     */
    public static AddClassDialog start(Context context, int type) {
        AddClassDialog dialog = new AddClassDialog(context, type);
        dialog.show();

        return dialog;
    }

    /**
     * Sizes the window to the sum of two dimension resources and centres it; -2 is WRAP_CONTENT
     * for the height.
     */
    @Override
    public void setCenter() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = -2;
                lp.width = Util.size(R.dimen.size_px_1000_w750) + Util.size(R.dimen.size_px_146_w750);
                lp.gravity = Gravity.CENTER;
            }

            // An empty BitmapDrawable replaces the default window background, so only the layout's
            // own background shows.
            window.setBackgroundDrawable(new BitmapDrawable());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenter();
        View view = View.inflate(activity, R.layout.dialog_add_class, null);
        setContentView(view);
        int w = Util.size(R.dimen.size_px_1000_w750) + Util.size(R.dimen.size_px_146_w750);
        // Gives the root view the same width as the window so the content fills the dialog.
        view.findViewById(R.id.root).setLayoutParams(new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);

        initType();

        initTimePicker();
        // Renders the seven weekday cells, filling the selected ones with the accent colour and
        // white text and clearing the background of the others.
        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_day) {
            @Override
            protected void convert(BaseViewHolder helper, String s) {

                helper.setText(R.id.tv_day, s);
                int adapterPosition = helper.getAdapterPosition();
                // Position 6 is the last cell (Sunday), which has no divider after it.
                if (adapterPosition == 6) {
                    helper.setVisible(R.id.line, false);
                }
                if (chooseDay[adapterPosition]) {
                    helper.setBackgroundRes(R.id.tv_day, R.color.color_ff8155);
                    helper.setTextColor(R.id.tv_day, Util.color(R.color.color_fff));
                } else {
                    helper.setBackgroundRes(R.id.tv_day, 0);

                    helper.setTextColor(R.id.tv_day, Util.color(R.color.color_363331));
                }
            }
        };

        rvDay.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        rvDay.setAdapter(adapter);
        // A tap flips that day's flag and redraws just that cell.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                chooseDay[position] = !chooseDay[position];
                adapter.notifyItemChanged(position);
            }
        });
        // Added in the same order as the chooseDay indexes, so position i and chooseDay[i] name
        // the same day.
        adapter.addData("周一");
        adapter.addData("周二");
        adapter.addData("周三");
        adapter.addData("周四");
        adapter.addData("周五");
        adapter.addData("周六");
        adapter.addData("周日");


    }


    /**
     * Add mode shows the "more" row for repeat options; edit mode hides it, labels the title
     * buttons edit/close and shows the bottom button row.
     */
    private void initType() {
        if (mType == TYPE_ADD) {
            flMoreOpen.setVisibility(View.VISIBLE);
        } else {
            flMoreOpen.setVisibility(View.GONE);
            tvTitleRight.setText("编辑");
            tvTitleLeft.setText("关闭");
            llBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_title_left, R.id.tv_title_right, R.id.fl_start_time, R.id.fl_end_time, R.id.fl_more_open,
            R.id.bt_right, R.id.bt_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closes the dialog and joins the session with the room id stored under "me_rid".
            case R.id.bt_right:
                ToastUtil.show("开始辅导");
                dismiss();

                RoomManager.getInstance().joinTeac(activity, SpUtil.getInstance().getLong("me_rid"));
                break;
            case R.id.bt_left:
                // Deletion is only reachable in edit status, which only edit mode enters, so
                // mRoomTime has been set; otherwise the button only shows a toast.
                if (status == STATUS_EDIT) {
                    NetManage.get().delClassTime(mRoomTime.getId(), new NetListener() {
                        @Override
                        public void onResult(JSONObject json) {
                            ToastUtil.show("删除成功");
                            new MsgEvent(MsgEvent.UPDATE_CLASS_TIME).post();

                            dismiss();
                        }
                    });
                } else {
                    ToastUtil.show("发送邀请");
                }
                //删除  or 发送邀请

                break;

            case R.id.tv_title_left:
                dismiss();
                break;
            case R.id.tv_title_right:
                //编辑

                if (mType == TYPE_ADD) {
                    save(false);
                } else {
                    // The first tap switches to edit status, relabels the title buttons
                    // save/cancel, hides the start button and turns the left button into delete;
                    // status is never set back to watch.
                    if (status == STATUS_WATCH) {
                        status = STATUS_EDIT;
                        tvTitleRight.setText("保存");
                        tvTitleLeft.setText("取消");
                        btRight.setVisibility(View.GONE);
                        btLeft.setText("删除");
                    } else if (status == STATUS_EDIT) {
                        //保存修改，调用修改接口
                        save(true);
                    }
                }
                break;

            case R.id.fl_start_time:
                // In edit mode the times are read-only until the user enters edit status.
                if (mType == TYPE_EDIT && status == STATUS_WATCH) {
                    return;
                }

                isStartTime = true;
                String startTimeStr = tvStartTime.getText().toString();
                // Opens the picker at the time already shown; an empty field leaves the picker at
                // its current date.
                if (!TextUtils.isEmpty(startTimeStr)) {
                    Date date = toTime(startTimeStr);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    pvTime.setDate(calendar);
                }

                pvTime.show(view);
                break;
            case R.id.fl_end_time:
                if (mType == TYPE_EDIT && status == STATUS_WATCH) {
                    return;
                }

                isStartTime = false;
                String endTimeStr = tvEndTime.getText().toString();
                if (!TextUtils.isEmpty(endTimeStr)) {
                    Date date = toTime(endTimeStr);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    pvTime.setDate(calendar);
                }

                pvTime.show(view);
                break;
            case R.id.fl_more_open:
                flMoreOpen.setVisibility(View.GONE);
                flMore.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }
    }

    /**
     * The picker starts at the current time. Each pick is checked against the present moment and
     * against the other field before it is written.
     */
    private void initTimePicker() {

        Calendar calendar = Calendar.getInstance();
        Date now = new Date();
        calendar.setTime(now);
        pvTime = Util.pickerView(activity, calendar, (date, v) -> {
            try {
                // Util.compare decides when a pick counts as earlier than now; such picks are
                // rejected with a toast.
                if (Util.compare(getTime(date))) {
                    ToastUtils.show("选择的时间不得小于当前时间");
                    return;
                }

                if (isStartTime) {

                    String endTime = tvEndTime.getText().toString();
                    // The start time is accepted only when compare2 with the end time is true, and
                    // the end time below only when compare2 with the start time is false, so one
                    // comparison guards both fields.
                    if (!TextUtils.isEmpty(endTime) && !Util.compare2(date, endTime)) {
                        ToastUtils.show("开始时间不得小于结束时间");
                        return;
                    }
                    tvStartTime.setText(getTime(date));
                } else {
                    String startTime = tvStartTime.getText().toString();
                    if (!TextUtils.isEmpty(startTime) && Util.compare2(date, startTime)) {
                        ToastUtils.show("结束时间不得小于开始时间");
                        return;
                    }
                    tvEndTime.setText(getTime(date));
                }
            } catch (ParseException e) {
                // If the comparison throws a ParseException, the pick is dropped and both fields
                // stay as they were.
                e.printStackTrace();
            }
        });
    }

    /**
     * @param isEdit 是否是修改；
     */
    private void save(boolean isEdit) {
        // Both times must be set and fall on the same day before any request is sent; isEdit picks
        // update over add.
        String start = tvStartTime.getText().toString();
        String end = tvEndTime.getText().toString();
        if (TextUtils.isEmpty(start)) {
            ToastUtil.show("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(end)) {
            ToastUtil.show("请选择结束时间");
            return;
        }

        // The first ten characters are the yyyy-MM-dd part of the display format, so differing
        // hours on the same day pass.
        String startDate = start.substring(0, 10);
        String endDate = end.substring(0, 10);
        if (!TextUtils.equals(startDate, endDate)) {
            ToastUtil.show("开始时间和结束时间应在同一天");
            return;
        }

        if (!isEdit) {
            //添加

            int num = 0;
            // Text that is empty or not a number leaves num at 0.
            try {
                num = Integer.valueOf(etNum.getText().toString());
            } catch (Exception e) {

            }
            // Converts selected flags to 1-based weekday numbers, e.g. Monday and Wednesday give
            // [1, 3].
            List<Integer> chooseDayInt = new ArrayList<>();
            for (int i = 0; i < chooseDay.length; i++) {
                if (chooseDay[i]) {
                    chooseDayInt.add(i + 1);
                }
            }


            // Count and weekdays are required only when the repeat section was opened; otherwise
            // num and an empty or partial day list are sent as they are.
            if (flMore.getVisibility() == View.VISIBLE) {
                if (num == 0) {
                    ToastUtil.show("请添加场数");
                    return;
                } else if (chooseDayInt.isEmpty()) { //集合是否为空
                    ToastUtil.show("请选择周期");
                    return;
                }
            }


            // The display strings are parsed back to Date and sent as +08:00 ISO strings.
            NetManage.get().addClassTime(formatDateToServer(toTime(start)), formatDateToServer(toTime(end)), num, chooseDayInt, null, new NetListener() {
                @Override
                public void onResult(JSONObject json) {
                    ToastUtil.show("添加成功");
                    new MsgEvent(MsgEvent.UPDATE_CLASS_TIME).post();
                    dismiss();

                }

                @Override
                public void onFailMsgData(JSONObject json) {
                    ScheduleErrBean scheduleErrBean = GsonUtils.getGson().fromJson(json.toString(), ScheduleErrBean.class);
                    // For code 5000 with data, the toast names the clashing slot's month and day
                    // and its start and end hours; other failures show nothing here.
                    if (scheduleErrBean.getCode() == 5000 && scheduleErrBean.getData() != null) {
                        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
                        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");

                        ToastUtil.showFailed("与" + formatter.format(formatServerToDate(scheduleErrBean.getData().getBegin_time())) + " " + format2.format(formatServerToDate(scheduleErrBean.getData().getBegin_time())) + "～" + format2.format(formatServerToDate(scheduleErrBean.getData().getEnd_time())) + "的排期冲突啦，请重新安排!");
                    }
                }
            });
        } else {
            //修改

            NetManage.get().updateClassTime(mRoomTime.getId(), formatDateToServer(toTime(start)), formatDateToServer(toTime(end)), null, new NetListener() {
                @Override
                public void onResult(JSONObject json) {
                    ToastUtil.show("修改成功");
                    new MsgEvent(MsgEvent.UPDATE_CLASS_TIME).post();

                    dismiss();

                }

                @Override
                public void onFailMsgData(JSONObject json) {
                    ScheduleErrBean scheduleErrBean = GsonUtils.getGson().fromJson(json.toString(), ScheduleErrBean.class);
                    if (scheduleErrBean.getCode() == 5000 && scheduleErrBean.getData() != null) {
                        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
                        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
                        ToastUtil.showFailed("与" + formatter.format(formatServerToDate(scheduleErrBean.getData().getBegin_time())) + " " + format2.format(formatServerToDate(scheduleErrBean.getData().getBegin_time())) + "～" + format2.format(formatServerToDate(scheduleErrBean.getData().getEnd_time())) + "的排期冲突啦，请重新安排!");
                    }
                }
            });
        }


    }

    /**
     * Formats with the device's default time zone, the form the time fields show and save() parses
     * back.
     */
    private String getTime(Date date) {
        long millis = date.getTime();
        Log.d("getTime()", "choice date millis: " + millis);

        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * Returns null when the text does not match "yyyy-MM-dd HH:mm".
     */
    private Date toTime(String str) {
        String pattern = "yyyy-MM-dd HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = simpleDateFormat.parse(str);
        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * 转换为服务器所需要的日期
     */
    public static String formatDateToServer(Date date) {
        // Formats the instant as wall-clock time in GMT+08:00 and appends "+08:00", giving a
        // string like "...T09:30:00+08:00"; on any exception it returns null.
        try {
            SimpleDateFormat sdf;
            String format;
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            format = sdf.format(date);

            return format + "+08:00";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 服务器解析Date
     */
    public static Date formatServerToDate(String data) {

        // A null or empty string yields the current time, so callers always get a Date.
        if (data == null || data.isEmpty()) {

            return new Date();
        }

        // The offset suffix is removed and the rest is parsed in GMT+08:00, which gives back the
        // same instant for strings carrying that offset.
        if (data.endsWith("+08:00")) {
            data = data.replace("+08:00", "");
        }
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Date date = new Date();
        // Text that does not match the pattern also yields the current time, not an error.
        try {
            date = sdf.parse(data);
        } catch (ParseException e) {
            return new Date();
        }
        return date;
    }

}
