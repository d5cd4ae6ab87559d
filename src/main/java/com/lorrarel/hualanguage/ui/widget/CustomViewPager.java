/*
 * Extends ViewPager to pass page callbacks to one registered PageStateChangeListener and to report
 * the direction of each finished swipe. Its own page change listener, registered in init, compares
 * each nonzero scroll offset with the previous one to set the two direction flags, and it marks a
 * scroll as in progress. When the scroll state then reaches idle, it reports SLIDE_LEFT_TO_RIGHT
 * or SLIDE_RIGHT_TO_LEFT and clears that mark. A gesture detector is also built, and its fling
 * handler reports onTouchState with the same direction constants. The touch and scroll overrides
 * here only return the ViewPager result.
 */
package com.lorrarel.hualanguage.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * @program: miaomiao
 * @description: 滑动监听布局
 **/
public class CustomViewPager extends ViewPager {

    /**
     * 从左向右滑
     */
    public static final int SLIDE_LEFT_TO_RIGHT = 1;
    /**
     * 从右向左滑
     */
    public static final int SLIDE_RIGHT_TO_LEFT = 2;

    /**
     * 点击，涉及双击
     */
    public static final int SLIDE_CLICK = 3;

    /**
     * Offset from the previous nonzero onPageScrolled call; it is never reset, so the first
     * comparison of a new drag is made against the last offset of the previous one.
     */
    private float lastValue;
    /**
     * Cleared by the first state change that follows scrolling, idle or not; only an idle change
     * reports a direction, and scroll callbacks during a settle phase set this flag again before
     * idle arrives.
     */
    private boolean isScrolling = false;
    private PageStateChangeListener mPageStateChangeListener;


    /**
     * At most one of these two flags is true; both are false when the offset did not change
     * between callbacks.
     */
    private boolean isRightToLeft = false;
    private boolean isLeftToRight = false;

    public CustomViewPager(Context context) {
        super(context, null);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // mOnPageChangeListener is a field initializer, which runs before the constructor body, so
        // it is already non-null here.
        addOnPageChangeListener(mOnPageChangeListener);
        mGestureDetector = new GestureDetector(this.getContext(), new LearnGestureListener());
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    OnPageChangeListener mOnPageChangeListener =
            new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    // An offset of exactly 0, a page sitting in place, is ignored, so it neither
                    // flips the flags nor becomes lastValue.
                    if(positionOffset == 0.0){
                        return;
                    }
                    // Example: offsets 0.4 then 0.3 make lastValue greater, which sets
                    // isLeftToRight; offsets 0.3 then 0.4 set isRightToLeft.
                    if(lastValue > positionOffset) {
                        //向右滑动
                        isRightToLeft = false;
                        isLeftToRight = true;
                    } else if(lastValue < positionOffset){
                        //向左滑动
                        isRightToLeft = true;
                        isLeftToRight = false;
                    } else if(lastValue == positionOffset){
                        isLeftToRight = isRightToLeft = false;
                    }
                    lastValue = positionOffset;
                    isScrolling = true;

                    if(mPageStateChangeListener!=null)mPageStateChangeListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    if (mPageStateChangeListener != null) {
                        mPageStateChangeListener.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // With no listener the method returns before reaching isScrolling, so that
                    // flag stays set until a listener is present.
                    if (mPageStateChangeListener == null) {
                        return;
                    }

                    mPageStateChangeListener.onPageScrollStateChanged(state);
                    if (isScrolling) {
                        if (state == SCROLL_STATE_IDLE) {
                            if (isLeftToRight) {
                                mPageStateChangeListener.onSlideDirection(SLIDE_LEFT_TO_RIGHT);
                            } else if (isRightToLeft) {
                                mPageStateChangeListener.onSlideDirection(SLIDE_RIGHT_TO_LEFT);
                            }
                        }
                        isScrolling = false;
                    }
                }
            };

    public interface PageStateChangeListener {
        /**
         * 滚动
         *
         * @param position
         * @param positionOffset
         * @param positionOffsetPixels
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /**
         * 滚动状态
         *
         * @param state
         */
        void onPageScrollStateChanged(int state);

        /**
         * 滑动方向
         *
         * @param direction
         */
        void onSlideDirection(int direction);

        /**
         * 触摸事件
         *
         * @param sildeEnum
         */
        void onTouchState(int sildeEnum);
    }

    public void setPageChangeListener(PageStateChangeListener pageChangeListener) {
        this.mPageStateChangeListener = pageChangeListener;
    }

    GestureDetector mGestureDetector;

    private class LearnGestureListener extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnDoubleTapListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Example: down at x 400 and up at x 250 with velocity -800 gives a distance of 150 >
            // 100 and a speed of 800 > 10, so SLIDE_LEFT_TO_RIGHT is reported; a 90 px move
            // reports nothing.
            if (e1.getX() - e2.getX() > verticalMinistance && Math.abs(velocityX) > minVelocity) {
                mPageStateChangeListener.onTouchState(SLIDE_LEFT_TO_RIGHT);
            } else if (e2.getX() - e1.getX() > verticalMinistance && Math.abs(velocityX) > minVelocity) {
                mPageStateChangeListener.onTouchState(SLIDE_RIGHT_TO_LEFT);
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // After a confirmed single tap, asks the parent not to intercept the rest of this
            // touch stream.
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.onSingleTapConfirmed(e);
        }
    }
    /**
     * Minimum horizontal distance in pixels between the fling's start and end before onTouchState
     * is called.
     */
    private int verticalMinistance = 100;
    /**
     * Minimum absolute horizontal fling velocity, in pixels per second as GestureDetector reports
     * it.
     */
    private int minVelocity = 10;
}
