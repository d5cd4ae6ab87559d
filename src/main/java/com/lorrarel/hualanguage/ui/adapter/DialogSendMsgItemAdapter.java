/*
 * Lists message strings with their row index and lets a listener pick one. The adapter is itself
 * the click handler for every row: onCreateViewHolder attaches it once per holder, and
 * onBindViewHolder tags the row with its current position. onClick reads that tag back, records it
 * as the clicked position, redraws all rows, and then forwards the view and position.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevik.miaomiao.R;

import java.util.List;

public class DialogSendMsgItemAdapter extends RecyclerView.Adapter<DialogSendMsgItemAdapter.ViewHolder> implements View.OnClickListener{
    List<String> mList;
    Context mContext;
    private RecyclerViewOnItemClickListener onItemClickListener;
    /**
     * Holds the position read from the tapped row's tag; it starts at 0 and changes only inside
     * onClick.
     */
    private int clickPosition = 0;

    public void setDataSource(List<String> list){
        this.mList = list;
        this.notifyDataSetChanged();
    }

    public DialogSendMsgItemAdapter(Context context, List<String> data){
        mContext = context;
        mList = data;
    }

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener listener){
        onItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener nothing happens, so taps made before
        // setRecyclerViewOnItemClickListener leave clickPosition unchanged.
        if(onItemClickListener != null)
        {
            clickPosition = (Integer)v.getTag();
            notifyDataSetChanged();
            onItemClickListener.onItemClickListener(v,(Integer)v.getTag());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_msg_content,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.v_item_position.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = mList.get(position);
        // The tag is rewritten on every bind because holders are recycled; the shared onClick
        // relies on it to know which row was tapped.
        holder.v_item_position.setTag(position);
        // Shows the zero-based index, so the first message is labelled 0.
        holder.tv_position.setText(String.valueOf(position));
        holder.tv_msg_item.setText(item);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private LinearLayout v_item_position;
        private TextView tv_position;
        private TextView tv_msg_item;
        public ViewHolder(View root) {
            super(root);
            this.root = root;
            v_item_position = root.findViewById(R.id.v_item_position);
            tv_position = root.findViewById(R.id.tv_position);
            tv_msg_item = root.findViewById(R.id.tv_msg_item);
        }
    }
    public interface RecyclerViewOnItemClickListener{
        void onItemClickListener(View view, int position);
    }
}
