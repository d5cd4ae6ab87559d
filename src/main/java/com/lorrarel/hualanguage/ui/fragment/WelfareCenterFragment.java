/*
 * Shows a three-page welfare center in a ViewPager (newest, hot and attention lists), with a
 * tappable title row above it. initView finds the views and builds the pages through
 * initFragments, so it must run before initListener and initData. Tapping a title moves the pager
 * by view id, and the pager's onPageSelected calls chooseTitle, which styles the titles and
 * underlines by page index. The page order is newest 0, hot 1, attention 2, which differs from the
 * order of the titles list. Each hard-coded index here has to be read against the add order in
 * initFragments.
 */
package com.lorrarel.hualanguage.ui.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lorrarel.hualanguage.base.BaseFragment;
import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.ui.adapter.ViewPagerLzLoadFragmentAdapter;
import com.lorrarel.hualanguage.ui.fragment.welfare.WelfareCenterAttentionFragment;
import com.lorrarel.hualanguage.ui.fragment.welfare.WelfareCenterHotFragment;
import com.lorrarel.hualanguage.ui.fragment.welfare.WelfareCenterNewestFragment;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class WelfareCenterFragment extends BaseFragment {
    private final String TAG = "WelfareCenterFragment";
    private WelfareCenterHotFragment hotFragment;
    private WelfareCenterNewestFragment newestFragment;
    private WelfareCenterAttentionFragment attentionFragment;
    /**
     * Page that initData selects first; with the add order newest, hot, attention, 1 is the hot
     * page.
     */
    private int position = 1;
    private TextView tvHot, tvNew, tvAttention;
    private View mVNewLine, mVHotLine, mVAttentionLine;
    /**
     * Filled as hot, new, attention (tv_can_watch), which is not the page order; chooseTitle
     * addresses the views through their fields and does not read this list.
     */
    private List<TextView> titles;
    private List<Fragment> mFragments;
    private ViewPager mViewPager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mViewPager = view.findViewById(R.id.viewPager);
        tvHot = view.findViewById(R.id.tv_hot);
        tvNew = view.findViewById(R.id.tv_new);
        tvAttention = view.findViewById(R.id.tv_can_watch);
        mVNewLine = view.findViewById(R.id.v_new_line);
        mVHotLine = view.findViewById(R.id.v_hot_line);
        mVAttentionLine = view.findViewById(R.id.v_can_watch_line);

        titles = new ArrayList<>(3);
        titles.add(view.findViewById(R.id.tv_hot));
        titles.add(view.findViewById(R.id.tv_new));
        titles.add(view.findViewById(R.id.tv_can_watch));

        initFragments(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welfare_center;
    }

    @Override
    protected void initListener() {
        tvHot.setOnClickListener(this);
        tvNew.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The listener is registered before setCurrentItem so that the move to position 1 can
        // reach chooseTitle and mark the hot title as selected.
        mViewPager.setOnPageChangeListener(pageChangeListener);
        mViewPager.setCurrentItem(position);
        int index = 0;
        for (TextView title : titles) {
            // Tags follow the titles order: hot 0, new 1, attention 2. They do not equal page
            // indexes (hot is page 1, new is page 0). otherViewClick picks pages by view id, not
            // by tag.
            title.setTag(index);
            title.setOnClickListener(this);
            index++;
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void otherViewClick(View view) {
        // Ids map to the page indexes set by initFragments: tv_new 0, tv_hot 1, tv_can_watch 2.
        switch (view.getId()) {
            case R.id.tv_can_watch:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.tv_hot:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_new:
                mViewPager.setCurrentItem(0);
                break;
            default:

                break;
        }
    }

    /**
     * On a fresh start it creates the three pages. After recreation it reuses the instances held
     * by the activity's fragment manager, matching each one by type, and the last match of a type
     * wins.
     */
    private void initFragments(Bundle savedInstanceState) {
        mFragments = new ArrayList<>();
        if (savedInstanceState != null) {
            FragmentManager fm = mActivity.getSupportFragmentManager();
            List<Fragment> fragmentList = fm.getFragments();
            for (Fragment f : fragmentList) {
                if (f instanceof WelfareCenterHotFragment) {
                    hotFragment = (WelfareCenterHotFragment) f;
                }
                if (f instanceof WelfareCenterNewestFragment) {
                    newestFragment = (WelfareCenterNewestFragment) f;
                }
                if (f instanceof WelfareCenterAttentionFragment) {
                    attentionFragment = (WelfareCenterAttentionFragment) f;
                }
            }
        } else {
            hotFragment = new WelfareCenterHotFragment();
            newestFragment = new WelfareCenterNewestFragment();
            attentionFragment = new WelfareCenterAttentionFragment();

        }
        // This add order fixes the page indexes as newest 0, hot 1, attention 2. The position
        // field, otherViewClick and chooseTitle all depend on it, so change them together.
        mFragments.add(newestFragment);
        mFragments.add(hotFragment);
        mFragments.add(attentionFragment);
        mViewPager.setAdapter(new ViewPagerLzLoadFragmentAdapter(mActivity.getSupportFragmentManager(), mFragments));
        // A limit of 3 covers every neighbour of each of the three pages, so all of them stay
        // alive while swiping.
        mViewPager.setOffscreenPageLimit(3);

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {
            chooseTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Cases follow the page order, not the title row: case 0 highlights tvNew, case 1 tvHot and
     * case 2 tvAttention. The selected title gets 16sp white and a filled underline; the others
     * get 15sp in the muted color with transparent lines. Any other position changes nothing.
     */
    private void chooseTitle(int position) {
        switch (position) {
            case 0:
                tvNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvHot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvAttention.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvNew.setTextColor(getResources().getColor(R.color.white));
                tvHot.setTextColor(getResources().getColor(R.color.color_black_f4d8f5));
                tvAttention.setTextColor(getResources().getColor(R.color.color_black_f4d8f5));
                mVNewLine.setBackgroundResource(R.drawable.fillet_solid_ffffff_y1);
                mVHotLine.setBackgroundResource(R.color.transparent);
                mVAttentionLine.setBackgroundResource(R.color.transparent);
                break;
            case 1:
                tvHot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvAttention.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvNew.setTextColor(getResources().getColor(R.color.color_black_f4d8f5));
                tvHot.setTextColor(getResources().getColor(R.color.white));
                tvAttention.setTextColor(getResources().getColor(R.color.color_black_f4d8f5));
                mVNewLine.setBackgroundResource(R.color.transparent);
                mVHotLine.setBackgroundResource(R.drawable.fillet_solid_ffffff_y1);
                mVAttentionLine.setBackgroundResource(R.color.transparent);
                break;
            case 2:
                tvAttention.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvHot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvNew.setTextColor(getResources().getColor(R.color.color_black_f4d8f5));
                tvHot.setTextColor(getResources().getColor(R.color.color_black_f4d8f5));
                tvAttention.setTextColor(getResources().getColor(R.color.white));
                mVNewLine.setBackgroundResource(R.color.transparent);
                mVHotLine.setBackgroundResource(R.color.transparent);
                mVAttentionLine.setBackgroundResource(R.drawable.fillet_solid_ffffff_y1);
                break;
            default:
                break;
        }
    }

    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }
}
