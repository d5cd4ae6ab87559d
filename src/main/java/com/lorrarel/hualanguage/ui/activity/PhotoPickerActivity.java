/*
 * Lists image file paths in a three-column grid and hands a chosen set back to the caller.
 * initData reads the limit and attaches the adapter, then loadImages fills mList from a MediaStore
 * query and refreshes the grid. Each tap goes through onPhotoClick, which toggles that path in
 * selectedList. The tap that brings the count up to the limit sets RESULT_OK with the list and
 * finishes the screen. Back finishes without setResult, so the caller gets RESULT_CANCELED.
 */
package com.lorrarel.hualanguage.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图界面: a grid of the device's images from MediaStore. Started for a result with
 * "max_num" (how many images may be picked); once that many are ticked the paths go back as the
 * string list "picker_result".
 */
public class PhotoPickerActivity extends BaseActivity<BasePresenter> {
    /**
     * Read once in initData; a missing extra counts as 1.
     */
    private static final String EXTRA_MAX_NUM = "max_num";
    /**
     * Key of the ArrayList<String> of picked paths in the result intent.
     */
    private static final String EXTRA_RESULT = "picker_result";

    private LinearLayout vBack;
    private TextView tvTitle;
    /**
     * Shown only when loadImages ends with no paths.
     */
    private LinearLayout linEmpty;
    private RecyclerView mRecyclerView;

    /**
     * Paths in grid order; an adapter position is an index into this list.
     */
    private final List<String> mList = new ArrayList<>();
    /**
     * Picked paths in tap order, handed as they are to the result intent. contains and remove
     * compare by String equality.
     */
    private final ArrayList<String> selectedList = new ArrayList<>();
    /**
     * Always 1 or more once initData has run.
     */
    private int maxNum;
    private PhotoAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_picker;
    }

    @Override
    protected BasePresenter loadPresenter() {
        // There is no presenter, and nothing in this screen calls mPresenter.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        vBack = findView(R.id.v_back);
        tvTitle = findView(R.id.tv_title);
        linEmpty = findView(R.id.lin_empty);
        mRecyclerView = findView(R.id.recycler_view);
    }

    @Override
    protected void initListener() {
        vBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(R.string.photo_picker_title);
        // Every caller asks for one image; fewer than one would never return.
        maxNum = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_NUM, 1));

        // Three cells per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new PhotoAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // This must come after setAdapter, because loadImages calls mAdapter.notifyDataSetChanged
        // and would throw while mAdapter is still null.
        loadImages();
    }

    /**
     * Newest first. Rows without a file path are skipped, since callers open the path itself.
     */
    private void loadImages() {
        // Cleared first, so running the load again does not list every path twice.
        mList.clear();
        // Only the file path column is asked for, since nothing else is shown or returned.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // The query may return a null cursor, which leaves the list empty and shows the empty
            // view.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                // This throws IllegalArgumentException if the column is absent. The catch below
                // handles that like any other failure.
                int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    if (!TextUtils.isEmpty(path)) {
                        mList.add(path);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException without storage permission, is only logged.
            // The grid then shows whatever rows were read before it.
            L.e("loadImages --- " + e.toString());
        } finally {
            if (cursor != null) {
                // Closed in finally, so the cursor is released on both the normal and the failing
                // path.
                cursor.close();
            }
        }
        // Runs on every outcome, so the grid and the empty view always match the final mList.
        mAdapter.notifyDataSetChanged();
        linEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Worked example with maxNum 3: taps on A, B, A leave [B]. Taps on C then D give [B, C, D],
     * and the screen returns with them. With maxNum 1, the first tap returns at once.
     */
    private void onPhotoClick(int position) {
        String path = mList.get(position);
        if (selectedList.contains(path)) {
            selectedList.remove(path);
        } else {
            selectedList.add(path);
        }
        // Rebinds only this cell, so its tick appears or disappears.
        mAdapter.notifyItemChanged(position);
        // One tap adds at most one path, so the size reaches maxNum exactly on the tap that
        // completes the pick.
        if (selectedList.size() >= maxNum) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(EXTRA_RESULT, selectedList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void otherViewClick(View view) {
        if (view.getId() == R.id.v_back) {
            finish();
        }
    }

    /**
     * Reads mList and selectedList of the enclosing activity directly; it keeps no data of its
     * own.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

        @NonNull
        @Override
        public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_picker, parent, false);
            return new PhotoHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final PhotoHolder holder, int position) {
            String path = mList.get(position);
            GlideUtils.getInstance().load(PhotoPickerActivity.this, path, holder.ivPhoto);
            // The tick is worked out again on every bind, because a recycled holder may still show
            // the state of another path.
            holder.vSelected.setVisibility(selectedList.contains(path) ? View.VISIBLE : View.GONE);
            // A new listener is set on every bind, replacing the one left on the recycled view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than taken from the bind.
                    // NO_POSITION means the item is being removed or laid out, and the tap is
                    // dropped.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        onPhotoClick(current);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class PhotoHolder extends RecyclerView.ViewHolder {
            ImageView ivPhoto;
            View vSelected;

            PhotoHolder(View itemView) {
                super(itemView);
                ivPhoto = itemView.findViewById(R.id.iv_photo);
                vSelected = itemView.findViewById(R.id.v_selected);
            }
        }
    }
}
