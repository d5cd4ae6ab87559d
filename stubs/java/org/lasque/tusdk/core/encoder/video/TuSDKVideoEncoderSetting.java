// Stand-in for TuSDK's video encoder settings: a size, a quality and a key frame interval.
package org.lasque.tusdk.core.encoder.video;

import org.lasque.tusdk.core.struct.TuSdkSize;

public class TuSDKVideoEncoderSetting {
    public TuSdkSize videoSize;
    public VideoQuality videoQuality = VideoQuality.DEFAULT;
    public int mediacodecAVCIFrameInterval;

    public static TuSDKVideoEncoderSetting getDefaultRecordSetting() {
        return new TuSDKVideoEncoderSetting();
    }

    public enum VideoQuality {
        DEFAULT
    }
}
