/*
 * Clips the image view's drawing to a rounded rectangle the size of the whole view. The corner
 * radius, 8 dp, is turned into pixels once at construction.
 */
package com.lorrarel.hualanguage.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture with rounded corners (the ranking avatars).
 */
public class RoundAnglesImageView extends AppCompatImageView {

    private static final float CORNER_RADIUS_DP = 8f;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundAnglesImageView(Context context) {
        this(context, null);
    }

    public RoundAnglesImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAnglesImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The dp value is scaled by the screen density, so at density 3 the radius is 8 × 3 = 24
        // px.
        radius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shape is rebuilt on every draw so it follows any change of size; reset clears the
        // last frame's rectangle, which would otherwise pile up in the path.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and restoring the canvas keeps the clip to the picture, so drawing done later on
        // the same canvas is not cut.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
