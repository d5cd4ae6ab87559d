/*
 * Checks BaseActivity's fast-click guard with a minimal ClickActivity, whose clicks counter goes
 * up each time BaseActivity passes a click on to otherViewClick. SystemClock.sleep moves
 * Robolectric's clock forward, so each click lands at an exact offset from the last one without
 * any real waiting.
 */
package com.lorrarel.hualanguage.base.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.zenmevik.miaomiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * BaseActivity drops a second click on the same view within 350 ms (ClickUtil), so a double tap
 * does not send a request twice; a click on another view, or after the interval, goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityFastClickTest {

    public static class ClickActivity extends BaseActivity<BasePresenter> {
        int clicks;
        TextView first;
        TextView second;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme goes on before super.onCreate so that it is in force for whatever the base
            // class builds there.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getLayoutId() {
            // A platform layout whose root is a single TextView with the id text1, which initView
            // picks up as first.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            first = findView(android.R.id.text1);
            // second is never attached to the window, but performClick still calls its listener,
            // and its own generated id keeps it a view distinct from first.
            second = new TextView(this);
            second.setId(View.generateViewId());
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initListener() {
            first.setOnClickListener(this);
            second.setOnClickListener(this);
        }

        @Override
        protected BasePresenter loadPresenter() {
            return null;
        }

        @Override
        protected void otherViewClick(View view) {
            clicks++;
        }
    }

    @Test
    public void secondClickOnSameViewWithinIntervalIsDropped() {
        ClickActivity activity = Robolectric.buildActivity(ClickActivity.class).setup().get();
        // Leaves any click of an earlier test far behind.
        SystemClock.sleep(1000);

        activity.first.performClick();
        // Nothing advances the clock between these two clicks, so they happen at the same instant.
        activity.first.performClick();
        assertEquals(1, activity.clicks);

        SystemClock.sleep(349);
        activity.first.performClick();
        assertEquals("still within 350 ms of the last click", 1, activity.clicks);

        activity.second.performClick();
        assertEquals("another view is not a double click", 2, activity.clicks);

        // second was last counted at the 349 ms mark, and 350 more ms reach exactly the interval.
        // The click goes through, so a gap of exactly 350 ms is not taken for a double click.
        SystemClock.sleep(350);
        activity.second.performClick();
        assertEquals(3, activity.clicks);
    }
}
