// Stand-in for TuSDK's movie writer: keeps its tracks and state; no file is written here, so the
// path, format and delegate have nothing to act on.
package org.lasque.tusdk.video.editor;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class TuSDKMovieWriter implements TuSDKMovieWriterInterface {
    private MediaFormat audioFormat;
    private MediaFormat videoFormat;
    private boolean started;

    private TuSDKMovieWriter() {
    }

    public static TuSDKMovieWriter create(String outputPath, MovieWriterOutputFormat format) {
        return new TuSDKMovieWriter();
    }

    public void setDelegate(TuSDKMovieWriterDelegate delegate) {
    }

    public boolean canAddAudioTrack() {
        return !started && audioFormat == null;
    }

    public boolean canAddVideoTrack() {
        return !started && videoFormat == null;
    }

    public boolean hasAudioTrack() {
        return audioFormat != null;
    }

    public boolean hasVideoTrack() {
        return videoFormat != null;
    }

    public void addAudioTrack(MediaFormat format) {
        audioFormat = format;
    }

    public void addVideoTrack(MediaFormat format) {
        videoFormat = format;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Samples are discarded here, and start only sets a flag; TuSDK's writer muxes them into the
     * file at the output path.
     */
    public void writeAudioSampleData(ByteBuffer buffer, MediaCodec.BufferInfo info) {
    }

    public void writeVideoSampleData(ByteBuffer buffer, MediaCodec.BufferInfo info) {
    }

    public interface TuSDKMovieWriterDelegate {
        void onFirstVideoSampleDataWrited(long presentationTimeUs);

        void onProgressChanged(float progress, long presentationTimeUs);
    }
}
