/*
 * Drives five wheel views (year, month, day, hour, minute) as one cascading date-time picker. Each
 * wheel gets a WheelBinder that holds the view, a text adapter built from a list of
 * CalendarFieldAdapter entries, and a change listener. A change on one wheel rebuilds the lists of
 * every wheel below it, clamps their selections and stores the chosen entries in the
 * year/month/day/hour/minute fields that getDate reads. The sign of mode limits the choices:
 * positive keeps the present and later, negative keeps the present and earlier, zero leaves full
 * ranges. initWheel must run before setDate or any wheel event, because it creates the binders and
 * lists.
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

public class WheelDateTimePickerAdapter{
    private static final int VISIBLE_ITEMS_DEFAULT = 3;
    private final int item_template_id = R.layout.item_date_picker_date_unit;
    private final int text_view_id = R.id.item_date_picker_text;

    private Context context;

    private int date_start_year = 1970;
    private int date_end_year = Calendar.getInstance().get(Calendar.YEAR);
    private int visible_item_size = VISIBLE_ITEMS_DEFAULT;
    private int[] date;
    private int mode;
    private WheelBinder yearWheelBind;;
    private WheelBinder monthWheelBind;
    private WheelBinder dayWheelBind;
    private WheelBinder hourWheelBind;
    private WheelBinder minuteWheelBind;

    private CalendarFieldAdapter year;
    private CalendarFieldAdapter month ;
    private CalendarFieldAdapter day ;
    private CalendarFieldAdapter hour ;
    private CalendarFieldAdapter minute ;

    private List<CalendarFieldAdapter> yearList;
    private List<CalendarFieldAdapter> monthList;
    private List<CalendarFieldAdapter> dayOfMothList;
    private List<CalendarFieldAdapter> hourOfDayList;
    private List<CalendarFieldAdapter> minuteList;

    private int currentYear = 2015;
    private int currentMonth;
    private int currentDay;
    private int offsetHour = 0;
    private int offsetMinute = 0;

    public WheelDateTimePickerAdapter(Context context, AttributeSet set, int defStyle) {
        this.context = context;
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Seed entries hold the present moment with id 0, so the month, day, hour and minute lists
        // built in initWheel start from them. Day is stored minus one so that it is zero-based
        // like Calendar.MONTH; every list below keeps that convention.
        year = new CalendarFieldAdapter(0, Calendar.YEAR, currentYear);
        month = new CalendarFieldAdapter(0, Calendar.MONTH, calendar.get(Calendar.MONTH));
        day = new CalendarFieldAdapter(0, Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        hour = new CalendarFieldAdapter(0, Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        minute = new CalendarFieldAdapter(0, Calendar.MINUTE, calendar.get(Calendar.MINUTE));

        // mode is still zero here, so the styled defaults computed in initAttrs are always the
        // plus-or-minus fifty year window.
        initAttrs(context, set);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Overwrites the year range set from attributes. The year list is built only once, so this has
     * an effect only when called before initWheel.
     */
    public void setMode(int mode) {
        this.mode = mode;
        setAttrs();
    }

    /**
     * Order matters: each adapter getter reads the field entry chosen for the wheel above it, so
     * year is built first and minute last. The first month, day, hour and minute lists are bounded
     * by the seed entries from the constructor.
     */
    public void initWheel(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel, WheelView hourWheel, WheelView minWheel){
        yearWheelBind = new WheelBinder(yearWheel);
        yearWheelBind.bindListener(getOnYearChangedListener());
        yearWheelBind.bindAdapter(getYearAdapter());

        monthWheelBind = new WheelBinder(monthWheel);
        monthWheelBind.bindListener(getOnMonthChangedListener());
        monthWheelBind.bindAdapter(getMonthAdapter());

        dayWheelBind = new WheelBinder(dayWheel);
        dayWheelBind.bindListener(getOnDayChangedListener());
        dayWheelBind.bindAdapter(getDayOfMonthAdapter());

        hourWheelBind = new WheelBinder(hourWheel);
        hourWheelBind.bindListener(getHourChangedListener());
        hourWheelBind.bindAdapter(getHourOfDayAdapter());

        minuteWheelBind = new WheelBinder(minWheel);
        minuteWheelBind.bindAdapter(getMinuteAdapter());
        minuteWheelBind.bindListener(getMinuteChangedListener());
    }

    /**
     * Converts back from the stored zero-based fields: month is shifted up by getAdjustValue and
     * then down again, so a stored month 2 comes back as 2, while a stored day 4 comes back as 5.
     * Hour and minute pass through unchanged.
     */
    public int[] getDate(){
        return new int[]{
            year.getAdjustValue(), month.getAdjustValue() - 1, day.getAdjustValue(), hour.getAdjustValue(), minute.getAdjustValue()
        };
    }

    /**
     * Expects the layout of getDate: year and month are matched on raw field values (month
     * zero-based), while day, hour and minute are matched on adjusted values (day one-based). A
     * value absent from its current list leaves that wheel where it is. The lists are null until
     * initWheel has run.
     */
    public void setDate(int[] date){
        int findYear = date[0];
        for(CalendarFieldAdapter year: yearList){
            if(year.getFieldValue() == findYear){
                // An entry's id is its position in the list, so it doubles as the wheel index.
                yearWheelBind.getWheel().setCurrentItem(year.getId());
                break;
            }
        }

        int findMonth = date[1];
        for(CalendarFieldAdapter month: monthList){
            if(month.getFieldValue() == findMonth){
                monthWheelBind.getWheel().setCurrentItem(month.getId());
                break;
            }
        }

        int findDay = date[2];
        for(CalendarFieldAdapter day: dayOfMothList){
            if(day.getAdjustValue() == findDay){
                dayWheelBind.getWheel().setCurrentItem(day.getId());
                break;
            }
        }

        int findHour = date[3];
        for(CalendarFieldAdapter hour: hourOfDayList){
            if(hour.getAdjustValue() == findHour){
                hourWheelBind.getWheel().setCurrentItem(hour.getId());
                break;
            }
        }

        int findMinute = date[4];
        for(CalendarFieldAdapter minute: minuteList){
            if(minute.getAdjustValue() == findMinute){
                minuteWheelBind.getWheel().setCurrentItem(minute.getId());
                break;
            }
        }
    }

    /**
     * Example with current year Y: mode 1 gives Y..Y+100, mode -1 gives Y-100..Y, mode 0 gives
     * Y-50..Y+50. Styled attributes are not consulted here.
     */
    private void setAttrs() {
        int defaultStart = currentYear - 50;
        int defaultEnd = currentYear + 50;
        if(this.mode > 0){
            defaultStart = currentYear;
            defaultEnd = currentYear + 100;
        }
        if(this.mode < 0){
            defaultStart = currentYear - 100;
            defaultEnd = currentYear;
        }
        date_start_year = defaultStart;
        date_end_year = defaultEnd;
    }

    private void initAttrs(Context context, AttributeSet set) {
        TypedArray ta = context.obtainStyledAttributes(set, R.styleable.WheelDatePicker);
        int defaultStart = currentYear - 50;
        int defaultEnd = currentYear + 50;
        if(this.mode > 0){
            defaultStart = currentYear;
            defaultEnd = currentYear + 100;
        }
        if(this.mode < 0){
            defaultStart = currentYear - 100;
            defaultEnd = currentYear;
        }
        // styleable indices: 1 = start year, 0 = end year, 2 = visible item size
        int startYear = ta.getInt(1, defaultStart);
        int endYear = ta.getInt(0, defaultEnd);
        int visibleSize = ta.getInt(2, VISIBLE_ITEMS_DEFAULT);
        // Fallback chain: a bad start becomes 1970, and the end is then checked against that new
        // start. For example, start 2000 and end 1990 give start 1970, and since 1990 is now above
        // 1970 the end is kept, giving 1970..1990. An end that is still not above the start falls
        // back to the current year.
        if (endYear <= startYear || startYear <= 0) {
            startYear = 1970;
        }
        date_start_year = startYear;
        date_end_year = (endYear > startYear && endYear > 0) ? endYear : Calendar.getInstance()
            .get(Calendar.YEAR);
        visible_item_size = visibleSize > 0 ? visibleSize : VISIBLE_ITEMS_DEFAULT;
        // The TypedArray must be recycled after its last read.
        ta.recycle();
    }

    /**
     * Built only on the first call, so later range changes leave the years untouched. A range of
     * 1970..1975 gives a difference of 5 and six entries with ids 0..5.
     */
    private WheelViewAdapter getYearAdapter(){
        if(yearList == null) {
            int diff = date_end_year - date_start_year;
            yearList = new ArrayList<>();
            for (int year = 0; year <= diff; year++) {
                yearList.add(new CalendarFieldAdapter(year, Calendar.YEAR, date_start_year + year));
            }
        }

        return new WheelDateSegmentItemAdapter(context,yearList);
    }

    private WheelViewAdapter getMonthAdapter(){
        // When this guard fails, monthList keeps its previous contents and the returned adapter
        // shows them.
        if(-1 != year.getFieldValue()){
            int start = 0;
            int end = 12;
            // The bound applies only when the selected year is the current one. For example, with
            // current month index 4, mode 1 yields months 4..11 (eight entries), and mode -1
            // yields 0..4.
            if(currentYear == year.getFieldValue()){
                if(mode > 0){
                    start = currentMonth;
                }

                if(mode < 0){
                    end = currentMonth + 1;
                }
            }
            monthList = new ArrayList<>();
            for(int month = start; month<end; month++){
                // Subtracting start renumbers ids from zero, so the id always matches the wheel
                // index even when the range is cut.
                monthList.add(new CalendarFieldAdapter(month - start, Calendar.MONTH, month));
            }
        }
        return new WheelDateSegmentItemAdapter(context,monthList);
    }

    private WheelViewAdapter getDayOfMonthAdapter(){

        if(-1 != month.getFieldValue()){
            Calendar calendar = Calendar.getInstance();
            // Day is set to 1 before year and month so that a large current day (for example 31)
            // cannot roll a shorter target month into the next one. Rolling would change the
            // actual maximum read below.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, year.getFieldValue());
            calendar.set(Calendar.MONTH, month.getFieldValue());
            int end = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int start = 0;
            if(currentYear == year.getFieldValue()){
                if(currentMonth == month.getFieldValue()){
                    if(mode > 0) {
                        // With current day 10 in a 31-day month, mode 1 keeps values 9..30, shown
                        // as 10日..31日. Mode -1 instead keeps values 0..9, so today stays
                        // selectable.
                        start = currentDay - 1;
                    }

                    if(mode < 0){
                        end = currentDay;
                    }
                }
            }
            dayOfMothList = new ArrayList<>();
            for(int day = start; day < end; day++){
                dayOfMothList.add(new CalendarFieldAdapter(day - start, Calendar.DAY_OF_MONTH, day));
            }
        }
        return new WheelDateSegmentItemAdapter(context,dayOfMothList);
    }


    public void setOffsetHour(int offsetHour){
        // Negative offsets become 0. The offsets shift the present moment only for hour and minute
        // lists built after the call. The year, month and day bounds still use the unshifted
        // values captured in the constructor.
        this.offsetHour = offsetHour < 0 ? 0: offsetHour;
    }

    public void setOffsetMinute(int offsetMinute){
        this.offsetMinute = offsetMinute < 0 ? 0: offsetMinute;
    }

    private WheelViewAdapter getHourOfDayAdapter() {
        if (-1 != month.getFieldValue()) {
            int start = 0;
            int end = 24;
            Calendar calendar = Calendar.getInstance();
            // Mode 1 moves the present forward by the offset and mode -1 moves it back. Mode 0
            // leaves it unshifted, but with mode 0 no bound below applies anyway.
            if(mode > 0){
                calendar.add(Calendar.HOUR_OF_DAY, offsetHour);
                calendar.add(Calendar.MINUTE, offsetMinute);
            } else if(mode < 0){
                calendar.add(Calendar.HOUR_OF_DAY, -offsetHour);
                calendar.add(Calendar.MINUTE, -offsetMinute);
            }

            int currYear = calendar.get(Calendar.YEAR);
            int currMonth = calendar.get(Calendar.MONTH);
            int currDay = calendar.get(Calendar.DAY_OF_MONTH);

            if (currYear == year.getFieldValue()
                && currMonth == month.getFieldValue()
                && currDay == (day.getFieldValue() + 1)) {
                // Example: present 21:30, offsetHour 2, mode 1: the shifted time is 23:30, so only
                // hour 23 remains on the selected day. If the shift crosses midnight, the dates no
                // longer match and all 24 hours are listed.
                int currHour = calendar.get(Calendar.HOUR_OF_DAY);
                if (mode > 0) {
                    start = currHour;
                }

                if (mode < 0) {
                    end = currHour + 1;
                }
            }
            hourOfDayList = new ArrayList<>();
            for (int hourOfDay = start; hourOfDay < end; hourOfDay++) {
                hourOfDayList.add(new CalendarFieldAdapter(hourOfDay - start, Calendar.HOUR_OF_DAY, hourOfDay));
            }
        }
        return new WheelDateSegmentItemAdapter(context, hourOfDayList);
    }

    private WheelViewAdapter getMinuteAdapter() {
        // Unlike the hour list, this guard checks the minute entry.
        if (-1 != minute.getFieldValue()) {
            int start = 0;
            int end = 60;
            Calendar calendar = Calendar.getInstance();

            if(mode > 0){
                calendar.add(Calendar.HOUR_OF_DAY, offsetHour);
                calendar.add(Calendar.MINUTE, offsetMinute);
            } else if(mode < 0){
                calendar.add(Calendar.HOUR_OF_DAY, -offsetHour);
                calendar.add(Calendar.MINUTE, -offsetMinute);
            }

            int currYear = calendar.get(Calendar.YEAR);
            int currMonth = calendar.get(Calendar.MONTH);
            int currDay = calendar.get(Calendar.DAY_OF_MONTH);
            int currHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currMinute = calendar.get(Calendar.MINUTE);

            // The minute bound applies only when the selection matches the shifted present down to
            // the hour. For example, shifted time 14:45 with hour 14 selected gives minutes 45..59
            // in mode 1, or 0..45 in mode -1.
            if (currYear == year.getFieldValue()
                && currMonth == month.getFieldValue()
                && currDay == (day.getFieldValue() + 1)
                && currHour == hour.getFieldValue()) {

                if (mode > 0) {
                    start = currMinute;
                } else if (mode < 0) {
                    end = currMinute + 1;
                }
            }
            minuteList = new ArrayList<>();
            for (int minute = start; minute < end; minute++) {
                minuteList.add(new CalendarFieldAdapter(minute - start, Calendar.MINUTE, minute));
            }
        }
        return new WheelDateSegmentItemAdapter(context, minuteList);
    }

    /**
     * Keeps a wheel's index inside a freshly rebuilt list. An index of 30 on a 28-entry list
     * becomes 27, and the returned index is used to pick the matching entry.
     */
    private int clampItem(WheelBinder binder, int size) {
        int index = Math.min(binder.getWheel().getCurrentItem(), size - 1);
        binder.getWheel().setCurrentItem(index);
        return index;
    }

    /**
     * Hour is rebuilt and stored first because getMinuteAdapter compares against the hour field.
     * Reversing the two steps would bound minutes by the previously selected hour.
     */
    private void refreshHourAndMinute() {
        hourWheelBind.bindAdapter(getHourOfDayAdapter());
        hour = hourOfDayList.get(clampItem(hourWheelBind, hourOfDayList.size()));
        minuteWheelBind.bindAdapter(getMinuteAdapter());
        minute = minuteList.get(clampItem(minuteWheelBind, minuteList.size()));
    }

    private OnWheelChangedListener getOnYearChangedListener(){
        return new OnYearWheelChangeListener();
    }

    private OnWheelChangedListener getOnMonthChangedListener() {
        return new OnMonthWheelChangeListener();
    }

    private OnWheelChangedListener getOnDayChangedListener() {
        return new OnDayWheelChangeListener();
    }

    private OnWheelChangedListener getHourChangedListener(){
        return new OnHourWheelChangeListener();
    }

    private OnWheelChangedListener getMinuteChangedListener() {
        return new OnMinuteWheelChangeListener();
    }

    /**
     * Each helper appends the unit character for its field to the number.
     */
    private String getYearReadable(int year){
        return String.valueOf(year) + "年";
    }
    private String getMonthReadable(int month){
        return String.valueOf(month) + "月";
    }
    private String getDayReadable(int day){
        return String.valueOf(day) + "日";
    }
    private String getHourReadable(int hour){ return String.valueOf(hour) + "时"; }
    private String getMinuteReadable(int minute){
        return String.valueOf(minute) + "分";
    }

    /****************************** inner class ***********************************/
    private class CalendarFieldAdapter{
        private int id;
        private int fieldType;
        private int fieldValue;

        public CalendarFieldAdapter(int id, int fieldType, int fieldValue){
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
         * Only MONTH and DAY_OF_MONTH get +1, turning zero-based storage into the numbers users
         * see. The other branches keep the value as stored.
         */
        public int getAdjustValue(){
            int adjustValue = fieldValue;
            if(Calendar.YEAR == fieldType){
                adjustValue = fieldValue;
            }
            if(Calendar.MONTH == fieldType){
                adjustValue = fieldValue + 1;
            }

            if(Calendar.DAY_OF_MONTH == fieldType){
                adjustValue = fieldValue + 1;
            }
            if(Calendar.HOUR_OF_DAY == fieldType){
                adjustValue = fieldValue;
            }

            if(Calendar.MINUTE == fieldType){
                adjustValue = fieldValue;
            }
            return adjustValue;
        }

        /**
         * Chooses the unit suffix by field type. A type outside the five handled here yields an
         * empty string.
         */
        public String getReadableString(){
            String readable = "";
            if(Calendar.YEAR == fieldType){
                readable = getYearReadable(getAdjustValue());
            }
            if(Calendar.MONTH == fieldType){
                readable = getMonthReadable(getAdjustValue());
            }

            if(Calendar.DAY_OF_MONTH == fieldType){
                readable = getDayReadable(getAdjustValue());
            }
            if(Calendar.HOUR_OF_DAY ==  fieldType){
                readable = getHourReadable(getAdjustValue());
            }

            if(Calendar.MINUTE == fieldType){
                readable = getMinuteReadable(getAdjustValue());
            }
            return readable;
        }
    }

    /**
     * Presents a list of field entries as wheel text, using the fixed item layout unless another
     * layout is passed in.
     */
    private class WheelDateSegmentItemAdapter extends AbstractWheelTextAdapter {
        private List<CalendarFieldAdapter> items;

        public WheelDateSegmentItemAdapter(Context context, List<CalendarFieldAdapter> items){
            super(context, item_template_id, text_view_id);
            this.items = items;
        }

        public WheelDateSegmentItemAdapter(Context context, List<CalendarFieldAdapter> items, int itemResourceId, int itemTextId){
            super(context, itemResourceId,itemTextId);
            this.items = items;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // An index past the end yields empty text instead of an exception.
            if(getItemsCount() > index){
                return items.get(index).getReadableString();
            }
            return "";
        }


        @Override
        public int getItemsCount() {
            // A null list, which occurs when a guard skipped building it, counts as zero items.
            if (items != null) {
                return items.size();
            }
            return 0;
        }
    }

    private class OnYearWheelChangeListener implements OnWheelChangedListener{
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Cascade order follows the data dependencies: month reads the new year, day reads
            // year and month, and hour and minute read all three. Each rebuilt wheel is clamped
            // before its entry is stored, so the next getter sees a valid selection.
            year = yearList.get(newValue);
            monthWheelBind.bindAdapter(getMonthAdapter());
            month = monthList.get(clampItem(monthWheelBind, monthList.size()));
            dayWheelBind.bindAdapter(getDayOfMonthAdapter());
            day = dayOfMothList.get(clampItem(dayWheelBind, dayOfMothList.size()));
            refreshHourAndMinute();
        }
    }

    private class OnMonthWheelChangeListener implements OnWheelChangedListener{
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The year stays unchanged, so only day, hour and minute are rebuilt.
            month = monthList.get(newValue);
            dayWheelBind.bindAdapter(getDayOfMonthAdapter());
            day = dayOfMothList.get(clampItem(dayWheelBind, dayOfMothList.size()));
            refreshHourAndMinute();
        }
    }

    private class OnDayWheelChangeListener implements OnWheelChangedListener{
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // A day change rebuilds the hour and minute wheels, and an hour change rebuilds only
            // the minute wheel.
            day = dayOfMothList.get(newValue);
            refreshHourAndMinute();
        }
    }

    private class OnHourWheelChangeListener implements OnWheelChangedListener {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Only the minute list depends on the hour, so it is the only wheel rebuilt here.
            hour = hourOfDayList.get(newValue);
            minuteWheelBind.bindAdapter(getMinuteAdapter());
            minute = minuteList.get(clampItem(minuteWheelBind, minuteList.size()));
        }
    }

    private class OnMinuteWheelChangeListener implements OnWheelChangedListener{
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The last wheel in the cascade, so the choice is only recorded.
            minute = minuteList.get(newValue);
        }
    }

    /**
     * Keeps a wheel together with its current adapter and listener, so each rebuild can swap in a
     * new adapter and setDate can reach the view.
     */
    private class WheelBinder{
        private WheelView wheel;
        private WheelViewAdapter adapter;
        private OnWheelChangedListener listener;

        WheelBinder(WheelView wheel){
            this.wheel = wheel;
        }

        public void bindAdapter(WheelViewAdapter adapter){
            this.adapter = adapter;
            // The new adapter replaces the old one, and the invalidate call redraws the wheel so
            // that the rebuilt list shows at once.
            this.wheel.setViewAdapter(adapter);
            this.wheel.invalidateWheel(true);
        }

        public void bindListener(OnWheelChangedListener listener){
            this.listener = listener;
            // Registered through addChangingListener, so these listeners receive the changes the
            // wheel reports to that group.
            this.wheel.addChangingListener(listener);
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
}
