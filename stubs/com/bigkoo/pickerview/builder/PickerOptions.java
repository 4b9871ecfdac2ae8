// Part of the stand-in for Android-PickerView (not served here): the options its builders collect.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public int layoutRes;
    public CustomListener customListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public boolean isDialog;
    public int textColorCenter;
    public int textSizeContent;
    public int bgColor = 0xFFFFFFFF;
    /**
     * Defaults to 5 here, the library's to 9; no view here reads it.
     */
    public int itemsVisibleCount = 5;
    public Calendar startDate;
    public Calendar endDate;
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
}
