// Stand-in for TuSDK's media decoder base: no media is read here, so no extractor is made and no
// track is found.
package org.lasque.tusdk.core.decoder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

public abstract class TuSDKMediaDecoder {
    protected MediaCodec mVideoDecoder;
    protected MediaExtractor mMediaExtractor;
    protected int mVideoTrackIndex = -1;
    public TuSDKMediaDecoder(TuSDKMediaDataSource dataSource) {
    }

    public abstract MediaCodec getAudioDecoder();

    public abstract MediaCodec getVideoDecoder();

    public void start() {
    }

    public void stop() {
    }

    public void destroy() {
    }

    protected void onDecoderError(int error) {
    }

    public void selectVideoTrack() {
    }

    public void unselectVideoTrack() {
    }

    public void selectAudioTrack() {
    }

    public void unselectAudioTrack() {
    }

    public void seekTo(long timeUs) {
    }

    public void destroyExtractor() {
        mMediaExtractor = null;
    }

    public MediaExtractor createMediaExtractor() {
        return null;
    }

    public int findVideoTrack() {
        return -1;
    }

    public int findAudioTrack() {
        return -1;
    }

    public MediaFormat getVideoTrackFormat() {
        return null;
    }

    public MediaFormat getAudioTrackFormat() {
        return null;
    }

    public MediaCodec createVideoDecoder(Surface surface) {
        return null;
    }
}
