// Stand-in for AndroidPicker's DateWheelLayout (not served): year, month and day wheels kept
// within a range, the days following the month's length.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class DateWheelLayout extends BaseWheelLayout {
    /** dateMode: 0 year-month-day, 1 year-month, 2 month-day. */
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private DateEntity start = DateEntity.target(1970, 1, 1);
    private DateEntity end = DateEntity.today();
    private boolean resetWhenLinkage = true;

    public DateWheelLayout(Context context) {
        super(context);
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (resetWhenLinkage) {
                    if (picker == yearWheel) monthWheel.setValue(0);
                    if (picker != dayWheel) dayWheel.setValue(0);
                }
                show(getSelectedYear(), getSelectedMonth(), getSelectedDay());
            }
        };
        yearWheel.setOnValueChangedListener(relink);
        monthWheel.setOnValueChangedListener(relink);
        show(end.getYear(), end.getMonth(), end.getDay());
    }

    public void setDateMode(int dateMode) {
        yearWheel.setVisibility(dateMode == 2 ? View.GONE : View.VISIBLE);
        dayWheel.setVisibility(dateMode == 1 ? View.GONE : View.VISIBLE);
    }

    public void setDateFormatter(final DateFormatter formatter) {
        yearWheel.setFormatter(new WheelFormatter() {
            @Override
            public String formatItem(Object item) {
                return formatter.formatYear((Integer) item);
            }
        });
        monthWheel.setFormatter(new WheelFormatter() {
            @Override
            public String formatItem(Object item) {
                return formatter.formatMonth((Integer) item);
            }
        });
        dayWheel.setFormatter(new WheelFormatter() {
            @Override
            public String formatItem(Object item) {
                return formatter.formatDay((Integer) item);
            }
        });
    }

    public void setRange(DateEntity start, DateEntity end) {
        this.start = start;
        this.end = end;
        show(getSelectedYear(), getSelectedMonth(), getSelectedDay());
    }

    public void setDefaultValue(DateEntity value) {
        show(value.getYear(), value.getMonth(), value.getDay());
    }

    public void setResetWhenLinkage(boolean reset) {
        resetWhenLinkage = reset;
    }

    public int getSelectedYear() {
        Integer year = yearWheel.getCurrentItem();
        return year == null ? start.getYear() : year;
    }

    public int getSelectedMonth() {
        Integer month = monthWheel.getCurrentItem();
        return month == null ? 1 : month;
    }

    public int getSelectedDay() {
        Integer day = dayWheel.getCurrentItem();
        return day == null ? 1 : day;
    }

    /** Fills the wheels for the range, selecting the given date clamped into it. */
    private void show(int year, int month, int day) {
        year = Math.max(start.getYear(), Math.min(end.getYear(), year));
        yearWheel.setData(numbers(start.getYear(), end.getYear()), year - start.getYear());
        int firstMonth = year == start.getYear() ? start.getMonth() : 1;
        int lastMonth = year == end.getYear() ? end.getMonth() : 12;
        month = Math.max(firstMonth, Math.min(lastMonth, month));
        monthWheel.setData(numbers(firstMonth, lastMonth), month - firstMonth);
        int firstDay = year == start.getYear() && month == start.getMonth() ? start.getDay() : 1;
        int lastDay = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == end.getYear() && month == end.getMonth()) lastDay = Math.min(lastDay, end.getDay());
        day = Math.max(firstDay, Math.min(lastDay, day));
        dayWheel.setData(numbers(firstDay, lastDay), day - firstDay);
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> numbers = new ArrayList<>();
        for (int i = from; i <= to; i++) numbers.add(i);
        return numbers;
    }
}
