/*
 * Shows another user's album entries in the item_user_album cell with the review-state overlay
 * always hidden. Type "1" entries load the image plainly and hide the lock icon. Any other type
 * shows the lock icon and loads the image through the blurring loader.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrarel.hualanguage.bean.PhotoGetListBean;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.zenmevik.miaomiao.R;

import java.util.List;

public class UserDetailAlbumAdapter extends BaseQuickAdapter<PhotoGetListBean.ListBean, BaseViewHolder> {

    public UserDetailAlbumAdapter(Context context, List datas) {
        super(R.layout.item_user_album, datas);

    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoGetListBean.ListBean item) {
        initData(helper, item);
    }


    private void initData(BaseViewHolder helper, PhotoGetListBean.ListBean item) {
        ImageView iv_album = helper.getView(R.id.iv_album);
        RelativeLayout v_state = helper.getView(R.id.v_state);
        TextView tv_state = helper.getView(R.id.tv_state);
        ImageView iv_lockphoto = helper.getView(R.id.iv_lockphoto);
        String src = item.getSrc();
        // The overlay and its text are both hidden on every bind, so no review state carries over
        // from a recycled cell.
        v_state.setVisibility(View.GONE);
        String type = item.getType();
        // "1".equals(type) treats a null type like any other non-"1" value: the icon is shown and
        // the image blurred.
        if ("1".equals(type)) {
            iv_lockphoto.setVisibility(View.GONE);
            GlideUtils.getInstance().previewImageLoad(mContext, src, iv_album);
        } else{
            iv_lockphoto.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadBlurTrans(mContext, src, iv_album);
        }
        tv_state.setVisibility(View.GONE);

    }

}
