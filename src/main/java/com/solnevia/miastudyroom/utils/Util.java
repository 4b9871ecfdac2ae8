/*
 * Static helpers shared across the app: window and screen measurement, soft-keyboard control,
 * chunked debug logging, minute-level date comparisons, click throttling, resource lookups, a
 * storage root path, toasts, bitmap encoding, and several popup pickers built on the PickerView
 * library. Each picker is kept in a static field so that the close and confirm buttons in its
 * custom layout can dismiss it, or call returnData to pass the selection to the caller's listener.
 * Resources, toasts and the storage path all go through MiaApplication.getApp(), so the
 * application instance must exist before those helpers run. The other shared static state is the
 * debug switch and the last-click timestamp.
 */
package com.solnevia.miastudyroom.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aries.library.fast.util.ToastUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.Province;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.interfacebase.ArrayListener;
import com.solnevia.miastudyroom.interfacebase.IntListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.ppw.ChooseMorePpw;
import com.solnevia.miastudyroom.ppw.ChoosePpw;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Util {

    /**
     * 获取app的高度，也就是窗口高度
     *
     * @param activity
     * @return
     */
    public static int getAppHeight(Activity activity) {
        // Window height comes from the decor view's visible display frame, which leaves out the
        // status bar and any area covered by the soft keyboard. isKeyBoardShow relies on this
        // difference.
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    /**
     * 获取app的宽度
     * @param activity
     * @return
     */
    public static int getAppWidth(Activity activity) {
        // Width comes from the same visible display frame as getAppHeight, so it is the usable
        // window width rather than the physical screen width.
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.width();
    }

    /**
     * Global switch for logE. While it is false, every logE call returns at once, including calls
     * made through the one-argument overload.
     */
    static boolean debug = true ;

    public static void logE(String tag, String info) {
        if (!debug) {
            return;
        }
        // Null or empty messages are dropped before any chunking, so a null info never reaches
        // substring.
        if (TextUtils.isEmpty(info)) {
            return;
        }

        // Long messages go out as consecutive 4000-character Log.e entries under the same tag. For
        // example, a 9000-character string is logged as ranges 0–4000, 4000–8000 and 8000–9000,
        // and the last chunk takes whatever remains.
        if(info.length() > 4000){
            for(int i = 0;i <info.length();i+= 4000){
                if(i + 4000 < info.length()){
                    Log.e(tag, info.substring(i, i + 4000));
                }else{
                    Log.e(tag, info.substring(i, info.length()));
                }
            }
        }else{
            Log.e(tag, info);
        }
    }
    /**
     * Uses the fixed tag "hy" so callers can log without picking a tag.
     */
    public static void logE(String info) {
        logE("hy", info);
    }

    /**
     * Formats to minute precision, so seconds and milliseconds in the date are dropped from the
     * returned text.
     */
    private static String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Returns true only when time, parsed as "yyyy-MM-dd HH:mm", falls strictly before the current
     * minute. A time equal to the current minute returns false. A string in any other format makes
     * parse throw ParseException to the caller.
     */
    public static boolean compare(String time) throws ParseException {

        Date date = new Date();
        // Formatting the current date to minute precision and parsing it back cuts off its
        // seconds, so both sides are compared at whole-minute resolution.
        String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date now = sdf.parse(time);
        Date end = sdf.parse(nowTime);
        if (now.before(end)) {
            return true;
        }
        return false;
    }

    /**
     * 比较两个日期的大小，
     *
     * @param date1
     * @param date2
     * @return true表示date1在date2之前，否则为fasle
     * @throws ParseException
     */
    public static boolean compare2(Date date1, String date2) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date end = sdf.parse(date2);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(end);
        calendar.set(Calendar.SECOND, 0);
        Date ee = calendar.getTime();


        // The same Calendar instance is reused for date1. ee was already taken from it, so
        // resetting its time does not change ee.
        calendar.setTime(date1);
        calendar.set(Calendar.SECOND, 0);
        Date now = calendar.getTime();

        if (now.before(ee)) {
            return true;
        }
        return false;
    }

    /**
     * Holds the most recently built time picker. Its layout click handlers read this field when
     * clicked, so they always act on the latest picker built by pickerView.
     */
    static TimePickerView pvTime;

    /**
     * Builds a centered dialog time picker with year, month, day, hour and minute wheels and no
     * seconds wheel. timeRange is the earliest selectable time and no upper bound is set. The
     * picker is returned without being shown, so the caller must call show, and the chosen date
     * reaches onTimeSelectListener when returnData runs.
     */
    public static TimePickerView pickerView(Activity context, Calendar timeRange, OnTimeSelectListener onTimeSelectListener) {//弹出时间选择器
        pvTime = new TimePickerBuilder(context, onTimeSelectListener)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setLayoutRes(R.layout.view_time_choose, new CustomListener() {   //自定义布局

                    @Override
                    // 不要在自定义布局中对timepicker进行初始化
                    public void customLayout(View v) {
                        final View tvCancel = v.findViewById(R.id.tv_close);
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pvTime != null) {
                                    pvTime.dismiss();
                                }
                            }
                        });

                        View tvNow = v.findViewById(R.id.tv_confirm);
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pvTime != null) {
                                    // returnData hands the currently selected wheel values to the
                                    // listener given to the builder. It runs before dismiss so the
                                    // selection is read while the picker is still intact.
                                    pvTime.returnData();
                                    pvTime.dismiss();
                                }
                            }
                        });
                    }
                })
                .setTextColorCenter(color(R.color.color_5B3830))
                .setContentTextSize(14)
                .setRangDate(timeRange, null)
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .setItemVisibleCount(5) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                .setLineSpacingMultiplier(2)
                .isAlphaGradient(true)
                .isCenterLabel(false)
                .setBgColor(color(R.color.color_transparent))
                .setDividerColor(color(R.color.color_transparent))
                .build();

        // getDialog can be null, so the centering layout and window styling are applied only when
        // a dialog exists.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            //居中弹出样式
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.CENTER);
                // Dims the screen behind the picker to 30 percent.
                dialogWindow.setDimAmount(0.3f);
            }
        }
        return pvTime;
    }

    /**
     * Minimum gap in milliseconds between two calls for isFastClick to return true.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last isFastClick call. It starts at zero, so the first call after launch always
     * returns true.
     */
    private static long lastClickTime;


    /**
     * Resolves a color resource through the application context, so it works without an Activity.
     */
    public static int color(int id) {
        return MiaApplication.getApp().getResources().getColor(id);
    }

    /**
     * Returns a dimension resource already converted to whole pixels for the current display
     * density.
     */
    public static int size(int id) {
        return MiaApplication.getApp().getResources().getDimensionPixelSize(id);
    }

    /**
     * Compares the fully qualified class name of the top activity in the most recent running task
     * with cls. The check is exact, so a subclass or a different activity does not match.
     */
    public static boolean isActivityTop(Class cls, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        String name = cn.getClassName();
        return name.equals(cls.getName());
    }

    /**
     * Returns true when at least 1000 ms have passed since the previous call. Every call updates
     * lastClickTime, even a rejected one. For calls at 0, 600 and 1300 ms, the second returns
     * false (600 < 1000) and so does the third (1300 − 600 = 700).
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }


    /**
     * Plays a raw sound resource at once and returns the player. The completion listener releases
     * the player, so the returned object must not be used after playback ends.
     */
    public static MediaPlayer setMedia(int id) {
        MediaPlayer mmediaPlayer = MediaPlayer.create(MiaApplication.getApp(), id);
        mmediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mmediaPlayer.start();
            }
        });
        mmediaPlayer.setOnCompletionListener(mp -> mp.release());
        mmediaPlayer.start();
        return mmediaPlayer;
    }
    /**
     * Shared by showPos, showYear and showStuTime. Each call replaces it, and the close and
     * confirm handlers inside each layout read it when clicked.
     */
    static OptionsPickerView <String> posPickerView;
    /**
     * Turns the grades into their names, index for index, and opens a single-listener ChoosePpw
     * anchored to view. Empty or null lists show nothing. The overloads of showLevel and showClass
     * differ only in listener type and popup class.
     */
    public static void showLevel(Activity activity, List<GradeBean> list, View view, IntListener stringObjListener) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<String> levels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            levels.add(list.get(i).getName());
        }
        new ChoosePpw(activity, levels, stringObjListener).show(view);
    }
    public static void showLevel(Activity activity, List<GradeBean> list, View view, ArrayListener stringObjListener) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<String> levels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            levels.add(list.get(i).getName());
        }
        new ChooseMorePpw(activity, levels, stringObjListener).show(view);
    }

    /**
     * Same name conversion as showLevel. The ChoosePpw instance is kept in a local variable before
     * it is shown.
     */
    public static void showClass(Activity activity, List<GradeBean> list, View view, IntListener intListener) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<String> levels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            levels.add(list.get(i).getName());
        }
        ChoosePpw  ChoosePpw = new ChoosePpw(activity, levels, intListener);
        ChoosePpw.show(view);
    }
    public static void showClass(Activity activity, List<GradeBean> list, View view, ArrayListener stringObjListener) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<String> levels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            levels.add(list.get(i).getName());
        }
        new ChooseMorePpw(activity, levels, stringObjListener).show(view);
    }

    /**
     * Opens a two-level picker whose first column holds province names and whose second holds that
     * province's city names. If map is given, the wheel starts on the city whose id matches it.
     */
    public static void showPos(Context context, List<Province> list, Province map, OnOptionsSelectListener listener) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<List<String>> country = new ArrayList<>();
        List<String> province = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            province.add(list.get(i).getName());
            // A province with null cities still gets an empty list, which keeps country aligned
            // index for index with province as the picker requires.
            List<String> city = new ArrayList<>();
            if (list.get(i).getCities() != null) {
                for (int j = 0; j < list.get(i).getCities().size(); j++) {
                    city.add(list.get(i).getCities().get(j).getName());
                }
            }
            country.add(city);
        }

        posPickerView = new OptionsPickerBuilder(context, listener)

                .setLayoutRes(R.layout.view_pos_choose, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final View tvSubmit = v.findViewById(R.id.tv_close);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (posPickerView != null) {
                                    posPickerView.dismiss();
                                }
                            }
                        });
                        View tv_cancel = v.findViewById(R.id.tv_confirm);
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (posPickerView != null) {
                                    posPickerView.returnData();
                                    posPickerView.dismiss();
                                }
                            }
                        });
                    }
                })

                .setItemVisibleCount(3) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                .setLineSpacingMultiplier(2)
                .isAlphaGradient(true)
                .isCenterLabel(false)
                .setBgColor(color(R.color.color_transparent))
                .setDividerColor(color(R.color.color_transparent))
                .isDialog(true)
                .setTextColorCenter(color(R.color.color_5B3830))//设置选中项文字颜色
                .setContentTextSize(20)
                .build();


        // Picker data is set before show, and the preselection below comes after both.
        posPickerView.setPicker(province, country);//二级选择器
        posPickerView.isDialog();
        posPickerView.show();

        // Searches every province for a city whose id equals map's id. The loop does not stop at a
        // match, so if several cities share the id, the last one found sets the selection.
        if (map != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                Province city = list.get(i);
                if (city != null) {
                    if (city.getCities() != null) {
                        List<Province> district = city.getCities();
                        if (district != null) {
                            for (int j = 0; j < district.size(); j++) {
                                if (map.getId() == district.get(j).getId()) {
                                    posPickerView.setSelectOptions(i, j);
                                }
                            }
                        }

                    }
                }

            }
        }

    }

    /**
     * Single-column picker over list that starts on the entry equal to nowYear. TextUtils.equals
     * treats two nulls as equal, and if no entry matches, the default selection stays.
     */
    public static void showYear(Context context, List<String> list, String nowYear, OnOptionsSelectListener listener) {
        posPickerView = new OptionsPickerBuilder(context, listener)

                .setLayoutRes(R.layout.view_pos_choose, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final View tvSubmit = v.findViewById(R.id.tv_close);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (posPickerView != null) {
                                    posPickerView.dismiss();
                                }
                            }
                        });
                        View tv_cancel = v.findViewById(R.id.tv_confirm);
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (posPickerView != null) {
                                    posPickerView.returnData();
                                    posPickerView.dismiss();
                                }
                            }
                        });
                    }
                })

                .setItemVisibleCount(5) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                .setLineSpacingMultiplier(2)
                .isAlphaGradient(true)
                .isCenterLabel(false)
                .setBgColor(color(R.color.color_transparent))
                .setDividerColor(color(R.color.color_transparent))
                .isDialog(true)
                .setTextColorCenter(color(R.color.color_5B3830))//设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        posPickerView.setPicker(list);//一级选择器
        posPickerView.isDialog();
        posPickerView.show();

        // The scan runs to the end of the list, so a duplicate year selects its last occurrence.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(nowYear, list.get(i))) {
                posPickerView.setSelectOptions(i);
            }
        }
    }

    /**
     * Lets the user pick a duration in hours and 5-minute steps that fits before endTime, then
     * returns it in seconds through listener. duration is the number of whole seconds from now to
     * endTime. If 15 minutes (900 s) or less remain, a toast is shown and no picker opens.
     */
    public static void showStuTime(Context context, String endTime, int time, ObjListener listener) {
        Date nowTime = new Date();
        Date endDate = AddClassDialogNew.formatServerToDate(endTime);

        int duration = (int) ((endDate.getTime() - nowTime.getTime()) / 1000);
        if (duration <=15*60) {
            ToastUtil.show("离结束不到15分钟");
            return;
        }

        List<String> hourList = new ArrayList<>();
        List<String> minList = new ArrayList<>();

        // When more than an hour remains, the hour wheel runs from 0 to the whole hours left,
        // inclusive, and the minute wheel runs from 0 to 55 in steps of 5. For example, 9000 s
        // gives hours "0", "1", "2".
        if (duration > 60 * 60) {
            int hourSize = duration / 3600;
            for (int i = 0; i <= hourSize; i++) {
                hourList.add(i + "");
            }
            for (int j = 0; j < 12; j++) {
                minList.add(j * 5 + "");
            }
        } else {
            // With an hour or less left, the hour list stays empty and only minutes are offered:
            // one 5-minute step per full 300 s. For example, 2000 s gives six entries, 0 to 25.
            int hourSize = duration / 60 / 5;
            for (int j = 0; j < hourSize; j++) {
                minList.add(j * 5 + "");
            }
        }
        posPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Turns the wheel indices into seconds, one hour per first index and 300 s per
                // second index. For example, indices (1, 6) give 3600 + 1800 = 5400 s.
                int value = options1 * 3600 + option2 * 5*60;
                Date d = new Date();
                // The end is checked again against the time of selection, not the time the picker
                // opened. A choice that runs past endTime is cut to the seconds remaining. If
                // fewer than 900 s remain, the listener is not called at all.
                if (d.getTime()+value*1000>endDate.getTime()){
                    value=(int)((endDate.getTime()-d.getTime())/1000);
                    if (value<15*60){
                        ToastUtil.show("离辅导班结束时间不足15分钟");
                        return;
                    }else {
                        ToastUtil.show("已超过辅导班结束时间，自动设置为辅导班结束时间");
                    }

                }
                listener.onResult(value);
            }
        })

                .setLayoutRes(R.layout.dialog_choose_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final View tvSubmit = v.findViewById(R.id.tv_close);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (posPickerView != null) {
                                    posPickerView.dismiss();
                                }
                            }
                        });
                        View tv_cancel = v.findViewById(R.id.tv_next);
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (posPickerView != null) {
                                    posPickerView.returnData();
                                    posPickerView.dismiss();
                                }
                            }
                        });
                    }
                })

                .setItemVisibleCount(5) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                .setLineSpacingMultiplier(2)
                .isAlphaGradient(true)
                .isCenterLabel(false)
                .setBgColor(color(R.color.color_transparent))
                .setDividerColor(color(R.color.color_transparent))
                .isDialog(true)
                .setTextColorCenter(color(R.color.color_5B3830))//设置选中项文字颜色
                .setContentTextSize(30)
                .build();

        // The third column is passed an empty list, so only the hour and minute wheels hold data.
        posPickerView.setNPicker(hourList,minList,new ArrayList<>());
        posPickerView.isDialog();
        posPickerView.show();
        // Preselects from the incoming time in seconds using the same scale as the callback. For
        // example, 5400 s selects hour index 1 and minute index 6.
        posPickerView.setSelectOptions(time / 3600, (time % 3600) / 60 / 5);
        // The hour label is hidden when only the minute wheel has entries, which happens when an
        // hour or less remained when the picker opened.
        if (duration<=60*60){
            posPickerView.findViewById(R.id.tv_hour).setVisibility(View.GONE);
        }


    }

    /*
     *弹出键盘
     * @param  View view
     */
    public static void showKeyBoard(final Context context, final View view) {
        // Focus is requested first, and showSoftInput is posted so it runs on the view's message
        // queue after the focus change.
        view.requestFocus();
        view.post(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
            }
        });
    }

    /**
     * Makes the field focusable in touch mode, focuses it, then asks for the keyboard after 300
     * ms. The request runs on the Timer's own thread, and any exception there is printed instead
     * of being thrown.
     */
    public static void showKeyBoard(final EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    try {
                        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300);

        }
    }

    /**
     * 关闭软键盘
     */
    public static void hideSoftInput(Context context, View view) {
        // Hides the keyboard through the view's window token, so the view must be attached to a
        // window for the token to be valid.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 判断软键盘是否显示
     *
     * @param activity
     */
    public static boolean isKeyBoardShow(Activity activity) {
        // Keyboard height is estimated as screen height minus the visible frame's top offset minus
        // the visible frame's height. For example, a 2000 px screen with a 60 px status bar and
        // 1940 px visible gives 0 (hidden), while 1040 px visible gives 900 (shown). Any non-zero
        // remainder counts as shown.
        int screenHeight = getScreenHeight(activity);//屏幕高度
        int statusBarHeight = getStatusBarHeight(activity);//状态栏的高度
        int height = getAppHeight(activity);
        int softHeight = screenHeight - statusBarHeight - height;
        if (softHeight != 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Uses the display metrics of the default display, which can leave out system decoration
     * height. It is not the same as the visible window height from getAppHeight.
     */
    public static int getScreenHeight(Activity activity) {
        WindowManager manager = activity.getWindowManager();
        Display display = manager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        return screenHeight;
    }

    /**
     * Screen width in pixels from the default display, looked up through the WINDOW_SERVICE of any
     * Context.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取状态栏高度
     *
     * @param activity
     * @return
     */
    public static int getStatusBarHeight(Activity activity) {
        // The top edge of the visible display frame is taken as the status bar height. It reads 0
        // when the window covers the status bar area.
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        return statusBarHeight;
    }

    /**
     * 判断虚拟导航栏是否显示
     *
     * @param activity
     */
    public static boolean isNavigationBarShow(Activity activity) {
        // getSize gives the area available to the app and getRealSize gives the full physical
        // display. A height difference is taken to mean a navigation bar takes up space.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        boolean result = realSize.y != size.y;
        return result;
    }

    /**
     * 获取虚拟按键高度
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Activity context) {
        // Returns 0 when the device reports a permanent menu key or a hardware back key. Otherwise
        // it reads the platform's navigation_bar_height dimension in pixels. If that identifier
        // resolves to 0, getDimensionPixelSize throws Resources.NotFoundException.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // 没有实体按键时才有虚拟按键栏
        if (!hasMenuKey && !hasBackKey) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            return res.getDimensionPixelSize(resourceId);
        }
        return 0;
    }


    /**
     * True for null, for an empty string and for a string that is exactly one space. Other
     * whitespace, such as two spaces or a tab, counts as not null.
     */
    public static boolean isNull(String info) {
        return info == null || info.isEmpty() || info.equalsIgnoreCase("") || info.equalsIgnoreCase(" ");
    }

    /**
     * 判断是够有外部存储设备sdcard
     *
     * @return true | false
     */
    private static boolean hasSdcard() {
        // External storage counts as present only in the MEDIA_MOUNTED state. Read-only and other
        // states return false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean hasPomision() {
        return PermissionUtils.hasStoragePermission(MiaApplication.getApp());
    }

    /**
     * Returns a directory path that always ends with "/study/". It is under external storage when
     * that is mounted and storage permission is granted, and under the app's private files
     * directory otherwise. The directory is created if it is missing.
     */
    public static String fileRootPath() {

        String path;
        if (hasSdcard() && hasPomision()) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/study/";
        } else {
            path = MiaApplication.getApp().getFilesDir().getAbsolutePath() + "/study/";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static void toast(String msg) {
        ToastUtil.show(msg);
    }
    /**
     * Encodes the bitmap as PNG, a lossless format, so the quality value of 100 has no effect. The
     * bitmap is recycled only after compress has read it, since a recycled bitmap cannot be
     * compressed. Callers that pass true must not use the bitmap again.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect on its contents, so result stays valid
            // whether or not close fails.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Shows a short toast at the top of the screen with a custom layout, built from the
     * application context so no Activity is needed.
     */
    public static void toastTop(String msg) {
        Toast toast = new Toast(MiaApplication.getApp());
        toast.setGravity(Gravity.TOP, 0, 0);  //48
        View view = View.inflate(MiaApplication.getApp(), R.layout.view_toast_top, null);
        ((TextView) view.findViewById(R.id.tv_text)).setText(msg);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

}
