/*
 * Pages through a list of photos full-screen in a ViewPager. It creates a new ImageView for each
 * page on demand and loads the photo's source through GlideUtils's preview loader, with no status
 * or membership check. The view that instantiateItem returns also serves as the page key:
 * isViewFromObject matches it by identity, and destroyItem removes it from the pager.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrarel.hualanguage.bean.PhotoGetListBean;
import com.lorrarel.hualanguage.utils.GlideUtils;

import java.util.List;

public class ViewPageMaxImageAdapter extends PagerAdapter {

    private Activity mContext;
    private List<PhotoGetListBean.ListBean> allPicturePaths;

    public ViewPageMaxImageAdapter(Activity context, List<PhotoGetListBean.ListBean> allPicturePaths) {
        this.mContext = context;
        this.allPicturePaths = allPicturePaths;
    }

    @Override
    public int getCount() {
        return allPicturePaths.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoGetListBean.ListBean bean = allPicturePaths.get(position);
        ImageView photoView = new ImageView(mContext);
        // -1 for both sizes is MATCH_PARENT, so the image fills the page.
        photoView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        container.addView(photoView);
        GlideUtils.getInstance().previewImageLoad(mContext, bean.getSrc(), photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A null key is skipped. Otherwise the container is cast to ViewPager, so this adapter has
        // to be attached to a ViewPager.
        ImageView imageView = (ImageView) object ;
        if(imageView == null){
            return ;
        }
        ((ViewPager) container).removeView(imageView);
    }
}
