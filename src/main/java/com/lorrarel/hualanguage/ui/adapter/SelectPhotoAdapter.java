/*
 * Shows a user's album photos in a RecyclerView with a lock marker and a review-state label on
 * each. setRefreshData replaces the adapter's own list and redraws it. onBindViewHolder tags each
 * root view with its position and fills the row through initItemValue. The adapter handles clicks
 * for every root view, and onClick uses the tag to look up that photo's status and src, then
 * passes them with the position to the registered listener.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.bean.PhotoGetListBean;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoAdapter extends RecyclerView.Adapter<SelectPhotoAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<PhotoGetListBean.ListBean> mList;
    private RecyclerViewOnItemClickListener onItemClickListener;

    /**
     * 构造方法
     */
    public SelectPhotoAdapter(Context context) {
        this.mContext = context;
        // The adapter owns this list; setRefreshData copies the caller's elements into it rather
        // than keeping the caller's list.
        mList = new ArrayList<>();
    }

    public void setRefreshData(List<PhotoGetListBean.ListBean> mReceiveList) {
        // Clearing before addAll replaces the whole set instead of appending to it; a null list
        // makes addAll throw NullPointerException after the clear has already emptied the adapter.
        mList.clear();
        mList.addAll(mReceiveList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 初始化数据
     */
    private void initItemValue(SelectPhotoAdapter.ViewHolder holder, PhotoGetListBean.ListBean item) {
        String imageId = item.getSrc();
        //照片状态
        String photostate = item.getStatus();
        //照片是否锁定(1解锁)
        if (!TextUtils.isEmpty(item.getType())) {
            if ("1".equals(item.getType())) {//正常显示
                holder.iv_lockphoto.setVisibility(View.GONE);
            } else {//显示锁
                holder.iv_lockphoto.setVisibility(View.VISIBLE);
            }
        }

        //状态显示
        final String suspend = "0", delegating = "1", preparespend = "2", dispensing = "3";//定义状态
        //suspend：审核失败，preparespend：审核中
        switch (photostate) {
            case suspend:
                holder.tv_state.setVisibility(View.VISIBLE);
                holder.tv_state.setText(mContext.getResources().getString(R.string.item_audit_failure));
                break;
            case delegating:
                holder.tv_state.setVisibility(View.GONE);
                break;
            case preparespend:
                holder.tv_state.setVisibility(View.VISIBLE);
                holder.tv_state.setText(mContext.getResources().getString(R.string.item_pending_review));
                break;
            case dispensing:
                holder.tv_state.setVisibility(View.GONE);
                break;
        }
        //加载图片
        GlideUtils.getInstance().load(mContext, imageId, holder.iv_album);
    }

    @NonNull
    @Override
    public SelectPhotoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_album, parent, false);
        SelectPhotoAdapter.ViewHolder holder = new ViewHolder(view);
        holder.root.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectPhotoAdapter.ViewHolder holder, int position) {
        PhotoGetListBean.ListBean data = mList.get(position);
        // The tag records the position this holder was last bound to, and onClick reads it back to
        // find the photo.
        holder.root.setTag(position);
        initItemValue(holder, data);
    }

    /**
     * 列表点击事件
     */
    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            view.getTag();
            // The tag is an autoboxed Integer, so the cast gives the position, which also indexes
            // mList for the status and src passed to the listener; clicks do nothing while no
            // listener is set.
            onItemClickListener.onItemClickListener(view, (int) view.getTag(), mList.get((int) view.getTag()).getStatus(), mList.get((int) view.getTag()).getSrc());
        }
    }

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position, String status, String url);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private ImageView iv_album;
        private TextView tv_state;
        /**
         * Held as a plain View because only its visibility is changed.
         */
        private View iv_lockphoto;

        public ViewHolder(View view) {
            super(view);
            this.root = view;
            iv_album = view.findViewById(R.id.iv_album);
            tv_state = view.findViewById(R.id.tv_state);
            iv_lockphoto = view.findViewById(R.id.iv_lockphoto);
        }
    }

}
