/*
 * Lists spending entries from the same ledger bean in item_integral_spend rows. Each row shows a
 * status line from desc2 along with the description, time and signed amount. The constructor's
 * list is the adapter's single backing list: setDataSource copies into it in place and redraws
 * every row. The full bind and the payload bind fill a row the same way, reading the entry from
 * mList by position.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.bean.AccountGoldOrIntegralListBean;
import com.zenmevik.miaomiao.R;

import java.util.List;

public class UserIntegralSpendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context mContext;
    /**
     * Shared by reference with the constructor's caller and refilled in place by setDataSource, so
     * it must be a mutable list.
     */
    List<AccountGoldOrIntegralListBean.ListBean> mList;

    public void setDataSource(List<AccountGoldOrIntegralListBean.ListBean> list) {
        // The caller may pass mList itself (a load-more appended into it); refilling it from itself
        // would empty it.
        if (list != mList) {
            mList.clear();
            mList.addAll(list);
        }
        // Every row is redrawn, whether or not the contents were copied.
        this.notifyDataSetChanged();
    }

    public UserIntegralSpendAdapter(Context Context, List<AccountGoldOrIntegralListBean.ListBean> datas) {
        mContext = Context;
        mList = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_integral_spend, viewGroup, false);
        return new UserIntegralSpendAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        ViewHolder holder = (ViewHolder) viewHolder;
        AccountGoldOrIntegralListBean.ListBean listBean = mList.get(i);
        String ctime = listBean.getCtime();
        String desc = listBean.getDesc();
        String price = String.valueOf(listBean.getPrice());
        String type = listBean.getType();
        // desc2 fills tv_status; the other fields are formatted as in the income list.
        String desc2 = listBean.getDesc2();
        holder.tv_desc.setText(desc);
        holder.tv_ctime.setText(ctime);
        holder.tv_status.setText(desc2);
        // Only type "1" is shown as a gain. For example, price 5 with type "3" shows "-5", and
        // with type "1" shows "+5".
        if ("1".equals(type)) {
            holder.tv_price.setText("+" + price);
        } else {
            holder.tv_price.setText("-" + price);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list makes the base class call the full bind above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // The payload contents are ignored, and the row is rebuilt from mList exactly as in
            // the full bind.
            ViewHolder viewHolder = (ViewHolder) holder;
            AccountGoldOrIntegralListBean.ListBean listBean = mList.get(position);
            String ctime = listBean.getCtime();
            String desc = listBean.getDesc();
            String price = String.valueOf(listBean.getPrice());
            String type = listBean.getType();
            String desc2 = listBean.getDesc2();
            viewHolder.tv_desc.setText(desc);
            viewHolder.tv_ctime.setText(ctime);
            viewHolder.tv_status.setText(desc2);
            if ("1".equals(type)) {
                viewHolder.tv_price.setText("+" + price);
            } else {
                viewHolder.tv_price.setText("-" + price);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private TextView tv_status;
        private TextView tv_desc;
        private TextView tv_ctime;
        private TextView tv_price;

        /**
         * All four ids must exist in item_integral_spend, because the bind calls setText on each
         * field without a null check.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            tv_desc = (TextView) root.findViewById(R.id.tv_desc);
            tv_status = (TextView) root.findViewById(R.id.tv_status);
            tv_ctime = (TextView) root.findViewById(R.id.tv_ctime);
            tv_price = (TextView) root.findViewById(R.id.tv_price);
        }
    }

}
