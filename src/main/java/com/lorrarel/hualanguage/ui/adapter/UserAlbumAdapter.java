/*
 * Binds photo-list entries into item_user_album cells through BaseQuickAdapter, which calls
 * convert with each visible item's bean. Each cell gets a lock icon that follows the entry's type
 * and a review-state overlay that follows its status. The image itself is loaded from src.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class UserAlbumAdapter extends BaseQuickAdapter<PhotoGetListBean.ListBean, BaseViewHolder> {


    /**
     * The layout and list go to the base adapter. The mContext used in initData is inherited from
     * BaseQuickAdapter and is not set from this argument.
     */
    public UserAlbumAdapter(Context context, List datas) {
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
        String status = item.getStatus();
        String type = item.getType();
        // A null or empty type leaves the lock icon unchanged, so a recycled cell keeps the
        // previous item's setting. Type "1" hides the icon and any other value shows it.
        if (!TextUtils.isEmpty(type)) {
            if ("1".equals(type)) {
                iv_lockphoto.setVisibility(View.GONE);
            } else {
                iv_lockphoto.setVisibility(View.VISIBLE);
            }
        }
        // Status "0" shows the overlay with the audit-failure text, and "2" shows it with the
        // pending-review text. "1" and "3" hide the overlay. Any other value leaves the overlay as
        // the recycled cell had it.
        switch (status) {
            case "0":
                v_state.setVisibility(View.VISIBLE);
                tv_state.setText(mContext.getResources().getString(R.string.item_audit_failure));
                break;
            case "2":
                v_state.setVisibility(View.VISIBLE);
                tv_state.setText(mContext.getResources().getString(R.string.item_pending_review));
                break;
            case "1":
            case "3":
                v_state.setVisibility(View.GONE);
                break;
        }
        GlideUtils.getInstance().load(mContext, src, iv_album);
    }

}
