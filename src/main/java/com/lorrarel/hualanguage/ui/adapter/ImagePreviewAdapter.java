/*
 * Shows a row of bitmap previews and keeps one of them framed as selected. onCreateViewHolder
 * inflates each cell and makes the adapter the click handler of its image. onBindViewHolder tags
 * each image with its position, sets its bitmap and frame, and records the ImageView in mImage. A
 * click reads the tag, stores it in selected, reframes every recorded image through selectedImage
 * and passes the position to the registered listener. Binding and clicking share mImage and
 * selected, so reframing reaches only images that have been bound at least once.
 */
package com.lorrarel.hualanguage.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewAdapter extends RecyclerView.Adapter<ImagePreviewAdapter.ViewHolder> implements View.OnClickListener {

    Context mContext;
    /**
     * 预览图数据源
     */
    List<Bitmap> mList;
    private RecyclerViewOnItemClickListener onItemClickListener;
    /**
     * 声明图片控件，保存選中效果
     */
    List<ImageView> mImage = new ArrayList<>();
    /**
     * 选中第一张图片
     */
    int selected = 0;

    /**
     * 构造方法
     */
    public ImagePreviewAdapter(Context mContext, List<Bitmap> mList) {
        this.mContext = mContext;
        this.mList = mList;

    }

    /**
     * 刷新预览图
     *
     * @param list
     */
    public void setDataSource(List<Bitmap> list) {
        // Only the reference is replaced, so the adapter reads whatever list the caller passes
        // from then on.
        mList = list;
        notifyDataSetChanged();

    }

    /**
     * 加载预览图
     */
    @Override
    public ImagePreviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_preview, parent, false);
        ImagePreviewAdapter.ViewHolder holder = new ViewHolder(view);
        // One adapter instance handles clicks for every cell; the position comes from the tag set
        // at bind time.
        holder.iv_image.setOnClickListener(this);
        return holder;
    }


    /**
     * Template default initialization
     */
    @Override
    public void onBindViewHolder(ImagePreviewAdapter.ViewHolder holder, final int position) {
        //Set default selected images
        if (position == 0) {
            selected = 0;
            selectedImage(0);
        }
        holder.iv_image.setTag(position);
        // Recycled views get their frame from selected here: with selected 2, position 2 gets the
        // frame and any other position gets resource 0, which removes it.
        holder.iv_image.setBackgroundResource(position == selected ? R.drawable.color_frame_video_pink2 : 0);
        holder.iv_image.setImageBitmap(mList.get(position));
        // Each view is kept once. selectedImage matches views by the position in their tag.
        if (!mImage.contains(holder.iv_image)) {
            mImage.add(holder.iv_image);
        }
    }

    /**
     * 获取列表长度
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // The tag is an autoboxed Integer set in onBindViewHolder, so the cast yields the
            // bound position; the selection changes only while a listener is registered.
            selected = (int) view.getTag();
            selectedImage((int) view.getTag());
            onItemClickListener.onItemClickListener(view, (int) view.getTag());
        }
    }

    /**
     * 选中状态
     *
     * @param index
     */
    public void selectedImage(int index) {
        // Highlights the image whose tag holds the given position and clears every other one.
        // Resource 0 removes the background.
        for (ImageView imageView : mImage) {
            // Integer.equals compares by value, so a tag of 3 matches index 3, and a view whose
            // tag is null never matches.
            if (Integer.valueOf(index).equals(imageView.getTag())) {
                imageView.setBackgroundResource(R.drawable.color_frame_video_pink2);
            } else {
                imageView.setBackgroundResource(0);
            }
        }
    }

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private ImageView iv_image;

        public ViewHolder(View view) {
            super(view);
            this.root = view;
            iv_image = view.findViewById(R.id.iv_image);
        }
    }
}
