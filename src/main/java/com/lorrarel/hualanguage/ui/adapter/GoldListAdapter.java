/*
 * Shows recharge coin packages in the item_gold_list layout. Each row is styled from its select
 * flag and shows its title and price.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrarel.hualanguage.ui.wallet.bean.RechargeCoinBean;
import com.zenmevik.miaomiao.R;

import java.util.List;

public class GoldListAdapter extends BaseQuickAdapter<RechargeCoinBean.RechargeBean, BaseViewHolder> {
    public GoldListAdapter(Context context, List datas) {
        super(R.layout.item_gold_list,datas);
    }

    @Override
    protected void convert(BaseViewHolder vh, RechargeCoinBean.RechargeBean item) {
        initData(vh, item);
    }
    private void initData(BaseViewHolder vh, RechargeCoinBean.RechargeBean item) {
        LinearLayout vItem = vh.getView(R.id.v_item_gold_list);
        TextView tv_gold_label = vh.getView(R.id.tv_gold_label);
        TextView tv_gold_price = vh.getView(R.id.tv_gold_price);
        LinearLayout ll_box = vh.getView(R.id.ll_box);
        // Only isSelect 1 gets the highlight color and the checked background; every other value
        // gets the unchecked look. Both branches set both text colors and the background because
        // rows are recycled and would otherwise keep the previous row's style.
        if(item.getIsSelect() ==1 ){
            tv_gold_label.setTextColor(mContext.getResources().getColor(R.color.color_black_bc39d6));
            tv_gold_price.setTextColor(mContext.getResources().getColor(R.color.color_black_bc39d6));
            ll_box.setBackgroundResource(R.mipmap.icon_gold_check_bg);
        }else{
            tv_gold_label.setTextColor(mContext.getResources().getColor(R.color.color_black_333333));
            tv_gold_price.setTextColor(mContext.getResources().getColor(R.color.color_black_ff999999));
            ll_box.setBackgroundResource(R.mipmap.icon_gold_uncheck_bg);
        }

        tv_gold_label.setText(item.getTitle());
        // The price line joins the app_price_fun string, the price and the 元 suffix. A price of 30
        // therefore appears as that string followed by 30元.
        tv_gold_price.setText(mContext.getString(R.string.app_price_fun)+item.getPrice()+"元");

    }

}
