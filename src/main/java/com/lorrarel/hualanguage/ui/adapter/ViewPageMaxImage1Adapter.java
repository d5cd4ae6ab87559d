/*
 * Pages through a list of photos full-screen in a ViewPager, building one ImageView per page and
 * choosing a blurred or a normal load for it. The constructor reads the current user's row from
 * Realm once and keeps a detached copy. This lets instantiateItem check vip_level later without an
 * open Realm. Each view it creates is also kept in a map by position, and updateImageView returns
 * views from that map to callers.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrarel.hualanguage.bean.PhotoGetListBean;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.utils.GlideUtils;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPageMaxImage1Adapter extends PagerAdapter {

    private Activity mContext;
    private List<PhotoGetListBean.ListBean> allPicturePaths;
    /**
     * Filled in instantiateItem, keyed by page position. destroyItem does not remove entries, so
     * the map keeps the last view built for each position.
     */
    private Map<Integer , ImageView> mImageView = new HashMap<Integer , ImageView>() ;
    private Realm realm;
    private UserInfoModel userInfoModel;

    public ViewPageMaxImage1Adapter(Activity context, List<PhotoGetListBean.ListBean> allPicturePaths) {
        this.mContext = context;
        this.allPicturePaths = allPicturePaths;
        // The Realm instance is opened once per adapter to copy the user row, then closed. The current
        // user row must exist, because findFirst yields null otherwise and instantiateItem reads its vip_level.
        realm = Realm.getDefaultInstance();
        UserInfoModel user = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();
        // copyFromRealm detaches the object so it stays readable after the close below.
        userInfoModel = user == null ? null : realm.copyFromRealm(user);
        realm.close();
    }

    @Override
    public int getCount() {
        return allPicturePaths.size();
    }

    public ImageView updateImageView(int position){
       return mImageView.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by the ImageView itself, because instantiateItem returns the view as its
        // key.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoGetListBean.ListBean bean = allPicturePaths.get(position);
        ImageView photoView = new ImageView(mContext);
        // -1 is MATCH_PARENT, used for both width and height.
        photoView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        container.addView(photoView);
        String status = bean.getStatus();
        String vip_level = userInfoModel.getVip_level();
        mImageView.put(position , photoView) ;
        // The image is blurred only when the photo status is "3", the user's vip_level is neither
        // "810" nor "811", and the photo type is not "1". For example, status "3" with vip "812"
        // and type "2" gives a blurred image, while the same photo with vip "810" loads normally.
        if ("3".equals(status) && !"810".equals(vip_level) && !"811".equals(vip_level)
                && !"1".equals(bean.getType())) {
            GlideUtils.getInstance().loadBlurTrans(mContext, bean.getSrc(), photoView);
        }else{
            GlideUtils.getInstance().previewImageLoad(mContext, bean.getSrc(), photoView);
        }
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casts back the ImageView that instantiateItem returned. Removing it from the pager lets
        // the page be rebuilt later.
        ImageView imageView = (ImageView) object ;
        if(imageView == null){
            return ;
        }
        ((ViewPager) container).removeView(imageView);
    }
}
