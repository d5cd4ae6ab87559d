// Stand-in for TuSDK's edit result: the video's info, path and media store entry.
package org.lasque.tusdk.core.video;

import org.lasque.tusdk.core.decoder.TuSDKVideoInfo;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;

import java.io.File;

public class TuSDKVideoResult {
    public TuSDKVideoInfo videoInfo;
    public ImageSqlInfo videoSqlInfo;
    public File videoPath;
}
