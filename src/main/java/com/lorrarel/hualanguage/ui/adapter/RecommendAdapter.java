/*
 * Fills a recommendation list whose rows use one of two layouts. BaseMultiItemQuickAdapter picks
 * part_item_home_man or part_item_home_woman by each item's type, as registered in the
 * constructor, and convert sends the row to initMan or initWoman for that same type. Both paths
 * set the nickname, last-visit text and portrait. Woman rows add a star-level badge, a signature
 * and a video chat button, and man rows add a VIP badge.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrarel.hualanguage.bean.RecommendMultipleItem;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.lorrarel.hualanguage.utils.TextIsNullUtils;
import com.lorrarel.hualanguage.utils.Utils;
import com.zenmevik.miaomiao.R;

import java.util.List;

public class RecommendAdapter extends BaseMultiItemQuickAdapter<RecommendMultipleItem, BaseViewHolder> {

    private int mType = 0;

    public RecommendAdapter(Context context, List<RecommendMultipleItem> data, int type) {
        super(data);
        // addItemType must run before any row is created, because the base adapter inflates the
        // layout mapped to each item type.
        addItemType(RecommendMultipleItem.MAN, R.layout.part_item_home_man);
        addItemType(RecommendMultipleItem.WOMAN, R.layout.part_item_home_woman);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendMultipleItem item) {
        // Only the two registered types are handled; a row of any other type is left unbound.
        switch (helper.getItemViewType()) {
            case RecommendMultipleItem.MAN:
                initMan(helper, item);
                break;
            case RecommendMultipleItem.WOMAN:
                initWoman(helper, item);
                break;
        }
    }

    private void initWoman(BaseViewHolder helper, RecommendMultipleItem item) {
        ImageView iv_portrait = helper.getView(R.id.iv_portrait);
        ImageView iv_badge = helper.getView(R.id.iv_badge);
        TextView tv_online = helper.getView(R.id.tv_online);
        TextView tv_city = helper.getView(R.id.tv_city);
        TextView tv_signature = helper.getView(R.id.tv_signature);
        // Because of trim(), a null nickname throws NullPointerException here, and the same holds
        // in initMan.
        String nickname = item.getNickname().trim();
        String portrait = item.getAvatar();
        String visitTime = item.getVisit_time();
        String city = item.getCity();
        String signature = item.getSigntext();
        //star_level
        int talent = TextIsNullUtils.intIsNull(item.getStar_level());
        // The badge resource is found by name, for example zhibo_level_3 for a star level of 3;
        // getIdentifier gives 0 when none exists.
        iv_badge.setImageResource(mContext.getResources().getIdentifier("zhibo_level_" + talent, "mipmap", mContext.getPackageName()));
        // Both branches set the text because rows are reused; without the empty setText, a row
        // with no visit time would keep the previous row's value.
        if (!TextUtils.isEmpty(visitTime)) {
            tv_online.setText(Utils.OnlineTime.getTimeExpend(visitTime));
        } else {
            tv_online.setText("");
        }
        if (!TextUtils.isEmpty(city)) {
            tv_city.setText(city);
            tv_city.setVisibility(View.GONE);
        } else {
            tv_city.setVisibility(View.GONE);
        }
        //签名存在
        if (!TextUtils.isEmpty(signature)) {
            // An empty or null signature shows the app_nothing_2 string instead.
            tv_signature.setText(signature);
        } else {//不存在
            tv_signature.setText(mContext.getString(R.string.app_nothing_2));
        }
        helper.setText(R.id.tv_nickname, nickname);
        // Registers iv_video_chat with the base adapter, so taps on it go to the adapter's child
        // click listener with this row's position rather than to the item click.
        helper.addOnClickListener(R.id.iv_video_chat);

        GlideUtils.getInstance().recommendLoad(mContext, portrait, iv_portrait);
    }

    private void initMan(BaseViewHolder helper, RecommendMultipleItem item) {
        ImageView iv_portrait = helper.getView(R.id.iv_portrait);
        TextView tv_online = helper.getView(R.id.tv_online);
        TextView tv_city = helper.getView(R.id.tv_city);
        ImageView iv_vip_badge = helper.getView(R.id.iv_badge);
        //vip标识
        switch (item.getVip_level()) {
            case "810":
                iv_vip_badge.setVisibility(View.VISIBLE);
                iv_vip_badge.setImageResource(R.mipmap.icon_home_vip_month);
                break;
            case "811":
                iv_vip_badge.setVisibility(View.VISIBLE);
                iv_vip_badge.setImageResource(R.mipmap.icon_home_vip_lifelong);
                break;
            case "812":
                iv_vip_badge.setVisibility(View.VISIBLE);
                iv_vip_badge.setImageResource(R.mipmap.icon_home_vip_year);
                break;
            default:
                iv_vip_badge.setVisibility(View.INVISIBLE);
                break;
        }
        String profilePhoto = item.getAvatar();
        String city = item.getCity();
        String nick_name = item.getNickname().trim();
        String onLineTime = item.getVisit_time();

        // The signature slot on these rows always shows app_nickname_default, not the item's own
        // signature.
        helper.setText(R.id.tv_nickname, nick_name)
                .setText(R.id.tv_signature, mContext.getString(R.string.app_nickname_default));
        if (!TextUtils.isEmpty(onLineTime)) {
            tv_online.setText(Utils.OnlineTime.getTimeExpend(onLineTime));
        } else {
            tv_online.setText("");
        }
        if (!TextUtils.isEmpty(city)) {
            tv_city.setVisibility(View.GONE);
            tv_city.setText(city);
        } else {
            tv_city.setVisibility(View.GONE);
        }
        //加载头像
        GlideUtils.getInstance().load(mContext, profilePhoto, iv_portrait);
    }
}
