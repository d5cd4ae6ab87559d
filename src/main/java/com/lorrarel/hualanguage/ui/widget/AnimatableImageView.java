/*
 * Runs an image view's animated drawable only while the view is attached and visible. Construction
 * picks the Animatable from the image drawable, or else from the background, and keeps it in
 * mDrawable. Attach and detach start and stop it, and so do visibility changes, whether set on
 * this view directly or reported through the view tree. The attached flag is set only after the
 * attach callback has started the animation, so visibility reports from the tree cannot start it
 * before attach or after detach.
 */
package com.lorrarel.hualanguage.ui.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 控制 image 的动画开启和播放
 */
public class AnimatableImageView extends AppCompatImageView {

    private boolean mAttachedToWindow;
    private Animatable mDrawable;

    public AnimatableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimatableImageView(Context context, int drawableResId) {
        super(context);
        // The resource is set before init so that getDrawable already returns it when init looks
        // for an Animatable.
        setImageResource(drawableResId);
        init();
    }

    private void init() {
        // The image drawable wins, and the background is checked only when the image is not
        // Animatable; if neither is, mDrawable stays null and every later start or stop is
        // skipped.
        if (!setAnimatable(getDrawable())) {
            setAnimatable(getBackground());
        }
    }

    private boolean setAnimatable(final Drawable drawable) {
        if (drawable instanceof Animatable) {
            mDrawable = (Animatable) drawable;
            return true;
        }
        return false;
    }

    @Override
    public void setVisibility(int visibility) {
        // A call that repeats the current visibility returns early, so it neither calls super nor
        // touches the animation.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (mDrawable != null) {
                if (visibility == GONE || visibility == INVISIBLE) {
                    mDrawable.stop();
                } else {
                    mDrawable.start();
                }
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mAttachedToWindow && mDrawable != null) {
            if (visibility == GONE || visibility == INVISIBLE) {
                mDrawable.stop();
            } else {
                mDrawable.start();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDrawable != null) {
            mDrawable.start();
        }
        mAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDrawable != null) {
            mDrawable.stop();
        }
        mAttachedToWindow = false;
    }
}
