package com.lorrarel.hualanguage.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round picture (avatar, QR holder). Until a picture is chosen it shows its placeholder on a
 * light grey disc; updateCircleColor(true), called when the user's picture is set, clears the
 * disc so that only the picture shows.
 */
public class RoundImageView extends AppCompatImageView {

    private static final int EMPTY_CIRCLE_COLOR = Color.parseColor("#EEEEEE");

    private final Path clipPath = new Path();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasImage = false;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(EMPTY_CIRCLE_COLOR);
    }

    /**
     * @param hasImage true once the user's picture is set: the grey disc behind the placeholder
     *                 is no longer drawn
     */
    public void updateCircleColor(boolean hasImage) {
        this.hasImage = hasImage;
        circlePaint.setColor(hasImage ? Color.TRANSPARENT : EMPTY_CIRCLE_COLOR);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (!hasImage) {
            canvas.drawCircle(cx, cy, radius, circlePaint);
        }
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
