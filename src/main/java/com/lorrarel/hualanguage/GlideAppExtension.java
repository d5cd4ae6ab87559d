/*
 * Adds a crossFade option to Glide's generated Drawable request API; Glide's annotation processor
 * reads these annotations and exposes the method, which applies Glide's default cross-fade
 * transition.
 */
package com.lorrarel.hualanguage;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideType;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

@GlideExtension()
public class GlideAppExtension {
    private GlideAppExtension() {
    }

    @GlideType(Drawable.class)
    public static RequestBuilder<Drawable> crossFade(RequestBuilder<Drawable> requestBuilder) {
        return requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
    }
}
