/*
 * Shows province entries (MapProvinceBean.ListBean) by name in a RecyclerView and reports which
 * row was tapped. Each row reuses the item_selected_city layout and its tv_value text. The adapter
 * acts as the click listener for every row: the bind step tags the row root with its position, and
 * onClick forwards that position to the registered listener. setDataSource replaces the list
 * reference and redraws.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.bean.MapProvinceBean;
import com.zenmevik.miaomiao.R;

import java.util.List;

public class SelectedProvinceAdapter extends RecyclerView.Adapter<SelectedProvinceAdapter.ViewHolder> implements View.OnClickListener {

    Context mContext;
    /**
     * Read directly by getItemCount and onBindViewHolder; setDataSource replaces the reference
     * without copying.
     */
    List<MapProvinceBean.ListBean> mList;

    public SelectedProvinceAdapter(Context context, List<MapProvinceBean.ListBean> datas) {
        mContext = context;
        mList = datas;
    }

    public void setDataSource(List<MapProvinceBean.ListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public SelectedProvinceAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The province rows share the city row layout, so the same tv_value id is looked up in the
        // ViewHolder below.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_selected_city, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);

        vh.root.setOnClickListener(this);
        return vh;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The Integer tag is the only link from a tapped view back to its data; onClick casts it
        // without checking.
        holder.root.setTag(position);
        String name = mList.get(position).getName();
        holder.tv_value.setText(name);

    }

    private RecyclerViewOnItemClickListener onItemClickListener;

    @Override
    public void onClick(View view) {
        // Without a registered listener, taps do nothing.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClickListener(view, (Integer)
                    view.getTag());
        }
    }

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private TextView tv_value;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            tv_value = (TextView) root.findViewById(R.id.tv_value);
        }
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
