/*
 * Displays CityBean names in a RecyclerView, one item_selected_city row each, and reports row
 * taps. The adapter is the click listener for every row. onBindViewHolder stores the row's
 * position as the root view's tag, and onClick reads that tag back and passes it to the listener
 * set through setRecyclerViewOnItemClickListener. setDataSource swaps in a new list reference and
 * redraws all rows.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.bean.CityBean;
import com.zenmevik.miaomiao.R;

import java.util.List;

public class SelectedCityAdapter extends RecyclerView.Adapter<SelectedCityAdapter.ViewHolder> implements View.OnClickListener {

    Context mContext;
    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so it
     * must not be null once the list is drawn.
     */
    List<CityBean> mList;

    public SelectedCityAdapter(Context context, List<CityBean> datas) {
        mContext = context;
        mList = datas;
    }

    public void setDataSource(List<CityBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_selected_city, viewGroup, false);
        SelectedCityAdapter.ViewHolder vh = new SelectedCityAdapter.ViewHolder(v);

        // One listener serves all rows; a tapped row is identified later by its tag, not by this
        // holder.
        vh.root.setOnClickListener(this);
        return vh;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // onClick casts this tag back to Integer, so the reported position is the one from this
        // row's most recent bind.
        holder.root.setTag(position);
        String name = mList.get(position).getName();
        holder.tv_value.setText(name);
    }

    private RecyclerViewOnItemClickListener onItemClickListener;

    @Override
    public void onClick(View view) {
        // If no listener is registered, taps are ignored.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClickListener(view, (Integer)
                    view.getTag());
        }
    }

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position);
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
}
