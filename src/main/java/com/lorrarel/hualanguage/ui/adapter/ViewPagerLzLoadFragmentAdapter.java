package com.lorrarel.hualanguage.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of lazily loaded fragments (BaseVFFragment): the pager tells each page through
 * setUserVisibleHint when it is shown, and the page loads its data then.
 */
public class ViewPagerLzLoadFragmentAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> mFragments;

    public ViewPagerLzLoadFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
