/*
 * Shows a three-page recommendation screen in a ViewPager (hot, online and location lists), with a
 * title row and a search entry above it. initView finds the views and builds the pages through
 * initFragments, so it must run before initListener and initData. Tapping a title moves the pager
 * by view id, and the pager's onPageSelected calls chooseTitle to restyle the titles and
 * underlines. Tapping the search bar opens SearchActivity. The screen opens on the middle, online
 * page.
 */
package com.lorrarel.hualanguage.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lorrarel.hualanguage.base.BaseFragment;
import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.ui.activity.home.SearchActivity;
import com.lorrarel.hualanguage.ui.adapter.ViewPagerLzLoadFragmentAdapter;
import com.lorrarel.hualanguage.ui.fragment.recommend.RecommendHotFragment;
import com.lorrarel.hualanguage.ui.fragment.recommend.RecommendLocationFragment;
import com.lorrarel.hualanguage.ui.fragment.recommend.RecommendOnlineFragment;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment {


    private RecommendOnlineFragment onlineFragment;
    private RecommendHotFragment hotFragment;
    private RecommendLocationFragment locationFragment;
    /**
     * Page that initData selects first; with the add order hot, online, location, 1 is the online
     * page.
     */
    private int position = 1;


    private TextView tvOnline, tvHot, tvLocation;
    private View mVOnlineLine, mVHotLine, mVLocationLine;
    /**
     * Title views in the same order as the pages, so index i in this list names page i.
     */
    private List<TextView> titles;
    private List<Fragment> mFragments;
    private ViewPager mViewPager;
    private LinearLayout mLlSearch;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mViewPager = view.findViewById(R.id.recomment_viewPager);
        tvHot = view.findViewById(R.id.tv_recommend_hot);
        tvOnline = view.findViewById(R.id.tv_recommend_online);
        tvLocation = view.findViewById(R.id.tv_recommend_location);
        mVHotLine = view.findViewById(R.id.v_hot_line);
        mVOnlineLine = view.findViewById(R.id.v_online_line);
        mVLocationLine = view.findViewById(R.id.v_location_line);
        mLlSearch = view.findViewById(R.id.ll_search);

        titles = new ArrayList<>(3);
        titles.add(view.findViewById(R.id.tv_recommend_hot));
        titles.add(view.findViewById(R.id.tv_recommend_online));
        titles.add(view.findViewById(R.id.tv_recommend_location));

        initFragments(savedInstanceState);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_recommend;
    }

    @Override
    protected void initListener() {
        tvHot.setOnClickListener(this);
        tvOnline.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // The listener is registered before setCurrentItem so that the move to position 1 can be
        // reported to chooseTitle, which marks the online title as selected.
        mViewPager.setOnPageChangeListener(pageChangeListener);
        mViewPager.setCurrentItem(position);
        int index = 0;
        for (TextView title : titles) {
            // The tag is the title's position in titles (hot 0, online 1, location 2), the page
            // order built in initFragments. Setting the listener again replaces the one set in
            // initListener.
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
        // Each title case jumps to the page index given by the add order in initFragments.
        // ll_search is not a page; it starts SearchActivity with the host activity as context.
        switch (view.getId()) {
            case R.id.tv_recommend_online:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_recommend_hot:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_recommend_location:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            default:

                break;
        }
    }

    /**
     * On a fresh start it creates the three pages. After recreation it takes the instances already
     * held by the activity's fragment manager, matching each one by type, and the last match of a
     * type wins.
     */
    private void initFragments(Bundle savedInstanceState) {
        mFragments = new ArrayList<>();
        if (savedInstanceState != null) {
            FragmentManager fm = mActivity.getSupportFragmentManager();
            List<Fragment> fragmentList = fm.getFragments();
            for (Fragment f : fragmentList) {
                if (f instanceof RecommendHotFragment) {
                    hotFragment = (RecommendHotFragment) f;
                }
                if (f instanceof RecommendOnlineFragment) {
                    onlineFragment = (RecommendOnlineFragment) f;
                }
                if (f instanceof RecommendLocationFragment) {
                    locationFragment = (RecommendLocationFragment) f;
                }
            }
        } else {
            hotFragment = new RecommendHotFragment();
            onlineFragment = new RecommendOnlineFragment();
            locationFragment = new RecommendLocationFragment();

        }
        // This add order fixes the page indexes: hotFragment is 0, onlineFragment is 1 and
        // locationFragment is 2. otherViewClick and chooseTitle hard-code indexes, so change all
        // three places together.
        mFragments.add(hotFragment);
        mFragments.add(onlineFragment);
        mFragments.add(locationFragment);
        mViewPager.setAdapter(new ViewPagerLzLoadFragmentAdapter(mActivity.getSupportFragmentManager(), mFragments));
        // A limit of 3 covers every neighbour of each of the three pages, so none is destroyed
        // while swiping between them.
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
     * The selected page's title becomes 16sp white with a filled underline; the other two become
     * 15sp in the muted color with transparent underlines. For position 2, tvLocation turns 16sp
     * white with its line filled, while hot and online drop to 15sp. Positions outside 0 to 2 fall
     * to default and change nothing.
     */
    private void chooseTitle(int position) {
        switch (position) {
            case 0:
                tvHot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvOnline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvLocation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvHot.setTextColor(getResources().getColor(R.color.white));
                tvOnline.setTextColor(getResources().getColor(R.color.color_black_f4d8f5));
                tvLocation.setTextColor(getResources().getColor(R.color.color_black_f4d8f5));
                mVHotLine.setBackgroundResource(R.drawable.fillet_solid_ffffff_y1);
                mVOnlineLine.setBackgroundResource(R.color.transparent);
                mVLocationLine.setBackgroundResource(R.color.transparent);
                break;
            case 1:
                tvOnline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvHot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvLocation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvOnline.setTextColor(getResources().getColor(R.color.white));
                tvHot.setTextColor(getResources().getColor(R.color.color_black_f4d8f5));
                tvLocation.setTextColor(getResources().getColor(R.color.color_black_f4d8f5));
                mVHotLine.setBackgroundResource(R.color.transparent);
                mVOnlineLine.setBackgroundResource(R.drawable.fillet_solid_ffffff_y1);
                mVLocationLine.setBackgroundResource(R.color.transparent);
                break;
            case 2:
                tvLocation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvHot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvOnline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvLocation.setTextColor(getResources().getColor(R.color.white));
                tvHot.setTextColor(getResources().getColor(R.color.color_black_f4d8f5));
                tvOnline.setTextColor(getResources().getColor(R.color.color_black_f4d8f5));
                mVHotLine.setBackgroundResource(R.color.transparent);
                mVOnlineLine.setBackgroundResource(R.color.transparent);
                mVLocationLine.setBackgroundResource(R.drawable.fillet_solid_ffffff_y1);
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
