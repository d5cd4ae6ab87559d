/*
 * Draws a toggle switch from three bitmaps, an on background, an off background and a sliding
 * button, scaled from their declared size to the measured view size. init loads the bitmaps,
 * falling back to bundled mipmaps when an attribute is absent, and reads the declared width,
 * height and button width. onMeasure turns these into scale ratios and the button's largest left
 * offset, which onDraw combines with the touch state. Touch down and move record the x position so
 * that the button follows the finger. Up or cancel settles the state by which half of the view the
 * finger left in, notifying the listener only when the state actually changes; setSwitchStatus
 * changes the state without notifying.
 */
package com.lorrarel.hualanguage.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenmevik.miaomiao.R;

public class SwitchView extends View {
    /**
     * view控件的宽高 单位：像素
     */
    private int view_width;
    private int view_height;

    /**
     * 图片的宽高 单位：像素
     */
    private int width;
    private int height;

    /**
     * 控件开关的宽度 单位：像素
     */
    private int btn_width;

    /**
     * 控件开关的最大左边距 单位：像素
     */
    private int view_button_max_start;
    /**
     * 控件开关在视图中的宽度 单位：像素
     */
    private int view_button_width;

    /**
     * 放大比率
     */
    private float ratio_width;
    private float ratio_height;

    /**
     * 最后一次 ACTION_DOWN 或者 ACTION_MOVE 的X坐标
     */
    private float last_active_position_x;

    /**
     * 是否正在被触摸滑动
     */
    private boolean is_touch_moving = false;



    /**
     * 开关状态的图片资源
     */
    private Bitmap background_on, background_off, switch_button;

    /**
     * 开关的状态 false close or true open
     */
    private boolean is_switch_open = false;

    /**
     * 图片的变换矩阵
     */
    private Matrix matrix = new Matrix();

    /**
     * 画笔处理器
     */
    private Paint paint = new Paint();

    /**
     * 状态改变监听器
     */
    private OnSwitchStateChangeListener stateListener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);

        int switchOnBackgroundResource = a.getResourceId(R.styleable.SwitchView_switch_background_open, 0);
        // A missing attribute yields resource id 0, which selects the bundled default bitmap.
        background_on = BitmapFactory.decodeResource(getResources(), switchOnBackgroundResource == 0 ? R.mipmap.switch_background_open : switchOnBackgroundResource);

        int switchOffBackgroundResource = a.getResourceId(R.styleable.SwitchView_switch_background_off, 0);
        background_off = BitmapFactory.decodeResource(getResources(), switchOffBackgroundResource == 0 ? R.mipmap.switch_background_off : switchOffBackgroundResource);

        int switchButtonResource = a.getResourceId(R.styleable.SwitchView_switch_button, 0);
        switch_button = BitmapFactory.decodeResource(getResources(), switchButtonResource == 0 ? R.mipmap.switch_button : switchButtonResource);

        // onMeasure divides by width and height, so these attributes need non-zero values.
        width = a.getDimensionPixelSize(R.styleable.SwitchView_switch_width, 0);
        height = a.getDimensionPixelSize(R.styleable.SwitchView_switch_height, 0);
        btn_width = a.getDimensionPixelSize(R.styleable.SwitchView_switch_button_width, 0);
        a.recycle();
    }

    /**
     * 一次布局
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        view_width = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // Under AT_MOST the declared switch size is used; EXACTLY and UNSPECIFIED specs keep their
        // size as given.
        if (MeasureSpec.AT_MOST == widthSpecMode) {
            view_width = width;
        }
        view_height = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        if (MeasureSpec.AT_MOST == heightSpecMode) {
            view_height = height;
        }
        // Example: declared 100x50 with button width 50, measured 200x100, gives both ratios 2, a
        // drawn button 100 wide and a largest start of 100.
        ratio_width = (float) view_width / (float) width;
        ratio_height = (float) view_height / (float) height;

        view_button_width = (int) (btn_width * ratio_width);

        // The button's left edge always stays between 0 and this value.
        view_button_max_start = view_width - view_button_width;

        setMeasuredDimension(view_width, view_height);
    }

    /**
     * 二次绘制
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap bitmap;
        float button_start_x = 0;

        // 开关处于开的状态
        if (is_switch_open) {
            button_start_x = view_button_max_start;
        } else {
            button_start_x = 0;
        }


        // 正在被触摸
        if (is_touch_moving) {
            // 基于最后一次触摸的X坐标
            button_start_x = last_active_position_x - view_button_width / 2;

            // 边界判断
            if (button_start_x < 0) {
                button_start_x = 0;
            }
            if (button_start_x > view_button_max_start) {
                button_start_x = view_button_max_start;
            }
        }

        bitmap = background_off;
        // The on background shows when the button sits at the far right or the last touch is past
        // the middle; since the touch x is reset to 0 on release, only the stored state decides
        // this while idle.
        if (button_start_x == view_button_max_start || last_active_position_x >= view_width / 2) {
            bitmap = background_on;
        }

        drawingSwitch(canvas, bitmap, button_start_x);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        boolean set_switch_status = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Down already enters dragging mode, so the button jumps to the touch point before
                // any move event.
                is_touch_moving = true; // 开始滑动
                last_active_position_x = event.getX();
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                is_touch_moving = false; // 结束滑动

                // 以中心点为界
                if (event.getX() >= view_width / 2) {
                    set_switch_status = true;
                    updateSwitchStatus(set_switch_status);
                    invalidate();

                    // Resetting to 0 keeps the old finger position from forcing the on background
                    // in later idle draws.
                    last_active_position_x = 0;
                } else {
                    set_switch_status = false;
                    updateSwitchStatus(set_switch_status);
                    invalidate();

                    last_active_position_x = 0;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                last_active_position_x = event.getX();
                invalidate();
                break;
        }

        // Returning true for every event, down included, keeps this view receiving the move and up
        // events of the gesture.
        return true;
    }

    /**
     * 手动设置开关的状态
     *
     * @param is_open true
     */
    public void setSwitchStatus(boolean is_open) {
        // Sets the state directly instead of through updateSwitchStatus, so the listener is not
        // called.
        this.is_switch_open = is_open;
        invalidate();
    }

    /**
     * 获取开关的状态
     *
     * @return true open or false close
     */
    public boolean getSwitchStatus() {
        return is_switch_open;
    }

    /**
     * 绘制开关
     *
     * @param canvas
     * @param background      背景资源
     * @param button_position 开关点的位置
     */
    private void drawingSwitch(Canvas canvas, Bitmap background, float button_position) {
        // 绘制开关的背景
        matrix.reset();
        // The background is only scaled and is drawn at the origin.
        matrix.postScale(ratio_width, ratio_height);
        canvas.drawBitmap(background, matrix, paint);

        // 开关按钮
        matrix.reset();
        matrix.postScale(ratio_width, ratio_height);
        // Translation is applied after scaling, so button_position is in view pixels, not bitmap
        // pixels.
        matrix.postTranslate(button_position, 0);
        canvas.drawBitmap(switch_button, matrix, paint);
    }

    /**
     * 更新开关的状态
     *
     * @param is_open 状态 true or false
     */
    private void updateSwitchStatus(boolean is_open) {
        // Releasing on the side that matches the current state changes nothing and fires no
        // callback.
        if (is_switch_open == is_open) {
            return;
        }

        boolean old_status = is_switch_open;
        is_switch_open = is_open;
        if (stateListener != null) {
            stateListener.onStateChange(this, old_status, is_switch_open);
        }
    }

    /**
     * 设置控件开关状态监听器
     *
     * @param listener
     */
    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.stateListener = listener;
    }

    /**
     * 状态改变监听器
     */
    public interface OnSwitchStateChangeListener {
        /**
         * 开关状态改变事件
         *
         * @param v             SwitchView
         * @param status1       原始状态
         * @param current_open_status   当前状态
         */
        void onStateChange(View v, boolean status1, boolean current_open_status);
    }
}
