/*
 * Fills support-contact rows from the item_kefu layout. The account goes in the name view, name
 * and content go in two tip views, and a label chosen by the item's type goes in the third.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrarel.hualanguage.bean.ContactKefuBean;
import com.zenmevik.miaomiao.R;

import java.util.List;

public class ContactKefuAdapter extends BaseQuickAdapter<ContactKefuBean.KefuBean, BaseViewHolder> {
    public ContactKefuAdapter(Context context, List datas) {
        super(R.layout.item_kefu,datas);
    }
    @Override
    protected void convert(BaseViewHolder vh, ContactKefuBean.KefuBean  item) {
        initData(vh, item);
    }
    private void initData(BaseViewHolder vh, ContactKefuBean.KefuBean  item) {
        TextView tvKefuName = vh.getView(R.id.tv_kefu_name);
        TextView tvKefuTip1 = vh.getView(R.id.tv_kefu_tip1);
        TextView tvKefuTip2 = vh.getView(R.id.tv_kefu_tip2);
        TextView tvKefuTip3 = vh.getView(R.id.tv_kefu_tip3);

        tvKefuName.setText(item.getAccount());
        tvKefuTip1.setText(item.getName());
        tvKefuTip2.setText(item.getContent());
        // Type 1 gets the first label. Every other type, including 0 and unknown values, gets the
        // second.
        if (item.getType() == 1)
            tvKefuTip3.setText("QQ号：");
        else
            tvKefuTip3.setText("微信号：");
    }
}
