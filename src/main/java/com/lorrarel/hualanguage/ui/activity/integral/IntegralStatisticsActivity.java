/*
 * Shows two statistics pages, day and month, in a ViewPager, with two title tabs and an indicator
 * view that slides under the selected tab. Changing the page, by swiping or by tapping a title,
 * goes through pageChangeListener. It recolours the titles with chooseTitle and animates the
 * indicator with moveFocus, from the x offset of the previous tab to that of the new one. Those
 * offsets come from start_position, which is filled from the screen width in initData, so initData
 * must run before a page change can animate. When the activity is recreated, fragments already
 * held by the FragmentManager are reused by type instead of new ones being made. The screen has no
 * presenter of its own.
 */
package com.lorrarel.hualanguage.ui.activity.integral;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.ui.adapter.ViewPagerLzLoadFragmentAdapter;
import com.lorrarel.hualanguage.ui.fragment.integral.IntegralStatisticsDayFragment;
import com.lorrarel.hualanguage.ui.fragment.integral.IntegralStatisticsMonthFragment;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分统计
 *
 */

public class IntegralStatisticsActivity extends BaseActivity {

    /**
     * The index of the tab the indicator sits under now. moveFocus uses it as the animation's
     * start and then sets it to the new index.
     */
    private int initialPosition = 0;
    /**
     * Used only for the first setCurrentItem call in initData.
     */
    private int position = 0; // 默认是0，共两个fragment，从0 ~ 1
    private View vBack;
    private TextView vTitle;
    private ViewPager mViewPager;
    private LinearLayout vPosition;
    private int width;
    private IntegralStatisticsDayFragment statisticsDayFragment;
    private IntegralStatisticsMonthFragment statisticsMonthFragment;
    private List<Fragment> mFragments;
    /**
     * The x offsets in pixels where the indicator sits for each tab: 0 for the day tab and half
     * the screen width for the month tab.
     */
    private int[] start_position;
    private TextView mStatisticsDay;
    private TextView mStatisticsMonth;
    /**
     * The titles are kept in page order, index 0 for day and 1 for month. chooseTitle matches page
     * index to this order.
     */
    private List<TextView> titles;


    @Override
    protected void initView(Bundle savedInstanceState) {
        vBack = findViewById(R.id.v_back);
        vTitle = findViewById(R.id.tv_title);
        mViewPager = findViewById(R.id.integral_statistics_viewPager);
        vPosition = findViewById(R.id.v_position);
        mStatisticsDay = findViewById(R.id.tv_statistics_day);
        mStatisticsMonth = findViewById(R.id.tv_statistics_month);

        titles = new ArrayList<>(2);

        // These are the same two views found above, added in page order for chooseTitle.
        titles.add((TextView) view.findViewById(R.id.tv_statistics_day));
        titles.add((TextView) view.findViewById(R.id.tv_statistics_month));

        initFragments(savedInstanceState);
    }

    private void initFragments(Bundle savedInstanceState) {
        mFragments = new ArrayList<>();
        // When a saved state exists, the FragmentManager already holds the restored fragments.
        // They are picked up by their class so the pager shows those instances instead of new
        // copies.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof IntegralStatisticsDayFragment) {
                    statisticsDayFragment = (IntegralStatisticsDayFragment) fragment;
                }
                if (fragment instanceof IntegralStatisticsMonthFragment) {
                    statisticsMonthFragment = (IntegralStatisticsMonthFragment) fragment;
                }
            }
        } else {
            statisticsDayFragment = new IntegralStatisticsDayFragment();
            statisticsMonthFragment = new IntegralStatisticsMonthFragment();
        }
        // The order of adding sets the page index: day is 0 and month is 1. This matches titles
        // and start_position.
        mFragments.add(statisticsDayFragment);
        mFragments.add(statisticsMonthFragment);

        mViewPager.setAdapter(new ViewPagerLzLoadFragmentAdapter(getSupportFragmentManager(), mFragments));
        // A limit of 3 is more than the two pages, so both fragments stay created while the user
        // moves between them.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initListener() {
        vBack.setOnClickListener(this);
        mStatisticsDay.setOnClickListener(this);
        mStatisticsMonth.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        vTitle.setText(getString(R.string.personal_integral_statistics_title));

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        width = outMetrics.widthPixels;
        // The screen is split into two equal tab widths. For example, a 1080 px screen gives 540,
        // so the month tab's indicator offset is x=540.
        int weight = width / 2;

        start_position = new int[]{
                0,
                weight
        };

        // The listener is registered here, after start_position is filled, because moveFocus reads
        // that array.
        mViewPager.setOnPageChangeListener(pageChangeListener);
        mViewPager.setCurrentItem(position);

        int index = 0;
        for (TextView title : titles) {
            // Each title's tag holds its page index, in the same 0 to 1 order as the pages.
            title.setTag(index);
            title.setOnClickListener(this);
            index++;
        }
    }

    private void moveFocus(int new_position) {
        // Both values are absolute pixel offsets from the indicator's layout position. Moving from
        // day to month on a 1080 px screen animates from 0 to 540.
        int startX = start_position[initialPosition];
        int offsetX = start_position[new_position];

        TranslateAnimation translateAnimation =
                new TranslateAnimation(startX, offsetX, 0, 0);
        // The animation does not move the view's layout, so fill-after keeps the indicator drawn
        // at its end offset once the 300 ms run is over.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300);
        vPosition.startAnimation(translateAnimation);

        // The new index is saved so the next animation starts where this one ended.
        initialPosition = new_position;
    }

    private void chooseTitle(int index) {

        int i = 0;
        for (TextView title : titles) {
            // The selected tab gets the highlight colour and every other tab gets the default
            // colour, so exactly one title stands out.
            if (i == index) {
                title.setTextColor(getResources().getColor(R.color.color_black_bc39d6));
            } else {
                title.setTextColor(getResources().getColor(R.color.color_black_333333));
            }
            i++;
        }
    }

    @Override
    protected BasePresenter loadPresenter() {
        // The screen makes no requests itself. The fragments hold the statistics content.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_integral_statistics;
    }

    @Override
    protected void otherViewClick(View view) {
        int id = view.getId();
        if (id == R.id.v_back) {
            finish();
        } else if (id == R.id.tv_statistics_day) {
            // Changing the page from a tab tap fires onPageSelected, so titles and the indicator
            // update the same way they do for a swipe.
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.tv_statistics_month) {
            mViewPager.setCurrentItem(1);
        }
    }


    /**
     * viewpager切换监听事件
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            // The titles are recoloured first, then the indicator slides from initialPosition to
            // the selected page i.
            chooseTitle(i);
            moveFocus(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }
    };
}
