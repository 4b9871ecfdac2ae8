/*
 * Dialog for creating a tutoring slot, optionally repeated on chosen weekdays a given number of
 * times with invited teachers, or for editing and deleting an existing slot. showAdd and showEdit
 * set the mode and either a preset date or the RoomTime before show(), which runs onCreate;
 * onCreate binds views, builds the weekday row and the shared time picker, and in edit mode fills
 * the fields through setRoomTime. Times live as "yyyy-MM-dd HH:mm" text in the two time views;
 * save reads them back, checks them, converts them with formatDateToServer and calls the add or
 * update request, posting UPDATE_CLASS_TIME on success. listTea, chooseDay, canEdit and
 * isStartTime are shared by the click handlers, the picker callback and save.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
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
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.RoomTime;
import com.solnevia.miastudyroom.bean.ScheduleErrBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.doodle.doodleview.bean.RoomSubUserBean;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 添加辅导时间（可按周重复、可邀请辅导老师），或编辑 / 删除已有的辅导时间。
 * 也提供服务器时间格式的转换。
 */
public class AddClassDialogNew extends BaseDialog {

    @BindView(R.id.tv_class_title)
    TextView tv_class_title;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.fl_start_time)
    FrameLayout flStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.fl_end_time)
    FrameLayout flEndTime;
    @BindView(R.id.fl_bg)
    FrameLayout fl_bg;
    @BindView(R.id.switch_more)
    Switch switch_more;
    @BindView(R.id.fl_add_tea)
    FrameLayout fl_add_tea;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.rv_day)
    RecyclerView rvDay;
    @BindView(R.id.tv_day_text)
    TextView tvDayText;
    @BindView(R.id.fl_more)
    LinearLayout flMore;
    @BindView(R.id.bt_left)
    TextView btLeft;
    @BindView(R.id.bt_right)
    TextView btRight;
    @BindView(R.id.tv_jiantou1)
    TextView tv_jiantou1;
    @BindView(R.id.tv_jiantou2)
    TextView tv_jiantou2;
    @BindView(R.id.tv_jiantou3)
    TextView tv_jiantou3;
    @BindView(R.id.fl_more_open)
    View fl_more_open;
    @BindView(R.id.tv_add_tea)
    TextView tv_add_tea;

    public static final int TYPE_ADD = 0;
    public static final int TYPE_EDIT = 1;
    /**
     * TYPE_ADD or TYPE_EDIT, fixed at construction; it chooses the titles, what the left button
     * does and which request save sends.
     */
    private int mType;
    /**
     * Set only by showEdit; setRoomTime, delete and update all read it, so TYPE_EDIT needs it
     * non-null.
     */
    private RoomTime mRoomTime;
    /**
     * Set only by showAdd; the picker's starting date and fallback, or null to use the current
     * time.
     */
    private Date mDate;
    /**
     * Cleared when the slot being edited is already in progress; while false the time fields will
     * not open the picker.
     */
    private boolean canEdit = true;
    /**
     * Set on each time-field click before the picker opens, because the single picker callback
     * uses it to decide which field to write.
     */
    private boolean isStartTime;
    private TimePickerView pvTime;
    /**
     * 0..6 对应周一..周日
     */
    private boolean[] chooseDay = new boolean[7];
    /**
     * Invited teachers without the current user; replaced as a whole by setTeacList or
     * ChooseTeacDialog, and their ids are sent on save.
     */
    private List<RoomSubUserBean> listTea = new ArrayList<>();

    public static AddClassDialogNew showAdd(Context context, Date date) {
        // mDate is assigned before show() because onCreate calls initTimePicker, which reads it.
        AddClassDialogNew dialog = new AddClassDialogNew(context, TYPE_ADD);
        dialog.mDate = date;
        dialog.show();
        return dialog;
    }

    public static AddClassDialogNew showEdit(Context context, RoomTime roomTime) {
        AddClassDialogNew dialog = new AddClassDialogNew(context, TYPE_EDIT);
        // mRoomTime must be in place before show(), since onCreate calls setRoomTime in edit mode.
        dialog.mRoomTime = roomTime;
        dialog.show();
        return dialog;
    }

    public AddClassDialogNew(Context context, int type) {
        super(context);
        mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_class_new);
        setScreenScale(0.9, 0.85);
        ButterKnife.bind(this);

        // Default title from the stored room name; in edit mode setRoomTime may replace it with
        // the slot's classroom name.
        tv_class_title.setText(SpUtil.get().getString("ME_ROOM_NAME"));
        initDay();
        // pvTime is built here, before any click can reach onViewClicked, which uses it.
        initTimePicker();
        switch_more.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                flMore.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        btRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Only add mode offers the repeat toggle; in both modes the repeat panel stays hidden
        // until the switch is checked.
        if (mType == TYPE_ADD) {
            tv_title.setText("添加辅导时间");
            btLeft.setText("取消");
            fl_more_open.setVisibility(View.VISIBLE);
            flMore.setVisibility(View.GONE);
        } else {
            tv_title.setText("编辑辅导时间");
            btLeft.setText("删除");
            fl_more_open.setVisibility(View.GONE);
            flMore.setVisibility(View.GONE);
            setRoomTime();
        }
    }

    /**
     * Fills the fields from mRoomTime, then asks the server for its teacher list;
     * formatServerToDate returns the current time for a missing or unreadable value, so both time
     * fields are always filled.
     */
    private void setRoomTime() {
        if (!TextUtils.isEmpty(mRoomTime.classroom_name)) {
            tv_class_title.setText(mRoomTime.classroom_name);
        }
        Date beginDate = formatServerToDate(mRoomTime.getBegin_time());
        Date endDate = formatServerToDate(mRoomTime.getEnd_time());
        tvStartTime.setText(getTime(beginDate));
        tvEndTime.setText(getTime(endDate));
        // 进行中的辅导不能再修改时间
        Date now = new Date();
        // Strictly between the two ends: a slot from 10:00 to 11:00 opened at 10:30 is locked,
        // while one opened before 10:00 or after 11:00 stays editable. Only the time pickers are
        // locked; teachers can still be changed and saved.
        if (beginDate.before(now) && now.before(endDate)) {
            canEdit = false;
            tv_jiantou1.setVisibility(View.INVISIBLE);
            tv_jiantou2.setVisibility(View.INVISIBLE);
        }
        // Shows the list already in the RoomTime at once, then replaces it with the server's list
        // when that parse yields non-null; otherwise the first list stays.
        setTeacList(mRoomTime.consult_teacher_list);
        NetManage.get().getTeaList(mRoomTime.getId(), new NetListener(false) {
            @Override
            public void onResult(JSONObject result) {
                List<TeacherBean> list = GsonUtils.getGson().fromJson(result.optString("teacher_list"), new TypeToken<List<TeacherBean>>() {
                }.getType());
                if (list != null) setTeacList(list);
            }
        });
    }

    /**
     * Rebuilds listTea as RoomSubUserBean copies, leaving out the current user; a null list
     * empties it. The label is refreshed every time.
     */
    private void setTeacList(List<TeacherBean> list) {
        listTea.clear();
        if (list != null) {
            for (TeacherBean t : list) {
                // 自己不算受邀的辅导老师
                if (t.getUser_id() == UserBean.get().getUser_id()) continue;
                RoomSubUserBean bean = new RoomSubUserBean();
                bean.setUser_id(t.getUser_id());
                bean.setNick(t.getNick());
                bean.setAvatar_url(t.getAvatar_url());
                listTea.add(bean);
            }
        }
        updateTeaText();
    }

    /**
     * Joins the nicknames with "、", so two teachers A and B show as A、B, and an empty list clears
     * the label.
     */
    private void updateTeaText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < listTea.size(); i++) {
            if (i > 0) sb.append("、");
            sb.append(listTea.get(i).getNick());
        }
        tv_add_tea.setText(sb.toString());
    }

    /**
     * Seven cells in one horizontal row whose positions index chooseDay, so the labels must be
     * added in Monday-to-Sunday order; tapping flips that day and redraws only its cell.
     */
    private void initDay() {
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_day) {
            @Override
            protected void convert(BaseViewHolder helper, String s) {
                int pos = helper.getAdapterPosition();
                helper.setText(R.id.tv_day, s);
                // The divider is hidden after the last cell, position 6.
                helper.setVisible(R.id.line, pos != 6);
                if (chooseDay[pos]) {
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
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                chooseDay[position] = !chooseDay[position];
                adapter.notifyItemChanged(position);
            }
        });
        String[] days = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (String d : days) adapter.addData(d);
    }

    /**
     * One picker serves both time fields; each pick is checked before it is written to the field
     * chosen by isStartTime.
     */
    private void initTimePicker() {
        Calendar calendar = Calendar.getInstance();
        // Opens on mDate when showAdd supplied one, otherwise on the current time.
        calendar.setTime(mDate != null ? mDate : new Date());
        pvTime = Util.pickerView(activity, calendar, (date, v) -> {
            try {
                // A rejected pick shows a toast and returns without touching either field.
                if (Util.compare(getTime(date))) {
                    ToastUtil.show("选择的时间不得小于当前时间");
                    return;
                }
                if (isStartTime) {
                    String endTime = tvEndTime.getText().toString();
                    // The start pick must make compare2 true against the end text, and the end
                    // pick must make it false against the start text; an empty other field skips
                    // this check.
                    if (!TextUtils.isEmpty(endTime) && !Util.compare2(date, endTime)) {
                        ToastUtil.show("开始时间不得小于结束时间");
                        return;
                    }
                    tvStartTime.setText(getTime(date));
                } else {
                    String startTime = tvStartTime.getText().toString();
                    if (!TextUtils.isEmpty(startTime) && Util.compare2(date, startTime)) {
                        ToastUtil.show("结束时间不得小于开始时间");
                        return;
                    }
                    tvEndTime.setText(getTime(date));
                }
            } catch (ParseException e) {
                // A ParseException from the comparisons is only printed and the field keeps its
                // old value.
                e.printStackTrace();
            }
        });
    }

    /**
     * The time fields reopen the shared picker at the field's current time, then mDate, else at
     * the picker's last date; the other buttons manage teachers, delete or close.
     */
    @OnClick({R.id.fl_start_time, R.id.fl_end_time, R.id.fl_add_tea, R.id.bt_left, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_start_time:
            case R.id.fl_end_time:
                if (!canEdit) return;
                // Must be set before the picker shows, since its callback reads it.
                isStartTime = view.getId() == R.id.fl_start_time;
                String text = (isStartTime ? tvStartTime : tvEndTime).getText().toString();
                Date date = toTime(text);
                // toTime gives null for an empty or unreadable field.
                if (date == null && mDate != null) date = mDate;
                if (date != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    pvTime.setDate(calendar);
                }
                pvTime.show(view);
                break;
            case R.id.fl_add_tea:
                // The chooser gets the current list, and its result replaces listTea's contents;
                // the cast expects a list of RoomSubUserBean.
                new ChooseTeacDialog(activity, listTea, new ObjListener() {
                    @Override
                    public void onResult(Object obj) {
                        listTea.clear();
                        listTea.addAll((List<RoomSubUserBean>) obj);
                        updateTeaText();
                    }
                }).show();
                break;
            case R.id.bt_left:
                // In edit mode the left button deletes after confirmation; in add mode it only
                // cancels.
                if (mType == TYPE_EDIT) {
                    DialogUtil.showConfirm(activity, "确定删除该辅导时间？", new ConfirmListener() {
                        @Override
                        public void onRight() {
                            NetManage.get().delClassTime(mRoomTime.getId(), new NetListener() {
                                @Override
                                public void onResult(JSONObject json) {
                                    ToastUtil.show("删除成功");
                                    // Other screens are told to reload the schedule, and the
                                    // dialog closes only after the server reports success.
                                    new MsgEvent(MsgEvent.UPDATE_CLASS_TIME).post();
                                    dismiss();
                                }
                            });
                        }
                    });
                } else {
                    dismiss();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Checks both times are set and on the same day, then sends an update in edit mode or an add
     * request, with repeat settings when the switch is on, sharing one result listener.
     */
    private void save() {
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
        // Both texts come from getTime, so the first 10 characters are the yyyy-MM-dd part; a slot
        // that spans midnight is refused.
        if (!TextUtils.equals(start.substring(0, 10), end.substring(0, 10))) {
            ToastUtil.show("开始时间和结束时间应在同一天");
            return;
        }
        // Teacher ids are sent for both add and update.
        List<Long> teaIds = new ArrayList<>();
        for (RoomSubUserBean bean : listTea) teaIds.add(bean.getUser_id());
        NetListener listener = new NetListener() {
            @Override
            public void onResult(JSONObject json) {
                ToastUtil.show(mType == TYPE_ADD ? "添加成功" : "修改成功");
                new MsgEvent(MsgEvent.UPDATE_CLASS_TIME).post();
                dismiss();
            }

            @Override
            public void onFailMsgData(JSONObject json) {
                // The whole failure body is mapped to ScheduleErrBean; only a 5000 code with a
                // clashing slot produces a message here.
                ScheduleErrBean err = GsonUtils.getGson().fromJson(json.toString(), ScheduleErrBean.class);
                // 5000：与已有排期冲突
                if (err.getCode() == 5000 && err.getData() != null) {
                    SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
                    SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
                    Date b = formatServerToDate(err.getData().getBegin_time());
                    Date e = formatServerToDate(err.getData().getEnd_time());
                    // Shows the clash as "MM月dd日 HH:mm～HH:mm", taking both times from the clashing
                    // slot.
                    ToastUtil.showFailed("与" + formatter.format(b) + " " + format2.format(b) + "～" + format2.format(e) + "的排期冲突啦，请重新安排!");
                }
            }
        };
        if (mType == TYPE_EDIT) {
            // Edits send only the new times and teachers; the repeat settings do not apply.
            NetManage.get().updateClassTime(mRoomTime.getId(), formatDateToServer(toTime(start)), formatDateToServer(toTime(end)), teaIds, listener);
            return;
        }
        int num = 0;
        List<Integer> days = new ArrayList<>();
        if (switch_more.isChecked()) {
            try {
                // A blank or non-numeric count leaves num at 0, which the check below rejects.
                num = Integer.valueOf(etNum.getText().toString());
            } catch (Exception e) {
            }
            for (int i = 0; i < chooseDay.length; i++) {
                // Days go out as 1 to 7 for Monday to Sunday: ticking Monday and Wednesday gives
                // [1, 3].
                if (chooseDay[i]) days.add(i + 1);
            }
            if (num == 0) {
                ToastUtil.show("请添加场数");
                return;
            } else if (days.isEmpty()) {
                ToastUtil.show("请选择周期");
                return;
            }
        }
        // With the switch off, num is 0 and days is empty, so a single slot is requested.
        NetManage.get().addClassTime(formatDateToServer(toTime(start)), formatDateToServer(toTime(end)), num, days, teaIds, listener);
    }

    /**
     * "yyyy-MM-dd HH:mm"
     */
    public static String getTime(Date date) {
        // Formats in the device's default time zone; the same pattern is parsed back by toTime and
        // cut to its date part in save.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * Returns null for text that does not start with the pattern, including an empty string.
     */
    private static Date toTime(String str) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 转换为服务器所需要的日期
     */
    public static String formatDateToServer(Date date) {
        // Formats the instant as wall time in GMT+08:00 and appends the matching offset, so an
        // instant at 02:00 UTC becomes "...T10:00:00+08:00"; any exception, such as one from a
        // null date, yields null.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf.format(date) + "+08:00";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 服务器解析Date；空值或解析失败时返回当前时间
     */
    public static Date formatServerToDate(String data) {
        // Strips a trailing "+08:00" and reads the rest as GMT+08:00 wall time, so text from
        // formatDateToServer parses back to the same instant to the second.
        if (data == null || data.isEmpty()) {
            return new Date();
        }
        if (data.endsWith("+08:00")) {
            data = data.replace("+08:00", "");
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        try {
            return sdf.parse(data);
        } catch (ParseException e) {
            return new Date();
        }
    }
}
