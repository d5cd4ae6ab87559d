// Stand-in for TuSDK's surface encoder: no video is encoded here, so its settings have nothing to act
// on and are not kept.
package org.lasque.tusdk.core.seles.video;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaFormat;

import org.lasque.tusdk.core.encoder.TuSDKVideoDataEncoderDelegate;
import org.lasque.tusdk.core.encoder.video.TuSDKVideoEncoderSetting;
import org.lasque.tusdk.core.seles.sources.SelesOutInput;
import org.lasque.tusdk.core.utils.TuSdkWaterMarkOption;

public class SelesSurfaceTextureEncoder extends SelesOutInput implements SelesSurfaceEncoderInterface {

    protected void onVideoEncoderStarted(MediaFormat mediaFormat) {
    }

    public void setDefaultVideoQuality(int fps, int bitrate) {
    }

    public void setVideoEncoderSetting(TuSDKVideoEncoderSetting setting) {
    }

    public void setOutputRegion(RectF region) {
    }

    public void setWaterMarkImage(Bitmap image) {
    }

    public void setWaterMarkPosition(TuSdkWaterMarkOption.WaterMarkPosition position) {
    }

    /**
     * Dropped in this stub, so no callback fires; TuSDK's encoder reports its format and encoded
     * frames to the delegate.
     */
    public void setDelegate(TuSDKVideoDataEncoderDelegate delegate) {
    }

    @Override
    public void setRunning(boolean running, int fps) {
    }

    @Override
    public void stopRecording() {
    }

    @Override
    public void destroy() {
    }
}
