// Stand-in for TuSDK's media store helper: no media store entry is written here; a saved video is
// known by its path.
package org.lasque.tusdk.core.utils.sqllite;

import android.content.Context;

import java.io.File;

public class ImageSqlHelper {
    public static ImageSqlInfo saveMp4ToAlbum(Context context, File file) {
        ImageSqlInfo info = new ImageSqlInfo();
        info.path = file.getPath();
        return info;
    }

    public static void notifyRefreshAblum(Context context, ImageSqlInfo info) {
    }
}
