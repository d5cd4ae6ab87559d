// Stand-in for TuSDK's album helper: a video file in the public Movies folder, named from the time
// or placed in the named album folder.
package org.lasque.tusdk.core.utils.image;

import android.os.Environment;

import org.lasque.tusdk.core.utils.StringHelper;

import java.io.File;

public class AlbumHelper {
    public static File getAlbumVideoFile() {
        return getAlbumVideoFile(null);
    }

    public static File getAlbumVideoFile(String albumName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (StringHelper.isNotBlank(albumName)) dir = new File(dir, albumName);
        return new File(dir, String.format("lsq_%s.mp4", StringHelper.timeStampString()));
    }
}
