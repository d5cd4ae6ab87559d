package com.lorrarel.hualanguage.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of lazily loaded fragments (BaseVFFragment): the pager tells each page through
 * setUserVisibleHint when it is shown, and the page loads its data then. A page shown before its
 * view exists (the first one) ignores that hint, so it is told again once the view is made.
 */
public class ViewPagerLzLoadFragmentAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> mFragments;
    private Fragment mPrimary;
    private Fragment mHintPending;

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

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mPrimary) {
            mPrimary = fragment;
            mHintPending = fragment.getView() == null ? fragment : null;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // The pending pages are added here, which makes their views.
        super.finishUpdate(container);
        if (mHintPending != null && mHintPending.getView() != null) {
            Fragment fragment = mHintPending;
            mHintPending = null;
            fragment.setUserVisibleHint(true);
        }
    }
}
