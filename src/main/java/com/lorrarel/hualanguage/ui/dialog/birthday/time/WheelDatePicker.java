/*
 * Lays out three cyclic wheels for year, month and day under a set of cover images, and leaves the
 * date logic to a WheelDatePickerAdapter. The adapter is created with mode 0, but the wheels get
 * their lists and listeners only when setMode runs, so setMode must come before setDate or
 * getDate. setDate splits a Date into year, zero-based month and day of month for the adapter.
 * getDate rebuilds a midnight Date from the adapter's triple and swaps in today whenever the mode
 * forbids the picked side of today. The covers are placed again on every layout pass to frame the
 * middle row.
 */
package com.lorrarel.hualanguage.ui.dialog.birthday.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrarel.hualanguage.utils.birthday.ViewUtils;
import com.zenmevik.miaomiao.R;

import java.util.Calendar;
import java.util.Date;

public class WheelDatePicker extends RelativeLayout {

    private ImageView center;
    private ImageView bottom;
    private ImageView top;
    private ImageView lineBottom;
    private ImageView lineTop;
    private View wheelContainer;

    private WheelDatePickerAdapter dateAdapter;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    /**
     * The sign decides the limit: positive keeps dates from today onward, negative up to today,
     * and zero lets any picked date through getDate unchanged.
     */
    private int mode = 0;

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_date_picker_wheel, this);

        getRef();

        dateAdapter = new WheelDatePickerAdapter(context, attrs, mode);
    }

    public void setMode(int mode) {
        this.mode = mode;
        dateAdapter.setMode(mode);
        // Until this runs, the wheels have no adapter and no change listener.
        dateAdapter.initWheel(yearWheel, monthWheel, dayWheel);
    }

    public void setDate(Date date) {
        // No date (a birthday never set) keeps the wheels where they are.
        if (date == null) return;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        dateAdapter.setDate(new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)});
    }

    public Date getDate() {
        int[] pickup = dateAdapter.getDate();
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR);
        int d = now.get(Calendar.DAY_OF_MONTH);
        int m = now.get(Calendar.MONTH);
        Calendar c = Calendar.getInstance();
        // Positive when today lies after the picked date. Example: today the 10th and the picked
        // day the 3rd of the same month and year give 10 - 3 = 7, so mode 1 returns today instead.
        int compare = compareDate(y, m, d, pickup[0], pickup[1], pickup[2]);
        if((mode > 0 && compare > 0) || (mode < 0 && compare < 0)) {
            c.set(Calendar.YEAR, y);
            c.set(Calendar.MONTH, m);
            c.set(Calendar.DAY_OF_MONTH, d);
        }else{
            c.set(Calendar.YEAR, pickup[0]);
            c.set(Calendar.MONTH, pickup[1]);
            c.set(Calendar.DAY_OF_MONTH, pickup[2]);
        }
        // The time fields are cleared, so the result is midnight of the chosen day in the default
        // time zone.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * 获取日期
     *
     * [0]:年
     * [1]:月
     * [2]:日
     * [3]:时
     * [4]:分
     * [5]:秒
     * [6]:毫秒
     */
    public int[] getDateArr() {
        int[] pickup = dateAdapter.getDate();
        return new int[]{
                pickup[0],
                pickup[1],
                pickup[2],
                pickup[3],
                pickup[4],
                pickup[5],
                pickup[6]
        };
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        initCoverSize();
    }

    private void initCoverSize() {
        int h = getHeight() ;
        int w = getWidth() ;
        int item_h = yearWheel.getItemHeight();
        // Height of each cover above and below the centred item row. Example: h = 300 and item
        // height 60 give 120. The top cover then spans 0-120, the centre 120-180 and the bottom
        // cover 180-300, with one-pixel lines at 119-120 and 180-181.
        int cover_h = h / 2 - item_h / 2 ;
        // The top and bottom covers span only the wheel container's width, while the lines and the
        // centre band run the full width.
        top.layout(wheelContainer.getLeft(), 0, wheelContainer.getRight(), cover_h);
        lineTop.layout(0, cover_h -1, w, cover_h);
        center.layout(0, cover_h, w, cover_h + item_h);
        lineBottom.layout(0, cover_h + item_h, w, cover_h + item_h + 1);
        bottom.layout(wheelContainer.getLeft(), cover_h + item_h, wheelContainer.getRight(), h);
    }

    private void getRef() {
        top = (ImageView) ViewUtils.findTargetViewById(this, R.id.widget_date_picker_wheel_cover_top);
        lineTop = (ImageView) ViewUtils.findTargetViewById(this, R.id.widget_date_picker_wheel_cover_center_line_top);
        center = (ImageView) ViewUtils.findTargetViewById(this, R.id.widget_date_picker_wheel_cover_center);
        lineBottom = (ImageView) ViewUtils.findTargetViewById(this, R.id.widget_date_picker_wheel_cover_center_line_bottom);
        bottom = (ImageView) ViewUtils.findTargetViewById(this, R.id.widget_date_picker_wheel_cover_bottom);
        wheelContainer = ViewUtils.findTargetViewById(this, R.id.widget_date_picker_wheel_container);
        yearWheel = (WheelView) ViewUtils.findTargetViewById(this, R.id.widget_date_picker_wheel_year);
        yearWheel.setCyclic(true);
        monthWheel = (WheelView) ViewUtils.findTargetViewById(this, R.id.widget_date_picker_wheel_month);
        monthWheel.setCyclic(true);
        dayWheel = (WheelView) ViewUtils.findTargetViewById(this, R.id.widget_date_picker_wheel_day);
        dayWheel.setCyclic(true) ;
    }

    /**
     * Gives 1 or -1 from the year or month, but for equal year and month the raw day difference,
     * so callers should test only the sign.
     */
    private int compareDate(int y1, int m1, int d1, int y2, int m2, int d2) {
        if(y1 > y2){
            return 1;
        }else if(y1 < y2){
            return -1;
        }else if(m1 > m2){
            return 1;
        }else if(m1 < m2){
            return -1;
        }else {
            return (d1-d2);
        }
    }
}
