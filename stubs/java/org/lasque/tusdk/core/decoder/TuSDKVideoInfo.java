// Stand-in for TuSDK's video info: the values read from a video track's format.
package org.lasque.tusdk.core.decoder;

import android.media.MediaFormat;

import org.lasque.tusdk.core.utils.image.ImageOrientation;

public class TuSDKVideoInfo {
    public long durationTimeUs;
    public int width;
    public int height;
    public ImageOrientation videoOrientation = ImageOrientation.Up;
    public int iFrameInterval;
    public int fps;
    public int bitrate;
    public boolean existAudioTrack;

    public static TuSDKVideoInfo createWithMediaFormat(MediaFormat format, boolean existAudioTrack) {
        TuSDKVideoInfo info = new TuSDKVideoInfo();
        info.existAudioTrack = existAudioTrack;
        if (format == null) return info;
        if (format.containsKey(MediaFormat.KEY_DURATION)) info.durationTimeUs = format.getLong(MediaFormat.KEY_DURATION);
        if (format.containsKey(MediaFormat.KEY_WIDTH)) info.width = format.getInteger(MediaFormat.KEY_WIDTH);
        if (format.containsKey(MediaFormat.KEY_HEIGHT)) info.height = format.getInteger(MediaFormat.KEY_HEIGHT);
        if (format.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL)) info.iFrameInterval = format.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL);
        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) info.fps = format.getInteger(MediaFormat.KEY_FRAME_RATE);
        if (format.containsKey(MediaFormat.KEY_BIT_RATE)) info.bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
        return info;
    }
}
