/*
 * Customizes Glide's setup through the GlideModule interface: applyOptions sets the disk cache and
 * the view tag id, while registerComponents adds no components.
 */
package com.lorrarel.hualanguage;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.lorrarel.hualanguage.config.IBuildConfig;
import com.zenmevik.miaomiao.R;

public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The File's path is joined to DIR_IMG_CACHE by plain string concatenation, with no
        // separator added between them.
        String path = Environment.getExternalStorageDirectory() + IBuildConfig.Path.DIR_IMG_CACHE;
        //设置磁盘缓存Size和缓存位置  这里指定为内部存储卡-自定义缓存地址
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, path, -1673527296L));
        //设置外部存储缓存功能，默认存储在getExternalCacheDir(){sdcard/Android/data/包名/cache/}目录下
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, 50 * 1024 * 1024));
        // Glide then keeps its request under this resource id, so app code calling
        // View.setTag(Object) on the same image view does not overwrite it.
        ViewTarget.setTagId(R.id.glide_tag_id);  //防止tag冲突
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }
}
