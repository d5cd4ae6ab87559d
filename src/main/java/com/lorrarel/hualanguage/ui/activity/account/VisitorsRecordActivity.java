/*
 * Shows two visitor-record lists as swipeable pages, with clickable titles above them. Page 0
 * holds WhoLookMeFragment and page 1 holds MeLookWhoFragment, and the titles list follows the same
 * order, so a page index picks both its title and its underline. Title clicks move the pager, and
 * page changes recolor the titles and underlines through chooseTitle.
 */
package com.lorrarel.hualanguage.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorrarel.hualanguage.base.BaseFragment;
import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.ui.adapter.ViewPagerDefaultFragmentAdapter;
import com.lorrarel.hualanguage.ui.fragment.account.MeLookWhoFragment;
import com.lorrarel.hualanguage.ui.fragment.account.WhoLookMeFragment;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class VisitorsRecordActivity extends BaseActivity {

    private LinearLayout vBack;

    private ViewPager mViewPager;
    private TextView tvMeLookWho, tvWhoLookMe,tvTitle;
    private View mVMeLookWhoLine, mVWhoLookMeLine;
    private WhoLookMeFragment whoLookMeFragment;
    private MeLookWhoFragment meLookWhoFragment;
    /**
     * Index 0 is the who-looks-at-me title and index 1 the me-looks-at-who title, matching the
     * fragment order in mFragments.
     */
    private List<TextView> titles;
    private List<BaseFragment> mFragments;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitors_record;
    }

    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = (TextView) findView(R.id.tv_title);
        vBack = (LinearLayout) findView(R.id.v_back);
        mViewPager = (ViewPager) findView(R.id.viewPager);
        tvMeLookWho = (TextView) findView(R.id.tv_me_look_who);
        tvWhoLookMe = (TextView) findView(R.id.tv_who_look_me);
        mVMeLookWhoLine = findView(R.id.v_me_look_who_line);
        mVWhoLookMeLine = findView(R.id.v_who_look_me_line);
        titles = new ArrayList<>(2);
        titles.add((TextView) findViewById(R.id.tv_who_look_me));
        titles.add((TextView) findViewById(R.id.tv_me_look_who));

        // Needs mViewPager, so it runs after the view lookups above.
        initFragments(savedInstanceState);
    }

    @Override
    protected void initListener() {

        vBack.setOnClickListener(this);
        tvWhoLookMe.setOnClickListener(this);
        tvMeLookWho.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(R.string.visitors_record_title);
        mViewPager.setOnPageChangeListener(pageChangeListener);
        mViewPager.setCurrentItem(0);

        int i = 0;
        for (TextView title : titles) {
            // Each title's tag holds its page index, the same index that chooseTitle compares
            // against.
            title.setTag(i);
            title.setOnClickListener(this);
            i++;
        }
    }

    private void initFragments(Bundle savedInstanceState) {
        mFragments = new ArrayList<>();
        // After a recreate, the fragment manager already holds the page fragments, so those
        // restored instances are picked up instead of creating second copies.
        if (savedInstanceState != null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment item : fragments) {
                if (item instanceof WhoLookMeFragment) whoLookMeFragment = (WhoLookMeFragment) item;
                if (item instanceof MeLookWhoFragment) meLookWhoFragment = (MeLookWhoFragment) item;
            }
        } else {
            whoLookMeFragment = new WhoLookMeFragment();
            meLookWhoFragment = new MeLookWhoFragment();
        }

        // The add order fixes the page indices: 0 is WhoLookMeFragment and 1 is MeLookWhoFragment.
        mFragments.add(whoLookMeFragment);
        mFragments.add(meLookWhoFragment);
        mViewPager.setAdapter(new ViewPagerDefaultFragmentAdapter(getSupportFragmentManager(), mFragments));
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only a page change restyles the titles; title clicks reach this point by moving the
            // pager.
            chooseTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Position 0 underlines the who-looks-at-me title and any other position underlines the other
     * title. The loop then gives the title at the same index the highlight color and every other
     * title the default color.
     */
    private void chooseTitle(int position) {
        if (position == 0) {
            mVWhoLookMeLine.setBackgroundResource(R.drawable.fillet_solid_bc39d6_y1);
            mVMeLookWhoLine.setBackgroundResource(R.color.transparent);
        } else {
            mVWhoLookMeLine.setBackgroundResource(R.color.transparent);
            mVMeLookWhoLine.setBackgroundResource(R.drawable.fillet_solid_bc39d6_y1);
        }

        int i = 0;
        for (TextView title : titles) {
            if (i == position) {
                title.setTextColor(getResources().getColor(R.color.color_black_bc39d6));
            } else {
                title.setTextColor(getResources().getColor(R.color.color_black_333333));
            }
            i++;
        }
    }

    @Override
    protected void otherViewClick(View v) {
        switch (v.getId()) {

            case R.id.v_back:
                finish();
                break;

            case R.id.tv_who_look_me:
                // Indices match mFragments: 0 opens the who-looks-at-me page and 1 the
                // me-looks-at-who page.
                mViewPager.setCurrentItem(0);
                break;

            case R.id.tv_me_look_who:
                mViewPager.setCurrentItem(1);
                break;
        }
    }
}
