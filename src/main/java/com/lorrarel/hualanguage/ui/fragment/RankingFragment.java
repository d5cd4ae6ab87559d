/*
 * Shows a two-page ranking screen in a ViewPager, with the anchor list on page 0 and the treasure
 * list on page 1, and a row of tappable titles above it. initView finds the views and builds the
 * pages through initFragments, so it must run before initListener and initData, which use those
 * fields. Tapping a title only moves the pager. The pager's onPageSelected then calls chooseTitle,
 * so title and underline styling follows the shown page, not the tap.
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
import com.lorrarel.hualanguage.ui.fragment.ranking.RankingAnchorFragment;
import com.lorrarel.hualanguage.ui.fragment.ranking.RankingTreasureFragment;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends BaseFragment {

    private RankingAnchorFragment anchorFragment;
    private RankingTreasureFragment treasureFragment;
    /**
     * Page that initData selects first; 0 is the anchor page.
     */
    private int position = 0;

    private TextView tvAnchor, tvTreasure;
    private View mVAnchorLine, mVTreasureLine;
    /**
     * Title views in page order, anchor then treasure, so a title's index here equals its page
     * index in chooseTitle.
     */
    private List<TextView> titles;
    private List<Fragment> mFragments;
    private ViewPager mViewPager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mViewPager = view.findViewById(R.id.rankings_viewPager);
        tvAnchor = view.findViewById(R.id.tv_rankings_anchor);
        tvTreasure = view.findViewById(R.id.tv_rankings_treasure);
        mVAnchorLine = view.findViewById(R.id.v_rankings_anchor_line);
        mVTreasureLine = view.findViewById(R.id.v_rankings_treasure_line);

        titles = new ArrayList<>(2);
        titles.add(view.findViewById(R.id.tv_rankings_anchor));
        titles.add(view.findViewById(R.id.tv_rankings_treasure));

        initFragments(savedInstanceState);
    }

    /**
     * On a fresh start it creates both pages. After recreation it reuses the instances that the
     * activity's fragment manager already holds, matched by type; if a type appears more than
     * once, the last one found wins. The add order below fixes the page indexes that
     * otherViewClick and chooseTitle rely on.
     */
    private void initFragments(Bundle savedInstanceState) {
        mFragments = new ArrayList<>();
        if (savedInstanceState != null) {
            FragmentManager fm = mActivity.getSupportFragmentManager();
            List<Fragment> fragmentList = fm.getFragments();
            for (Fragment f : fragmentList) {
                if (f instanceof RankingAnchorFragment) {
                    anchorFragment = (RankingAnchorFragment) f;
                }
                if (f instanceof RankingTreasureFragment) {
                    treasureFragment = (RankingTreasureFragment) f;
                }
            }
        } else {
            anchorFragment = new RankingAnchorFragment();
            treasureFragment = new RankingTreasureFragment();

        }
        mFragments.add(anchorFragment);
        mFragments.add(treasureFragment);
        mViewPager.setAdapter(new ViewPagerLzLoadFragmentAdapter(mActivity.getSupportFragmentManager(), mFragments));
        // A limit of 3 is more than the two pages need, so both stay alive while swiping.
        mViewPager.setOffscreenPageLimit(3);
    }

    /**
     * Any position other than 0 underlines the treasure title. For position 1 the loop makes index
     * 0 (anchor) 15sp in the muted color and index 1 (treasure) 16sp white.
     */
    private void chooseTitle(int position) {
        if (position == 0) {
            mVAnchorLine.setBackgroundResource(R.drawable.fillet_solid_ffffff_y1);
            mVTreasureLine.setBackgroundResource(R.color.transparent);
        } else {
            mVAnchorLine.setBackgroundResource(R.color.transparent);
            mVTreasureLine.setBackgroundResource(R.drawable.fillet_solid_ffffff_y1);
        }
        int index = 0;
        for (TextView title : titles) {
            if (index == position) {
                title.setTextColor(getResources().getColor(R.color.white));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                title.setTextColor(getResources().getColor(R.color.color_black_f4d8f5));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            index++;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void initListener() {
        tvAnchor.setOnClickListener(this);
        tvTreasure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The listener is registered before setCurrentItem so that a page change from here reaches
        // chooseTitle. chooseTitle runs only from onPageSelected, so the titles keep their layout
        // styling until a page is selected.
        mViewPager.setOnPageChangeListener(pageChangeListener);
        mViewPager.setCurrentItem(position);
        int index = 0;
        for (TextView title : titles) {
            // Each tag holds the title's index in titles; otherViewClick picks the page by view id
            // and does not read it. Setting the listener again replaces the one from initListener
            // with the same target.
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
        // These page numbers must match the add order in initFragments: anchor 0, treasure 1.
        switch (view.getId()) {
            case R.id.tv_rankings_anchor:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_rankings_treasure:
                mViewPager.setCurrentItem(1);
                break;
            default:

                break;
        }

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

    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }
}
