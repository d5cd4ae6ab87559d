/*
 * Loads images into views through Glide, from one shared instance that holds no state. Each load
 * first passes its context through with, which drops the request for a null context or a finishing
 * or destroyed activity. The plain, preview, round and avatar loads differ only in their
 * RequestOptions. The blur loads apply BlurTransformation, which center-crops, shrinks by
 * SAMPLING, box-blurs twice and returns the small bitmap. Its equals, hashCode and disk key give
 * every blur load one shared cache identity.
 */
package com.lorrarel.hualanguage.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Image loading for the screens. Locked photos and videos go through the blur loads, so that what
 * the viewer has not unlocked stays unreadable.
 */
public class GlideUtils {

    private static GlideUtils instance;

    private GlideUtils() {
    }

    /**
     * Made lazily on the first call; synchronized so two threads cannot each create an instance.
     */
    public static synchronized GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    /**
     * Glide refuses a destroyed activity; such a load is dropped.
     */
    private static RequestManager with(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
        }
        // Non-activity contexts, such as the application context, go straight to Glide.
        return Glide.with(context);
    }

    /**
     * Plain load, cropped to fill the view.
     */
    public void load(Context context, String url, ImageView imageView) {
        RequestManager manager = with(context);
        // A dropped load leaves the view as it was; nothing is shown or cleared.
        if (manager == null) return;
        manager.load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    /**
     * A clear photo in full, as on the preview pages.
     */
    public void previewImageLoad(Context context, String url, ImageView imageView) {
        RequestManager manager = with(context);
        if (manager == null) return;
        manager.load(url).apply(new RequestOptions().fitCenter()).into(imageView);
    }

    /**
     * A locked photo: cropped, then blurred.
     */
    public void loadBlurTrans(Context context, String url, ImageView imageView) {
        RequestManager manager = with(context);
        if (manager == null) return;
        // bitmapTransform replaces the default options, so the crop happens inside
        // BlurTransformation and not through centerCrop.
        manager.load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation())).into(imageView);
    }

    /**
     * A clear video cover.
     */
    public void welfareLoad(Context context, String url, ImageView imageView) {
        // This shares load's options, as recommendLoad does, so a change to load also changes
        // video covers and recommended portraits.
        load(context, url, imageView);
    }

    /**
     * A locked video cover: cropped, then blurred.
     */
    public void loadWelfareBlurTrans(Context context, String url, ImageView imageView) {
        loadBlurTrans(context, url, imageView);
    }

    /**
     * The round head of the video's owner.
     */
    public void welfareHeadLoad(Context context, String url, ImageView imageView) {
        RequestManager manager = with(context);
        if (manager == null) return;
        manager.load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * A recommended user's portrait.
     */
    public void recommendLoad(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * An avatar into a CircleImageView, which cannot show Glide's cross-fade, so without animation.
     */
    public void loadDefault(Context context, String url, CircleImageView imageView) {
        RequestManager manager = with(context);
        if (manager == null) return;
        manager.load(url).apply(new RequestOptions().dontAnimate()).into(imageView);
    }

    /**
     * Must run on the main thread (the fragments call it from onDestroy).
     */
    public void clearImageMemoryCache(Context context) {
        if (context == null) return;
        Glide.get(context).clearMemory();
    }

    /**
     * Glide clears the disk cache only off the main thread.
     */
    public void clearImageDiskCache(Context context) {
        if (context == null) return;
        // Using the application context keeps the thread from holding an activity. Each call
        // starts a new thread and signals no completion.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        }).start();
    }

    /**
     * Center crop, then a box blur on a copy scaled down by SAMPLING.
     */
    private static class BlurTransformation extends BitmapTransformation {
        /**
         * ID feeds hashCode and the disk cache key, so cached blurs made with other RADIUS or
         * SAMPLING values keep matching as long as ID stays the same.
         */
        private static final String ID = "com.lorrarel.hualanguage.utils.GlideUtils.BlurTransformation";
        private static final int RADIUS = 8;
        private static final int SAMPLING = 4;

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            // Each side is divided by SAMPLING with a floor of 1 pixel: a 400x300 crop becomes
            // 100x75, and a 3x3 crop becomes 1x1.
            int width = Math.max(1, cropped.getWidth() / SAMPLING);
            int height = Math.max(1, cropped.getHeight() / SAMPLING);
            Bitmap small = Bitmap.createScaledBitmap(cropped, width, height, true);
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            // Each call averages 2*RADIUS+1 = 17 pixels per direction; running it twice softens
            // the hard edges of a single box.
            boxBlur(pixels, width, height, RADIUS);
            boxBlur(pixels, width, height, RADIUS);
            // The result keeps the reduced size (100x75 in the example above), not outWidth by
            // outHeight.
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            // createScaledBitmap can return its source itself, and that bitmap must not be
            // recycled here.
            if (small != cropped) {
                small.recycle();
            }
            return result;
        }

        /**
         * One horizontal and one vertical pass of a running-average blur.
         */
        private static void boxBlur(int[] pixels, int width, int height, int radius) {
            // out is scratch space: the horizontal pass writes into it, and the vertical pass
            // writes the final values back into pixels.
            int[] out = new int[pixels.length];
            blurPass(pixels, out, width, height, radius, true);
            blurPass(out, pixels, width, height, radius, false);
        }

        private static void blurPass(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            for (int line = 0; line < lines; line++) {
                long a = 0, r = 0, g = 0, b = 0;
                int count = 0;
                // The first window, for position 0, covers -radius..radius. clamp repeats the edge
                // pixel there, so with radius 8 the first pixel counts 9 times among the 17.
                for (int i = -radius; i <= radius; i++) {
                    int c = in[index(line, clamp(i, length), width, horizontal)];
                    // Alpha uses the unsigned shift, so an alpha of 0xFF gives 255 instead of a
                    // negative value.
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                    count++;
                }
                for (int i = 0; i < length; i++) {
                    // Each sum is divided by count, which stays 17 for radius 8 because every step
                    // removes one pixel and adds one.
                    out[index(line, i, width, horizontal)] = (int) ((a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count));
                    // The window slides: the pixel at i-radius leaves and the one at i+radius+1
                    // enters, both clamped to the line, so each step costs the same however large
                    // the radius.
                    int cOut = in[index(line, clamp(i - radius, length), width, horizontal)];
                    int cIn = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                    a += (cIn >>> 24) - (cOut >>> 24);
                    r += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                    g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                    b += (cIn & 0xff) - (cOut & 0xff);
                }
            }
        }

        private static int clamp(int i, int length) {
            return i < 0 ? 0 : (i >= length ? length - 1 : i);
        }

        private static int index(int line, int i, int width, boolean horizontal) {
            // Horizontal lines are rows, giving line*width+i; vertical lines are columns, giving
            // i*width+line, with i as the row.
            return horizontal ? line * width + i : i * width + line;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Glide folds these bytes into the disk cache key, which keeps blurred results apart
            // from plain loads of the same url.
            messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        }
    }
}
