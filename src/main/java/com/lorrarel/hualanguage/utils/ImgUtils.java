/*
 * Writes a bitmap as a PNG that the gallery can list. saveImageToGallery first writes a file named
 * by the current time into the shared pictures folder through write, then asks the media scanner
 * to index it. When the folder cannot be made or that write fails, it inserts a media store row
 * instead and compresses into the stream that row opens.
 */
package com.lorrarel.hualanguage.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves images where the user's gallery shows them.
 */
public class ImgUtils {

    /**
     * Saves the bitmap as a PNG in the pictures folder and tells the gallery.
     *
     * @return whether the image was written
     */
    public static Boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        String fileName = System.currentTimeMillis() + ".png";
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs runs only when the folder is missing; if it returns false, the image goes
        // straight to the media store.
        if (dir != null && (dir.exists() || dir.mkdirs())) {
            File file = new File(dir, fileName);
            if (write(bitmap, file)) {
                // The broadcast asks the media scanner to add the new file.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                return true;
            }
        }
        // Where the shared folder cannot be written directly, the media store takes the image.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert returns null when the store refused the row, and nothing has been written
            // then.
            if (uri == null) {
                return false;
            }
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            if (out == null) {
                return false;
            }
            try {
                // The stream is closed in finally whether compress succeeds, returns false or
                // throws.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean write(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The caller gets compress's own result, so a false here sends the image on to the
            // media store.
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
