package com.lorrarel.hualanguage.ui.dialog.birthday.time;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel starts to scroll
 * <li> onScrollingFinished() method is called when the wheel stops scrolling
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when wheel been scrolling
     *
     * @param wheel     the wheel view whose state has changed
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when wheel scrolling is end
     *
     * @param wheel     the wheel view whose state has changed
     */
    void onScrollingFinished(WheelView wheel);
}
