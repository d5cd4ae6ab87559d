// Stand-in for TuSDK's surface encoder: keeps its settings; no video is encoded here.
package org.lasque.tusdk.core.seles.video;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaFormat;

import org.lasque.tusdk.core.encoder.TuSDKVideoDataEncoderDelegate;
import org.lasque.tusdk.core.encoder.video.TuSDKVideoEncoderSetting;
import org.lasque.tusdk.core.seles.sources.SelesOutInput;
import org.lasque.tusdk.core.utils.TuSdkWaterMarkOption;

public class SelesSurfaceTextureEncoder extends SelesOutInput implements SelesSurfaceEncoderInterface {
    private boolean running;
    private int fps;
    private int bitrate;
    private TuSDKVideoEncoderSetting videoEncoderSetting;
    private RectF outputRegion;
    private Bitmap waterMarkImage;
    private TuSdkWaterMarkOption.WaterMarkPosition waterMarkPosition;
    private TuSDKVideoDataEncoderDelegate delegate;

    protected void onVideoEncoderStarted(MediaFormat mediaFormat) {
    }

    public void setDefaultVideoQuality(int fps, int bitrate) {
        this.fps = fps;
        this.bitrate = bitrate;
    }

    public void setVideoEncoderSetting(TuSDKVideoEncoderSetting setting) {
        videoEncoderSetting = setting;
    }

    public void setOutputRegion(RectF region) {
        outputRegion = region;
    }

    public void setWaterMarkImage(Bitmap image) {
        waterMarkImage = image;
    }

    public void setWaterMarkPosition(TuSdkWaterMarkOption.WaterMarkPosition position) {
        waterMarkPosition = position;
    }

    public void setDelegate(TuSDKVideoDataEncoderDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setRunning(boolean running, int fps) {
        this.running = running;
    }

    @Override
    public void stopRecording() {
        running = false;
    }

    @Override
    public void destroy() {
        running = false;
        delegate = null;
    }
}
