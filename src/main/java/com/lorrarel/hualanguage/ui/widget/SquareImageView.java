/*
 * Image view that always measures as a fixed square, ignoring the parent's measure specs. Its side
 * is the value from ToolUtils.getWidthInPx, minus ToolUtils.dip2px of 4 dp, divided by three.
 */
package com.lorrarel.hualanguage.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorrarel.hualanguage.utils.ToolUtils;

public class SquareImageView extends AppCompatImageView {

    int mWidth;
    Context mContext;

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mWidth = ToolUtils.getWidthInPx(mContext);
        // Example: with 1080 and a dip2px result of 12, 1068 / 3 gives 356 for each side.
        mWidth = (mWidth - ToolUtils.dip2px(mContext, 4.0F)) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mWidth, mWidth);
    }
}
