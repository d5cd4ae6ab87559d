// Stand-in for TuSDK's movie editor options.
package org.lasque.tusdk.video.editor;

import android.graphics.RectF;

import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

public class TuSDKMovieEditorOptions {
    public String moviePath;
    public TuSDKMediaDataSource videoDataSource;
    public TuSDKTimeRange cutTimeRange;
    public float minCutDuration;
    public float maxCutDuration;
    public boolean saveToAlbum = true;
    public String saveToAlbumName;
    public boolean clearAudioDecodeCacheInfoOnDestory;
    public RectF outputRegion;
    public boolean loopingPlay;
    public TuSdkSize outputSize;
    public boolean autoPlay;
    public boolean includeAudioInVideo = true;
}
