/*
 * Shows blocked-user rows from the item_black_list layout, each with a nickname and a round
 * avatar. BaseQuickAdapter calls convert for every row it binds, and convert hands the recycled
 * holder and item to initData to fill in.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrarel.hualanguage.bean.BlackGetListBean;
import com.zenmevik.miaomiao.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<BlackGetListBean.ListBean, BaseViewHolder> {
    public BlackListAdapter(Context context, List datas) {
        super(R.layout.item_black_list, datas );
    }
    @Override
    protected void convert(BaseViewHolder vh, BlackGetListBean.ListBean item) {
        initData(vh, item);
    }
    private void initData(BaseViewHolder vh, BlackGetListBean.ListBean item) {
        CircleImageView ivAlbum = vh.getView(R.id.iv_album);
        String nickname = item.getNickname();
        String avatar = item.getAvatar();

        vh.setText(R.id.tv_nickName,nickname);
        // Glide loads the avatar in the background and ties the request to this image view, so
        // when a recycled row is rebound, its earlier load is replaced by the new one.
        Glide.with(mContext)
                .load(avatar)
                .into(ivAlbum);

    }
}
