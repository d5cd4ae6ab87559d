/*
 * Binds ranking entries to the part_item_rankings layout through BaseQuickAdapter, which calls
 * convert once for each row it binds and hands the work to initData. Each row gets a nickname, a
 * rank number and points, and either hides or fills the signature and level badge depending on the
 * gender field.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrarel.hualanguage.bean.RankingGetListBean;
import com.lorrarel.hualanguage.ui.widget.RoundAnglesImageView;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.zenmevik.miaomiao.R;

import java.util.List;

public class RankingAdapter extends BaseQuickAdapter<RankingGetListBean.ListBean, BaseViewHolder> {

    public RankingAdapter(Context context, List data) {
        // The Context argument is not stored; the mContext used below is the base adapter's own
        // field.
        super(R.layout.part_item_rankings, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingGetListBean.ListBean item) {
        initData(helper, item);
    }

    private void initData(BaseViewHolder helper, RankingGetListBean.ListBean item) {
        RoundAnglesImageView portrait = helper.getView(R.id.iv_album);
        String signature = item.getSigntext();
        String nickname = item.getNickname();
        String avatar = item.getAvatar();
        String points = String.valueOf(item.getExponential());
        // The rank shown is the layout position plus 3, so the first row reads "3" and the fifth
        // reads "7".
        helper.setText(R.id.tv_nickName, nickname)
                //角标
                .setText(R.id.tv_ranking, "" + (helper.getLayoutPosition() + 3))
                //个人积分
                .setText(R.id.tv_integral_number, points);
        TextView tvSignature = helper.getView(R.id.tv_signature);
        ImageView iv_badge = helper.getView(R.id.iv_badge);
        if ("1".equals(item.getGender())) {
            tvSignature.setVisibility(View.GONE);
            iv_badge.setVisibility(View.GONE);
        } else {
            String level = item.getStar_level();
            // Resources.getIdentifier looks up a mipmap named zhibo_level_ followed by the star
            // level, for example zhibo_level_2 for level "2", and returns 0 when no such resource
            // exists.
            iv_badge.setImageResource(mContext.getResources().getIdentifier("zhibo_level_" + level, "mipmap", mContext.getPackageName()));
            iv_badge.setVisibility(View.VISIBLE);
            tvSignature.setText(signature);
            tvSignature.setVisibility(View.VISIBLE);
        }
        //加载图片
        GlideUtils.getInstance().load(mContext, avatar, portrait);
    }
}
