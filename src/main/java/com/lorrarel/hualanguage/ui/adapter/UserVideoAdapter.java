/*
 * Binds each entry of the user's own video list to an item_user_video row. BaseQuickAdapter calls
 * convert for each row it shows, and convert hands all the work to initData. initData chooses a
 * status caption from the item's status string and loads the cover image through GlideUtils.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrarel.hualanguage.bean.VideoGetListBean;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.zenmevik.miaomiao.R;

import java.util.List;

/**
 * 我的视频 adapter
 */
public class UserVideoAdapter extends BaseQuickAdapter<VideoGetListBean.ListBean, BaseViewHolder> {


    /**
     * The context argument is not stored; initData uses the inherited mContext for its strings and
     * image loading instead.
     */
    public UserVideoAdapter(Context context, List<VideoGetListBean.ListBean> data) {
        super(R.layout.item_user_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoGetListBean.ListBean item) {

        initData(helper, item);

    }


    /**
     * 赋值
     */
    private void initData(BaseViewHolder helper, VideoGetListBean.ListBean item) {
        ImageView iv_album = helper.getView(R.id.iv_album);
        TextView tv_state = helper.getView(R.id.tv_state);
        RelativeLayout v_state = helper.getView(R.id.v_state);
        String src = item.getSrc();
        // Status "0" and "2" show both the overlay and the caption, with failure or pending text.
        // "1" and "3" hide both views. Any other value changes neither view.
        switch (item.getStatus()) {
            case "0"://审核失败
                tv_state.setVisibility(View.VISIBLE);
                v_state.setVisibility(View.VISIBLE);
                tv_state.setText(mContext.getResources().getString(R.string.item_audit_failure));
                break;
            case "1":
                tv_state.setVisibility(View.GONE);
                v_state.setVisibility(View.GONE);
                break;
            case "2"://审核中
                tv_state.setVisibility(View.VISIBLE);
                v_state.setVisibility(View.VISIBLE);
                tv_state.setText(mContext.getResources().getString(R.string.item_pending_review));
                break;
            case "3":
                tv_state.setVisibility(View.GONE);
                v_state.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The cover loads whatever the status is, so a failed or pending video still shows its
        // image.
        GlideUtils.getInstance().load(mContext, src, iv_album);
    }
}
