/*
 * Turns a Uri from a system picker into a file path the app can read. getFromMediaUri tries three
 * sources in order: the Uri's own file path, the DATA column from the media store through
 * queryData, and a byte copy into the cache through copyToCache. Each later source is tried only
 * when the one before gave no readable path. isImageFormat checks a file by decoding only its
 * image header.
 */
package com.lorrarel.hualanguage.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files picked from the system.
 */
public class FileUtil {

    /**
     * The file path of a picked media Uri: a file Uri's own path, the media store's path of a
     * content Uri (picker or document), or else a copy of the content in the app's cache under
     * its display name.
     *
     * @return the path, or null when the Uri cannot be read
     */
    public static String getFromMediaUri(Context context, ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other scheme, such as http, yields null and no copy is tried.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Document id "video:123" names row 123 of the media store's videos.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // An id without exactly one colon leaves path null, so the content is copied instead.
            if (split.length == 2) {
                Uri contentUri = null;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // A kind other than video, image or audio matches no table and also ends in the
                // copy.
                if (contentUri != null) {
                    path = queryData(resolver, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                }
            }
        } else {
            // Other content Uris are asked for their own DATA column, with no selection.
            path = queryData(resolver, uri, null, null);
        }
        // A path the store knows but this app cannot read counts as missing, so a returned store
        // path is always one the app can open.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, resolver, uri);
    }

    /**
     * Reads the DATA column of the first matching row. It returns null when the query throws,
     * gives no row, or lacks the column (index -1).
     */
    private static String queryData(ContentResolver resolver, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, ContentResolver resolver, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            // Only the display name is asked for, so it is column 0 of the result.
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(name)) {
            // Without a display name, a name made only of the digits of the current time is used.
            name = String.valueOf(System.currentTimeMillis());
        }
        // getName drops any directory part of the display name, so "a/b.jpg" lands in the cache as
        // "b.jpg". A later pick with the same name overwrites the earlier copy.
        File file = new File(context.getCacheDir(), new File(name).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream, and only the bytes read are written: a last short
            // chunk of 100 bytes adds exactly 100.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Whether the file decodes as an image (its header is read, not the whole picture).
     */
    public static boolean isImageFormat(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds no pixels are allocated; only the header fields of options are
        // filled.
        options.inJustDecodeBounds = true;
        try (InputStream in = new java.io.FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return false;
        }
        // outMimeType stays null when the decoder recognized no image format, as for a text file.
        return options.outMimeType != null;
    }
}
