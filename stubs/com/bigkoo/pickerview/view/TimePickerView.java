// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (not served here):
// year, month, day, hour, minute and second columns as the type array shows them; returnData hands
// the chosen date to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final int startYear;

    public TimePickerView(PickerOptions options) {
        super(options);
        // Only the years of the range dates bound the picker here, with 1900 and 2100 when a date
        // is null; months, days and times stay fully open, whereas the library also limits them at
        // both ends of the range.
        startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[] min = {startYear, 1, 1, 0, 0, 0};
        int[] max = {endYear, 12, 31, 23, 59, 59};
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
                if (mPickerOptions.timeSelectChangeListener != null) {
                    mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getCalendar().getTime());
                }
            }
        };
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel();
            wheels[i].setMinValue(min[i]);
            wheels[i].setMaxValue(max[i]);
            wheels[i].setOnValueChangedListener(changeListener);
            boolean shown = options.type == null || (i < options.type.length && options.type[i]);
            wheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        for (int i = 0; i < wheels.length; i++) {
            int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            if (i == 0) value = Math.max(startYear, value);
            wheels[i].setValue(value);
            if (i == 1) updateDays();
        }
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                timeValue(3), timeValue(4), timeValue(5));
        return calendar;
    }

    /** 隐藏的时、分、秒列取 0 */
    private int timeValue(int i) {
        return wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getValue() : 0;
    }

    /** 把选中的时间交给 OnTimeSelectListener */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getCalendar().getTime(), clickView);
        }
    }
}
