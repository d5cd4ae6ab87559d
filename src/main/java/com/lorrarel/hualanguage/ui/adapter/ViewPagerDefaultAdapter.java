/*
 * Wraps a fixed list of ready-made views as ViewPager pages. instantiateItem adds the view at a
 * position using the layout params from getFullParams and returns that same view as the page key;
 * destroyItem removes it again. The views are reused rather than built, so a view must have no
 * other parent at the moment its page is added.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
  * @类描述： 默认PagerAdapter初始化
  */
public class ViewPagerDefaultAdapter extends PagerAdapter {

    private List<? extends View> mViews;

    public ViewPagerDefaultAdapter(List<? extends View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    /**
     * 如果需要修改adapter里面的一些属性，重写这个函数。
     */
    public ViewPager.LayoutParams getFullParams() {
        return new ViewPager.LayoutParams();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view at this position from the list, not the object passed in; the two are
        // the same view because instantiateItem returns it.
        container.removeView(mViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position), getFullParams());
        return mViews.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        //  POSITION_NONE ：数据刷新时让ViewPager重新创建所有页面
        return POSITION_NONE;
    }
}
