/*
 * Spaces RecyclerView items in a grid of spanCount columns. Adapter position 0 gets no offsets,
 * and the rest are laid out as if they started at index 0. With includeEdge the spacing also runs
 * along the outer left, right and top edges; without it, gaps fall only between items.
 */
package com.lorrarel.hualanguage.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @program: miaomiao
 **/
public class HomeDecoration extends RecyclerView.ItemDecoration {
    // 列数
    private int spanCount;
    // 间距
    private int spacing;
    // 是否包含边缘
    private boolean includeEdge;

    public HomeDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Position 1 maps to 0, position 2 to 1 and so on, so the grid's first column starts right
        // after item 0.
        int newItemPosition = (itemPosition == 0 ? itemPosition : itemPosition - 1);
        // 第几列
        int column = newItemPosition % spanCount;

        if (itemPosition != 0) {
            if (includeEdge) {
                // Example with spanCount 3 and spacing 30: column 0 gets left 30 and right 10,
                // column 1 gets 20 and 20, column 2 gets 10 and 30, so every gap between columns
                // adds up to 30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // 顶部有间距
                if (newItemPosition < spanCount) {
                    outRect.top = spacing;
                }

                // item间距
                outRect.bottom = spacing;
            } else {
                // item间距
                outRect.left = column * spacing / spanCount;
                // With the same numbers and no edges, column 0 gets 0 and 20, column 1 gets 10 and
                // 10, column 2 gets 20 and 0; top spacing applies from the second row on.
                outRect.right = spacing - (column + 1) * spacing / spanCount;

                if (newItemPosition >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
