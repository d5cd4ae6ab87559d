/*
 * Activity base that filters repeated clicks on the same view before forwarding the rest to
 * onFastClick.
 */
package com.lorrarel.hualanguage.base.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseFastClickActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * ---------------------------------快速点击/重复点击处理----------------------------------------
     */
    private View mLastClickView;
    private long mLastClickMilli;

    /**
     * 快速点击间隔——350毫秒
     */
    protected long mFastClickInterval = 350;


    @Override
    public void onClick(View v) {
        if (mLastClickView == null) {
            onFastClick(v);
        } else if (mLastClickView == v) {
            //同一View在间隔内的快速点击被忽略
            if ((System.currentTimeMillis() - mLastClickMilli) >= mFastClickInterval) {
                onFastClick(v);
            }
        } else {
            onFastClick(v);
        }

        // The time is stamped on every click, ignored ones too. With the 350 ms default, clicks at
        // 0, 200 and 400 ms on one view fire only the first, because 400 is measured from 200.
        mLastClickView = v;
        mLastClickMilli = System.currentTimeMillis();
    }

    /**
     * 非快速重复点击时回调
     *
     * @param v 被点击的View
     */
    protected void onFastClick(View v) {

    }
}
