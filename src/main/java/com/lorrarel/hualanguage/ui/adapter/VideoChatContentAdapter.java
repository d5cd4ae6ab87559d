/*
 * Shows chat messages in a RecyclerView, and each row puts the sender's nickname in one of two
 * labels chosen by the message type, next to the message text. onCreateViewHolder inflates each
 * row and makes this adapter the click listener of its root view. onBindViewHolder stores the
 * adapter position as that root's tag, and onClick reads the tag back to report the tapped
 * position to the listener given through setRecyclerViewOnItemClickListener. setDataSource swaps
 * the backing list and redraws everything.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.bean.VideoChatContentBean;
import com.zenmevik.miaomiao.R;

import java.util.List;

public class VideoChatContentAdapter extends RecyclerView.Adapter<VideoChatContentAdapter.ViewHolder> implements View.OnClickListener {
    Activity mContext;
    List<VideoChatContentBean> mList;
    private RecyclerViewOnItemClickListener onItemClickListener;

    /**
     * Keeps the passed list reference instead of copying it, so later changes to that list appear
     * on the next bind; notifyDataSetChanged rebinds all rows.
     */
    public void setDataSource(List<VideoChatContentBean> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    public VideoChatContentAdapter(Activity context, List<VideoChatContentBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_chat_msg, viewGroup, false);
        ViewHolder vHolder = new ViewHolder(view);
        // One listener instance serves every row. The tapped row is identified by the tag set in
        // onBindViewHolder, not by the holder.
        vHolder.root.setOnClickListener(this);
        return vHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The tag is rewritten on every bind because recycled holders move between positions;
        // onClick casts it back to int.
        holder.root.setTag(position);
        //设置显示值
        VideoChatContentBean videoChatContentBean = mList.get(position);
        // Type 1 fills the women label and hides the men label, and type 2 does the reverse. The
        // content text is set in both branches.
        switch (videoChatContentBean.getType()) {

            case 1://女生
                holder.tv_man.setVisibility(View.GONE);
                holder.tv_women.setVisibility(View.VISIBLE);
                holder.tv_women.setText(videoChatContentBean.getNickname());
                holder.tv_content.setText(videoChatContentBean.getContent());
                break;
            case 2://男生
                holder.tv_man.setVisibility(View.VISIBLE);
                holder.tv_women.setVisibility(View.GONE);
                holder.tv_man.setText(videoChatContentBean.getNickname());
                holder.tv_content.setText(videoChatContentBean.getContent());
                break;

        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private TextView tv_man;
        private TextView tv_women;
        private TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            tv_man = (TextView) root.findViewById(R.id.tv_man);
            tv_women = (TextView) root.findViewById(R.id.tv_women);
            tv_content = (TextView) root.findViewById(R.id.tv_content);
        }
    }

    /**
     * 自定义点击监听
     */
    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are ignored.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClickListener(v, (int) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // mList has to be non-null from construction on, because the item count is read straight
        // from it.
        return mList.size();
    }
}
