/*
 * Keeps the year, month and day wheels consistent and inside the allowed range. Each wheel shows a
 * list of CalendarFieldAdapter entries whose id is the position in that list, and the fields year,
 * month and day hold each wheel's current selection. The ranges depend on mode: a year window
 * around today and, within the current year or month, months or days cut off before or after
 * today. A change on the year wheel rebuilds the month list and then the day list, and a change on
 * the month wheel rebuilds the day list, so each list matches the selections above it. getDate and
 * setDate convert between these entries and a triple of year, zero-based month and one-based day.
 */
package com.lorrarel.hualanguage.ui.dialog.birthday.time;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lorrarel.hualanguage.ui.dialog.birthday.time.adapters.AbstractWheelTextAdapter;
import com.lorrarel.hualanguage.ui.dialog.birthday.time.adapters.WheelViewAdapter;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WheelDatePickerAdapter {

    private final int item_template_id = R.layout.item_date_picker_date_unit;
    private final int text_view_id = R.id.item_date_picker_text;

    /**
     * First and last year of the year wheel, both inclusive; initAttrs replaces them and setAttrs
     * replaces them again.
     */
    private int date_start_year = 1970 ;
    private int date_end_year = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * -1: < 0
     *  1: > 0
     *  0: 无限制
     */
    private int mode;

    private int visible_item_size = 5;

    private Context context;

    private List<CalendarFieldAdapter> yearList;
    private List<CalendarFieldAdapter> monthList;
    private List<CalendarFieldAdapter> dayOfMothList;

    /**
     * Replaced by today's year in the constructor. Together with currentMonth (zero-based) and
     * currentDay (one-based), it is the reference point for the mode limits.
     */
    private int currentYear = 2015;
    private int currentMonth;
    private int currentDay;

    private WheelBinder yearWheelBind;
    private WheelBinder monthWheelBind;
    private WheelBinder dayWheelBind;

    /**
     * Current selections. Month and day store zero-based field values, and getAdjustValue adds one
     * for display and output.
     */
    private CalendarFieldAdapter year;
    private CalendarFieldAdapter month;
    private CalendarFieldAdapter day;
    private int[] date;

    public WheelDatePickerAdapter(Context context, AttributeSet attrs, int mode) {
        this.context = context;
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        currentMonth = c.get(Calendar.MONTH );
        currentDay = c.get(Calendar.DATE);
        // The first selections are today's values and are not taken from any list, so their ids
        // stay 0 until a wheel change replaces them.
        year = new CalendarFieldAdapter(0, Calendar.YEAR, currentYear);
        month = new CalendarFieldAdapter(0, Calendar.MONTH, c.get(Calendar.MONTH));
        day = new CalendarFieldAdapter(0, Calendar.DAY_OF_MONTH, c.get(Calendar.DATE) - 1);
        this.mode = mode;
        // The year range read from the attributes defaults to the one this mode gives.
        initAttrs(context, attrs);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Only the year window changes here; the styled attributes are not read again.
        setAttrs();
    }

    /**
     * Order matters: the month list depends on the year selection, the day list depends on both,
     * and the listeners use the binders created here.
     */
    public void initWheel(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        yearWheelBind = new WheelBinder(yearWheel);
        yearWheelBind.bindListener(getOnYearChangedListener());
        yearWheelBind.bindAdapter(getYearAdapter());

        monthWheelBind = new WheelBinder(monthWheel);
        monthWheelBind.bindListener(getOnMonthChangedListener());
        monthWheelBind.bindAdapter(getMonthAdapter());

        dayWheelBind = new WheelBinder(dayWheel);
        dayWheelBind.bindListener(getOnDayChangedListener());
        dayWheelBind.bindAdapter(getDayOfMonthAdapter());
    }

    public int[] getDate() {
        // Example: month value 3 adjusts to 4 and is taken back to 3, and day value 14 becomes 15.
        // This gives Calendar's zero-based month and one-based day.
        int[] changeMonth = new int[]{
                year.getAdjustValue(), month.getAdjustValue() - 1, day.getAdjustValue()
        };

        return changeMonth;
    }

    /**
     * Month is matched by its zero-based field value and day by its one-based adjusted value,
     * which fit the Calendar fields WheelDatePicker passes in. A value not found in its list
     * leaves that wheel where it is.
     */
    public void setDate(int[] d) {

        int _year = d[0];
        for(CalendarFieldAdapter _y : yearList){
            if(_y.getFieldValue() == _year){
                yearWheelBind.getWheel().setCurrentItem(_y.getId());
                break;
            }
        }

        int _month = d[1];
        for(CalendarFieldAdapter _y : monthList){
            if(_y.getFieldValue() == _month){
                monthWheelBind.getWheel().setCurrentItem(_y.getId());
                break;
            }
        }

        int _day = d[2];
        for(CalendarFieldAdapter _y : dayOfMothList){
            if(_y.getAdjustValue() == _day){
                dayWheelBind.getWheel().setCurrentItem(_y.getId());
                break;
            }
        }
    }

    private void setAttrs(){
        // The default window is fifty years on each side of today. With Y as the current year,
        // mode 1 gives Y..Y+100 and mode -1 gives Y-100..Y.
        int end = currentYear + 50;
        int start = currentYear - 50;
        if (mode > 0) {
            start = currentYear;
            end = currentYear + 100;
        }
        if (mode < 0) {
            start = currentYear - 100;
            end = currentYear;
        }

        date_start_year = start ;
        date_end_year = end;
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelDatePicker);

        int end = currentYear + 50;
        int start = currentYear - 50;

        if (mode > 0) {
            start = currentYear;
            end = currentYear + 100;
        }

        if (mode < 0) {
            start = currentYear - 100;
            end = currentYear;
        }

        // The attributes are read by index: 1 is the start year, 0 the end year and 2 the visible
        // item count, each falling back to the mode-based default.
        date_start_year = typedArray.getInt(1, start);
        date_end_year = typedArray.getInt(0, end);
        visible_item_size = typedArray.getInt(2, 5);

        // A reversed or empty range, or a start that is not positive, resets the start to 1970.
        // The end is then reset to the current year if it still does not lie after the start.
        // Example: start 500 and end 300 give start 1970, and since 300 is not after that, the end
        // becomes the current year.
        if (date_end_year <= date_start_year || date_start_year <= 0) {
            date_start_year = 1970;
        }

        if (date_end_year <= date_start_year || date_end_year <= 0) {
            date_end_year = Calendar.getInstance().get(Calendar.YEAR);
        }

        if (visible_item_size <= 0) {
            visible_item_size = 5;
        }

        typedArray.recycle();
    }

    private WheelViewAdapter getYearAdapter() {
        // Built only on the first call and reused afterwards, so a later change to the window does
        // not reach it. The range is inclusive: fifty years on each side gives 101 entries.
        if (null == yearList) {
            int range = date_end_year - date_start_year;
            yearList = new ArrayList<>();
            for (int i = 0; i <= range; i++) {
                yearList.add(new CalendarFieldAdapter(i, Calendar.YEAR, date_start_year + i));
            }
        }

        return new WheelDateSegmentItemAdapter(context, yearList);
    }

    private WheelViewAdapter getMonthAdapter() {

        if (-1 != year.getFieldValue()) {
            int start = 0;
            int end = 12;

            // Only the current year is cut: mode 1 starts at the current month and mode -1 stops
            // after it. Example: with current month value 3 and mode 1, the list holds values
            // 3..11 with ids 0..8.
            if (currentYear == year.getFieldValue()) {
                if (mode > 0) {
                    start = currentMonth;
                }
                if (mode < 0) {
                    end = currentMonth + 1;
                }
            }

            monthList = new ArrayList<>();
            for (int i = start; i < end; i++) {
                monthList.add(new CalendarFieldAdapter(i - start, Calendar.MONTH, i));
            }
        }
        return new WheelDateSegmentItemAdapter(context, monthList);
    }

    private WheelViewAdapter getDayOfMonthAdapter() {

        if (-1 != month.getFieldValue()) {
            Calendar c = Calendar.getInstance();
            // start from the first day so the month does not roll over
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.YEAR, year.getFieldValue());
            c.set(Calendar.MONTH, month.getFieldValue());
            // Number of days in the selected month. For February of a leap year this is 29, so the
            // day values run 0..28 and show as 1..29.
            int maximum = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            int start = 0;
            int end = maximum;
            // In today's year and month, mode 1 starts at today (currentDay - 1 as the zero-based
            // value) and mode -1 ends with today.
            if (currentYear == year.getFieldValue() && currentMonth == month.getFieldValue()) {
                if (mode > 0) {
                    start = currentDay - 1;
                }
                if (mode < 0) {
                    end = currentDay;
                }
            }
            dayOfMothList = new ArrayList<>();
            for (int i = start; i < end; i++) {
                dayOfMothList.add(new CalendarFieldAdapter(i - start, Calendar.DAY_OF_MONTH, i));
            }
        }
        return new WheelDateSegmentItemAdapter(context, dayOfMothList);
    }

    /**
     * One wheel entry: id is its index in its list, fieldType is a Calendar field constant and
     * fieldValue is the raw Calendar value.
     */
    private class CalendarFieldAdapter {
        private int id;
        private int fieldType;
        private int fieldValue;

        public CalendarFieldAdapter(int id, int fieldType, int fieldValue) {
            this.id = id;
            this.fieldType = fieldType;
            this.fieldValue = fieldValue;
        }

        public int getId() {
            return id;
        }

        public int getFieldValue() {
            return fieldValue;
        }

        /**
         * Month and day values are zero-based, so one is added; years pass through unchanged.
         */
        public int getAdjustValue() {
            int value = fieldValue;
            if (Calendar.YEAR == fieldType) {
                value = fieldValue;
            }
            if (Calendar.MONTH == fieldType) {
                value = fieldValue + 1;
            }
            if (Calendar.DAY_OF_MONTH == fieldType) {
                value = fieldValue + 1;
            }
            return value;
        }

        /**
         * Text shown on the wheel, built from the adjusted value; for example, month value 0 shows
         * as 1月.
         */
        public String getReadableString() {

            String readable = "";

            if (Calendar.YEAR == fieldType) {
                readable = getYearReadable(getAdjustValue());
            }
            if (Calendar.MONTH == fieldType) {

                readable = getMonthReadable(getAdjustValue());
            }
            if (Calendar.DAY_OF_MONTH == fieldType) {

                readable = getDayReadable(getAdjustValue());
            }

            return readable;
        }
    }

    /**
     * Pairs a wheel with its current adapter and change listener; bindAdapter installs a new
     * adapter and redraws the wheel.
     */
    private class WheelBinder {
        private WheelView wheel;
        private WheelViewAdapter adapter;
        private OnWheelChangedListener listener;

        WheelBinder(WheelView wheel) {
            this.wheel = wheel;
        }

        public void bindAdapter(WheelViewAdapter adapter) {
            this.adapter = adapter;
            wheel.setViewAdapter(adapter);
            wheel.invalidateWheel(true);
        }

        public void bindListener(OnWheelChangedListener listener) {
            this.listener = listener;
            wheel.addChangingListener(listener);
        }

        public WheelView getWheel() {
            return wheel;
        }

        public WheelViewAdapter getAdapter() {
            return adapter;
        }

        public OnWheelChangedListener getListener() {
            return listener;
        }
    }

    private class WheelDateSegmentItemAdapter extends AbstractWheelTextAdapter {
        private List<CalendarFieldAdapter> items;

        public WheelDateSegmentItemAdapter(Context context, List<CalendarFieldAdapter> items) {
            super(context, item_template_id, text_view_id);
            this.items = items;
        }

        public WheelDateSegmentItemAdapter(Context context, List<CalendarFieldAdapter> items, int item_template_id, int text_view_id) {
            super(context, item_template_id, text_view_id);
            this.items = items;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // An index at or past the end gives empty text instead of throwing.
            if (getItemsCount() > index) {
                return items.get(index).getReadableString();
            } else {
                return "";
            }
        }

        @Override
        public int getItemsCount() {
            if (null != items) {
                return items.size();
            }
            return 0;
        }
    }

    private class OnYearWheelChangeListener implements OnWheelChangedListener {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

            // The year must be updated before the month list is built, and the month before the
            // day list, because each builder reads the selection above it.
            year = yearList.get(newValue);
            monthWheelBind.bindAdapter(getMonthAdapter());
            // The selection is read back from the wheel's current index, clamped to the newly built list.
            int m = Math.min(monthWheelBind.getWheel().getCurrentItem(), monthList.size() - 1);
            monthWheelBind.getWheel().setCurrentItem(m);
            month = monthList.get(m);
            dayWheelBind.bindAdapter(getDayOfMonthAdapter());
            int d = Math.min(dayWheelBind.getWheel().getCurrentItem(), dayOfMothList.size() - 1);
            dayWheelBind.getWheel().setCurrentItem(d);
            day = dayOfMothList.get(d);
        }
    }

    private class OnMonthWheelChangeListener implements OnWheelChangedListener {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            month = monthList.get(newValue);
            dayWheelBind.bindAdapter(getDayOfMonthAdapter());
            // Example: if index 30 was selected and the new month has 28 days, the day wheel moves
            // to index 27.
            int d = Math.min(dayWheelBind.getWheel().getCurrentItem(), dayOfMothList.size() - 1);
            dayWheelBind.getWheel().setCurrentItem(d);
            day = dayOfMothList.get(d);
        }
    }

    private class OnDayWheelChangeListener implements OnWheelChangedListener {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Only the day changes, so no list is rebuilt.
            day = dayOfMothList.get(newValue);
        }
    }

    private OnWheelChangedListener getOnYearChangedListener() {
        return new OnYearWheelChangeListener();
    }

    private OnWheelChangedListener getOnMonthChangedListener() {
        return new OnMonthWheelChangeListener();
    }

    private OnWheelChangedListener getOnDayChangedListener() {
        return new OnDayWheelChangeListener();
    }


    /**
     * Returns the number followed by 年; for example, 1999 gives 1999年. The month and day helpers
     * below add 月 and 日 in the same way.
     */
    private String getYearReadable(int year) {
        Locale locale = Locale.getDefault();
        String defaultReadable = String.valueOf(year);
        if (Locale.CHINA == locale) {
            String chinaReadable = String.valueOf(year) + "年";
        }
        return defaultReadable + "年";
    }

    private String getMonthReadable(int month) {
        Locale locale = Locale.getDefault();
        String defaultReadable = String.valueOf(month);
        if (Locale.CHINA == locale) {
            String chinaReadable = String.valueOf(month) + "月";
        }
        return defaultReadable + "月";
    }

    private String getDayReadable(int day) {
        Locale locale = Locale.getDefault();
        String defaultReadable = String.valueOf(day);
        if (Locale.CHINA == locale) {
            String chinaReadable = String.valueOf(day) + "日";
        }
        return defaultReadable + "日";
    }

}
