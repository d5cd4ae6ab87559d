/*
 * Shows the withdrawal amount choices as rows, each with a title and a subtitle, and draws each
 * row in a selected or unselected style according to the item's isSelect flag. BaseQuickAdapter
 * calls convert for each row, and convert hands all binding to initData.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrarel.hualanguage.bean.IntegralAmountBean;
import com.zenmevik.miaomiao.R;

import java.util.List;

public class WithDrawListAdapter extends BaseQuickAdapter<IntegralAmountBean.DataBean.ListBean, BaseViewHolder> {


    public WithDrawListAdapter(Context context, List<IntegralAmountBean.DataBean.ListBean> data) {
        super(R.layout.item_withdraw_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralAmountBean.DataBean.ListBean item) {

        initData(helper, item);

    }


    /**
     * 赋值
     */
    private void initData(BaseViewHolder helper, IntegralAmountBean.DataBean.ListBean item) {
        LinearLayout v_item_gold_list = helper.getView(R.id.v_item_gold_list);
        TextView tv_gold_label = helper.getView(R.id.tv_gold_label);
        TextView tv_gold_price = helper.getView(R.id.tv_gold_price);
        //设置显示值
        int i = item.getIsSelect();
        // Only isSelect 1 gives white text and the selected background. Any other value, such as
        // 0, gives dark and grey text with the unselected background. Both branches set every
        // style, so a recycled row does not keep its previous look.
        if (i == 1) {
            tv_gold_label.setTextColor(mContext.getResources().getColor(com.just.agentweb.R.color.white));
            tv_gold_price.setTextColor(mContext.getResources().getColor(com.just.agentweb.R.color.white));
            v_item_gold_list.setBackgroundResource(R.mipmap.icon_withdraw_select_bg);
        } else {
            tv_gold_label.setTextColor(mContext.getResources().getColor(R.color.color_black_333333));
            tv_gold_price.setTextColor(mContext.getResources().getColor(R.color.color_black_ff999999));
            v_item_gold_list.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_withdraw_unselect_bg));
        }
        // The title and subtitle are set the same way whatever the selection state.
        tv_gold_label.setText(item.getTitle());
        tv_gold_price.setText(item.getSubtitle());

    }
}
