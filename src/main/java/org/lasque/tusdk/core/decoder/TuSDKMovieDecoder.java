/*
 * Plays a video file through MediaCodec on a worker thread, pacing rendered frames to wall-clock
 * time and reporting info, progress, frames, raw audio samples and completion to a delegate. The
 * public start, stop and destroy calls only post messages to a Handler, which builds the extractor
 * and video decoder and launches MovieDecoderThread, or stops it and tears things down. prepare is
 * expected before start, because the handler reads the surface when it creates the decoder and the
 * worker reads the time ranges and audio flag while decoding. The worker seeks to the playground
 * range start, else the time range start, else 0, and decodes until end of stream or range end,
 * repeating while looping. It then reads audio samples straight from the extractor. The running
 * flag and presentation timestamps are shared between the handler thread and the worker.
 */
package org.lasque.tusdk.core.decoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import java.nio.ByteBuffer;

import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.video.editor.TuSDKTimeRange;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

/**
 * TuSDK 电影解码实现
 */
@TargetApi(16)
public class TuSDKMovieDecoder extends TuSDKMediaDecoder {
    /**
     * TuSDK 电影解码实现
     *
     * @param dataSource 媒体文件
     */
    public TuSDKMovieDecoder(TuSDKMediaDataSource dataSource) {
        super(dataSource);
    }

    /**
     * 电影解码实现
     *
     * @param filePath 文件路径
     */
    public TuSDKMovieDecoder(String filePath) {
        this(TuSDKMediaDataSource.create(filePath));
    }

    /**
     * True only when prepare was given a time range and that range reports itself valid.
     */
    private boolean isTimeRangeValid() {
        return this.getTimeRange() != null && this.getTimeRange().isValid();
    }

    /**
     * The playground range is used only when it is valid and, if a valid time range exists, lies
     * inside it; without a time range its end is compared with getVideoDuration, which is whole
     * seconds truncated (12.9 s of video gives 12).
     */
    private boolean isPlaygroundRangeValid() {
        if (this.playgroundTimeRange != null && this.playgroundTimeRange.isValid()) {
            if (!this.isTimeRangeValid()) {
                return this.playgroundTimeRange.end <= this.getVideoDuration();
            }
            return this.getTimeRange().contains(this.playgroundTimeRange);
        }
        return false;
    }

    /**
     * Does nothing unless running. It clears running first so both worker loops exit, then
     * interrupts the worker and joins it, which blocks the handler's thread until the worker
     * returns, and only then stops the base decoder.
     */
    private void stopDecoding() {
        if (!this.running) return;
        this.running = false;
        if (this.decoderThread != null) {
            this.decoderThread.interrupt();
            try {
                this.decoderThread.join();
                this.decoderThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.stop();
    }

    /**
     * Elapsed time in seconds, from microsecond values: the gap between the current and the first
     * output timestamp of this pass, plus the playground start measured from the time range start.
     * Example: time range start 2,000,000, playground start 5,000,000, first frame 5,000,000,
     * current 7,500,000 gives 2.5 + 3.0 = 5.5 s. Without a playground range the offset is 0.
     */
    private float getElapsedSeconds() {
        float currentMS = (float) this.currentPresentationTimeUS - (float) this.startPresentationTimeUS;
        float startMS = 0;
        if (this.isPlaygroundRangeValid()) {
            startMS = this.playgroundTimeRange.getStartTimeUS();
        }
        if (this.getTimeRange() != null && this.getTimeRange().isValid() && startMS > this.getTimeRange().getStartTimeUS()) {
            startMS = startMS - this.getTimeRange().getStartTimeUS();
        }
        return currentMS / 1000000F + startMS / 1000000F;
    }
    /**
     * Read by the worker after each video pass; when false the worker leaves its outer loop after
     * one pass.
     */
    private boolean looping = false;
    /**
     * When true, the end of video does not fire onDecoderComplete; completion is reported after
     * the audio samples are handed over.
     */
    private boolean audioEnabled;
    /**
     * Volatile because the handler thread writes it and the worker polls it on every loop
     * iteration.
     */
    private volatile boolean running;

    /**
     * Set whether this decoder is in looping mode.
     *
     * @param looping When the flag is true, the decoder always loops.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    private TuSDKMovieDataDecoderDelegate delegate;
    /**
     * Outer clip limits; the playground range, when valid, takes precedence for both the seek
     * position and the end check.
     */
    private TuSDKTimeRange timeRange;
    private TuSDKTimeRange playgroundTimeRange;
    /**
     * Null until MSG_ON_DECODE finds a video track; cleared again on destroy.
     */
    private TuSDKVideoInfo videoInfo;
    /**
     * First output timestamp of the current pass; -1 means it has not been captured yet.
     */
    private long startPresentationTimeUS;
    /**
     * Timestamp of the latest output buffer, in microseconds.
     */
    private long currentPresentationTimeUS;
    /**
     * Passed to createVideoDecoder so decoded frames are rendered onto it.
     */
    private Surface surface;
    private TuSDKVideoSpeedControl videoSpeedControl;

    @Override
    public MediaCodec getAudioDecoder() {
        // No audio codec is used; audio samples go to the delegate undecoded, straight from the
        // extractor.
        return null;
    }

    @Override
    public MediaCodec getVideoDecoder() {
        return this.mVideoDecoder;
    }

    /**
     * Set the delegate for this decoder.
     *
     * @param delegate The delegate for this decoder.
     */
    public void setDelegate(TuSDKMovieDataDecoderDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the delegate for this decoder.
     *
     * @return The delegate for this decoder.
     */
    public TuSDKMovieDataDecoderDelegate getDelegate() {
        return delegate;
    }

    /**
     * Playback progress [0-1]
     *
     * @return 播放进度
     */
    public float getProgress() {
        // The denominator is the video duration in seconds, replaced by the time range duration
        // when that range is not longer than the video. Before video info is known the duration is
        // 0, and the float division yields Infinity or NaN instead of throwing.
        float videoDuration = this.getVideoDurationTimeUS() / 1000000F;
        // Example: a 10 s video with a 2 s to 6 s range uses 4 s as the denominator, so 1 s
        // elapsed gives progress 0.25.
        if (this.isTimeRangeValid() && this.getTimeRange().durationTimeUS() <= this.getVideoDurationTimeUS())
            videoDuration = (float) this.getTimeRange().durationTimeUS() / 1000000F;
        return this.getElapsedSeconds() / videoDuration;
    }

    /**
     * Returns the decoder's time range.
     *
     * @return The decoder's time range.
     */
    public TuSDKTimeRange getTimeRange() {
        return this.timeRange;
    }

    /**
     * Returns the playground time range if available,otherwise null.
     *
     * @return The playground time range for this decoder.
     */
    public TuSDKTimeRange getPlaygroundTimeRange() {
        return this.playgroundTimeRange;
    }

    /**
     * Set the decoder playground time range.
     *
     * @param playgroundTimeRange decoder e playground time range.
     */
    public void setPlaygroundTimeRange(TuSDKTimeRange playgroundTimeRange) {
        this.playgroundTimeRange = playgroundTimeRange;
    }

    /**
     * Get the duration of the video (unit:seconds)
     *
     * @return Duration of the current video (unit:seconds)
     */
    public long getVideoDuration() {
        // Integer division truncates toward zero, so 9,999,999 us reports 9.
        return this.getVideoDurationTimeUS() / 1000000;
    }

    /**
     * Returns the duration of the current video (in the presentation time).
     *
     * @return Duration of the current video (in the presentation time).
     */
    public long getVideoDurationTimeUS() {
        // Zero until video info has been built by a start request.
        if (this.videoInfo == null) return 0;
        return this.videoInfo.durationTimeUs;
    }

    /**
     * The size of the current video.
     *
     * @return The size of the current video.
     */
    public TuSdkSize getVideoSize() {
        if (this.videoInfo != null)
            return TuSdkSize.create(this.videoInfo.width, this.videoInfo.height);
        // A zero size is returned before video info is known.
        return TuSdkSize.create(0);
    }

    /**
     * Return the video information
     *
     * @return The specified video information.
     */
    public TuSDKVideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * Preparing to read the specified media information.
     *
     * @param surface   Specified surface view
     * @param timeRange The decoder's time range.
     */
    public void prepare(Surface surface, TuSDKTimeRange timeRange, boolean audioEnabled) {
        // Same as the full prepare with no playground range.
        this.prepare(surface, timeRange, null, audioEnabled);
    }

    /**
     * Preparing to read the specified media information.
     *
     * @param surface             Specified surface
     * @param timeRange           The decoder's time range.
     * @param playgroundTimeRange The decoder e playground time range.
     */
    public void prepare(Surface surface, TuSDKTimeRange timeRange, TuSDKTimeRange playgroundTimeRange, boolean audioEnabled) {
        // Only stores values. The surface takes effect when the next start creates the video
        // decoder, while the ranges and audio flag are read live by the worker.
        this.surface = surface;
        this.timeRange = timeRange;
        this.playgroundTimeRange = playgroundTimeRange;
        this.audioEnabled = audioEnabled;
    }

    /**
     * Overrides by subclasses to handle the decoder error.
     *
     * @param error Decoder error code
     */
    @Override
    protected void onDecoderError(int error) {
        // Only code -2 is forwarded to the delegate; every other code is ignored here.
        switch (error) {
            case -2:
                if (this.delegate != null) {
                    this.delegate.onDecoderError(TuSDKMovieDecoderError.UnsupportedVideoFormat);
                }
                break;
        }
    }

    /***
     * TuSDK 电影解码实现 异步帧处理函数
     */
    private class MovieDecoderThread extends Thread {
        /**
         * Runs one or more video passes, then at most one audio pass. Each video pass resets
         * pacing and timestamps, seeks, and feeds the decoder while draining it until output ends.
         */
        @Override
        public void run() {
            TuSDKMovieDecoder decoder = TuSDKMovieDecoder.this;
            // 重复回放
            while (decoder.running) {
                if (decoder.running) {
                    TuSDKTimeRange finalTimeline;
                    // Resetting makes the first rendered frame of each pass restart the pacing
                    // clock, and frame rate 0 makes pacing follow timestamp differences.
                    decoder.getVideoSpeedControl().reset();
                    decoder.getVideoSpeedControl().setFrameRate(0);
                    // -1 marks the start timestamp as not captured, so the first output buffer of
                    // this pass sets it.
                    decoder.startPresentationTimeUS = -1;
                    decoder.currentPresentationTimeUS = 0;
                    // The video track is selected before seeking, so the extractor returns video
                    // samples from the seek point.
                    decoder.selectVideoTrack();
                    if (decoder.isPlaygroundRangeValid()) {
                        finalTimeline = decoder.getPlaygroundTimeRange();
                        decoder.seekTo((long) finalTimeline.getStartTimeUS());
                    } else {
                        if (!decoder.isTimeRangeValid()) {
                            decoder.seekTo(0);
                        } else {
                            finalTimeline = decoder.getTimeRange();
                            decoder.seekTo((long) finalTimeline.getStartTimeUS());
                        }
                    }

                    boolean inputDone = false;
                    boolean outputDone = false;
                    while (!outputDone && decoder.running) {
                        if (!inputDone) {
                            // A 500 us timeout keeps the loop from blocking, so it keeps polling
                            // running and draining output.
                            ByteBuffer[] inputBuffers = decoder.mVideoDecoder.getInputBuffers();
                            int inputBufIndex = decoder.mVideoDecoder.dequeueInputBuffer(500);
                            if (inputBufIndex >= 0) {
                                ByteBuffer buffer = inputBuffers[inputBufIndex];
                                int sampleSize = decoder.mMediaExtractor.readSampleData(buffer, 0);
                                // A negative size means the extractor has no more samples; an
                                // empty buffer flagged end-of-stream lets the decoder drain what
                                // remains.
                                if (sampleSize < 0) {
                                    decoder.mVideoDecoder.queueInputBuffer(inputBufIndex, 0, 0, decoder.mMediaExtractor.getSampleTime(), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                    inputDone = true;
                                } else {
                                    long presentationTimeUs = decoder.mMediaExtractor.getSampleTime();
                                    // Only a warning is logged; the sample is still queued for the
                                    // video decoder.
                                    if (decoder.mMediaExtractor.getSampleTrackIndex() != decoder.mVideoTrackIndex) {
                                        TLog.w("WEIRD: got sample from track " + decoder.mMediaExtractor.getSampleTrackIndex() + ", expected " + decoder.mVideoTrackIndex);
                                    }
                                    decoder.mVideoDecoder.queueInputBuffer(inputBufIndex, 0, sampleSize, presentationTimeUs, 0);
                                    decoder.mMediaExtractor.advance();
                                }
                            }
                        }
                        if (!outputDone) {
                            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                            // Negative statuses, such as try-again or format change, are skipped
                            // and the loop simply polls again.
                            int decoderStatus = decoder.mVideoDecoder.dequeueOutputBuffer(info, 500);
                            if (decoderStatus >= 0) {
                                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                    // With audio enabled, completion is reported after the audio
                                    // pass instead.
                                    if (!decoder.audioEnabled && decoder.getDelegate() != null) {
                                        decoder.getDelegate().onDecoderComplete();
                                    }
                                    outputDone = true;
                                } else {
                                    // Empty buffers are released without rendering or pacing, but
                                    // still update timestamps and progress.
                                    boolean doRender = (info.size != 0);
                                    if (doRender && decoder.getVideoSpeedControl() != null)
                                        decoder.getVideoSpeedControl().preRender(info.presentationTimeUs);
                                    if (decoder.startPresentationTimeUS == -1) {
                                        decoder.startPresentationTimeUS = info.presentationTimeUs;
                                    }
                                    decoder.currentPresentationTimeUS = info.presentationTimeUs;
                                    if (decoder.getDelegate() != null)
                                        decoder.getDelegate().onProgressChanged(decoder.currentPresentationTimeUS, decoder.getElapsedSeconds(), decoder.getProgress());
                                    // Passing true renders the buffer to the surface; false just
                                    // returns it to the codec.
                                    decoder.mVideoDecoder.releaseOutputBuffer(decoderStatus, doRender);
                                    if (doRender && decoder.getDelegate() != null)
                                        decoder.getDelegate().onVideoDecoderNewFrameAvailable();
                                    // The playground end is checked before the time range end;
                                    // reaching either unselects the video track and ends the pass
                                    // even though the stream has more samples.
                                    if (decoder.isPlaygroundRangeValid() && decoder.currentPresentationTimeUS >= decoder.getPlaygroundTimeRange().getEndTimeUS()) {
                                        decoder.unselectVideoTrack();
                                        if (!decoder.audioEnabled && decoder.getDelegate() != null) {
                                            decoder.getDelegate().onDecoderComplete();
                                        }
                                        outputDone = true;
                                        continue;
                                    } else if (decoder.isTimeRangeValid() && decoder.currentPresentationTimeUS >= decoder.getTimeRange().getEndTimeUS()) {
                                        decoder.unselectVideoTrack();
                                        if (!decoder.audioEnabled && decoder.getDelegate() != null) {
                                            decoder.getDelegate().onDecoderComplete();
                                        }
                                        outputDone = true;
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                }

                // Flushing drops buffered samples so a following pass starts clean after its seek.
                decoder.mVideoDecoder.flush();
                if (!decoder.looping) break;
            }
            // This is reached with running still true only when looping is false, so audio samples
            // are handed over only for non-looping playback.
            if (decoder.audioEnabled && decoder.running) {
                if (decoder.running) {
                    decoder.selectAudioTrack();
                    // 定位到起始帧
                    // As for the video: the playground start, then the time range start.
                    decoder.seekTo(decoder.isPlaygroundRangeValid() ? (long) decoder.getPlaygroundTimeRange().getStartTimeUS()
                            : decoder.isTimeRangeValid() ? (long) decoder.getTimeRange().getStartTimeUS() : 0);
                    // Each iteration reads one sample into a fresh 256 KiB buffer and passes it on
                    // with no pacing, so audio is delivered as fast as the extractor reads it.
                    while (decoder.running) {
                        boolean endOfStream = false;
                        ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
                        int chunkSize = 0;
                        long presentationTimeUS = 0;
                        chunkSize = decoder.mMediaExtractor.readSampleData(buffer, 0);
                        // A size of zero or less means the audio track is exhausted.
                        if (chunkSize <= 0) {
                            decoder.unselectAudioTrack();
                            endOfStream = true;
                        } else {
                            presentationTimeUS = decoder.mMediaExtractor.getSampleTime();
                            // A sample at or past the active range end is not delivered and ends
                            // the audio pass.
                            if ((decoder.isPlaygroundRangeValid() && presentationTimeUS >= decoder.getPlaygroundTimeRange().getEndTimeUS())
                                    || (decoder.isTimeRangeValid() && presentationTimeUS >= decoder.getTimeRange().getEndTimeUS())) {
                                decoder.unselectAudioTrack();
                                endOfStream = true;
                            } else {
                                decoder.mMediaExtractor.advance();
                            }
                        }

                        if (endOfStream) {
                            if (decoder.getDelegate() != null)
                                decoder.getDelegate().onDecoderComplete();
                            // Returning ends the worker thread after completion is reported.
                            return;
                        }
                        // The buffer info is filled by hand, leaving flags at 0.
                        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                        info.offset = 0;
                        info.size = chunkSize;
                        info.presentationTimeUs = presentationTimeUS;
                        if (decoder.getDelegate() != null)
                            decoder.getDelegate().onAudioFrameDataAvailable(presentationTimeUS, buffer, info);
                    }
                }
            }
        }
    }

    /**
     * Assigned by the handler when decoding starts; cleared by stopDecoding after a successful
     * join.
     */
    private MovieDecoderThread decoderThread;

    /**
     * 电影解码 Handler
     */
    private class EventHandler extends Handler {
        /**
         * Message codes handled on the thread whose Looper this Handler was built on.
         */
        static final int MSG_ON_DECODE = 0x02;
        static final int MSG_STOP_DECODE = 0x3;
        static final int MSG_DESTROY_DECODE = 0x4;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A start while already running is ignored, so repeated start calls do not spawn a
                // second worker.
                case MSG_ON_DECODE: {
                    // 开始
                    if (TuSDKMovieDecoder.this.running)
                        break;
                    // Any earlier extractor is released before a new one is created from the data
                    // source.
                    TuSDKMovieDecoder.this.destroyExtractor();

                    // 创建媒体数据分离器
                    TuSDKMovieDecoder.this.mMediaExtractor = TuSDKMovieDecoder.this.createMediaExtractor();
                    // 查找视频轨
                    int videoTrackIndex = TuSDKMovieDecoder.this.findVideoTrack();
                    // Without a video track the extractor is released and video info is not built
                    // here.
                    if (videoTrackIndex == -1) {
                        TuSDKMovieDecoder.this.destroyExtractor();
                    } else {
                        TuSDKMovieDecoder.this.videoInfo = TuSDKVideoInfo.createWithMediaFormat(TuSDKMovieDecoder.this.getVideoTrackFormat(), TuSDKMovieDecoder.this.findAudioTrack() != -1);
                    }

                    // Decoding proceeds only when video info exists with a positive width;
                    // otherwise an error is logged.
                    if (TuSDKMovieDecoder.this.getVideoInfo() != null && TuSDKMovieDecoder.this.getVideoInfo().width > 0) {
                        // 发送信息回调
                        if (TuSDKMovieDecoder.this.getDelegate() != null) {
                            TuSDKMovieDecoder.this.getDelegate().onVideoDecoderInfoReady(TuSDKMovieDecoder.this.getVideoInfo());
                        }

                        // Audio format is reported only when audio is enabled and the file has an
                        // audio track.
                        if (TuSDKMovieDecoder.this.audioEnabled && TuSDKMovieDecoder.this.findAudioTrack() != -1) {
                            if (TuSDKMovieDecoder.this.getDelegate() != null) {
                                MediaFormat mediaFormat = TuSDKMovieDecoder.this.getAudioTrackFormat();
                                TuSDKMovieDecoder.this.getDelegate().onAudioDecoderInfoReady(mediaFormat);
                            }
                        }

                        //打开视频解码器
                        //selectTrack()必须调用才能解码特定频道的数据。
                        TuSDKMovieDecoder.this.mVideoDecoder = TuSDKMovieDecoder.this.createVideoDecoder(TuSDKMovieDecoder.this.surface);
                        // If no decoder could be created, nothing starts and running stays false.
                        if (TuSDKMovieDecoder.this.mVideoDecoder != null) {
                            TuSDKMovieDecoder.this.mVideoDecoder.start();
                            // 先标记运行状态，避免解码线程启动后立即退出
                            TuSDKMovieDecoder.this.running = true;
                            TuSDKMovieDecoder.this.decoderThread = new MovieDecoderThread();
                            TuSDKMovieDecoder.this.decoderThread.start();
                        }
                    } else {
                        TLog.e("Invalid video size");
                    }
                }
                break;
                case MSG_STOP_DECODE:
                    TuSDKMovieDecoder.this.stopDecoding();
                    break;
                // Destroy also drops the delegate and video info, so no callbacks follow.
                case MSG_DESTROY_DECODE:
                    TuSDKMovieDecoder.this.stopDecoding();
                    TuSDKMovieDecoder.this.destroyExtractor();
                    TuSDKMovieDecoder.this.delegate = null;
                    TuSDKMovieDecoder.this.videoInfo = null;
                    break;
            }

        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread constructing this
     * decoder, so that thread needs a Looper.
     */
    private EventHandler eventHandler = new EventHandler();

    @Override
    public void destroy() {
        // Removing all pending messages first makes destroy cancel any queued start or stop.
        this.eventHandler.removeCallbacksAndMessages(null);
        this.eventHandler.sendEmptyMessage(EventHandler.MSG_DESTROY_DECODE);
    }

    @Override
    public void start() {
        // Queued starts are removed so rapid calls collapse into a single start.
        this.eventHandler.removeMessages(EventHandler.MSG_ON_DECODE);
        this.eventHandler.sendEmptyMessage(EventHandler.MSG_ON_DECODE);
    }

    @Override
    public void stop() {
        // Dropping a queued start means a start followed quickly by stop never launches the
        // worker.
        this.eventHandler.removeMessages(EventHandler.MSG_ON_DECODE);
        this.eventHandler.sendEmptyMessage(EventHandler.MSG_STOP_DECODE);
    }

    /***
     * 视频速度控制协议
     */
    public interface VideoSpeedControlInterface {
        /**
         * The worker calls reset and setFrameRate(0) at the start of each pass, and preRender
         * before each frame it renders.
         */
        void setFrameRate(int rate);

        void preRender(long presentationTimeUs);

        void reset();
    }

    public VideoSpeedControlInterface getVideoSpeedControl() {
        // Created on first use; the worker calls this at the start of every pass.
        if (videoSpeedControl == null)
            videoSpeedControl = new TuSDKVideoSpeedControl();
        return videoSpeedControl;
    }

    /***
     * 电影解码实现 委托协议
     */
    public interface TuSDKMovieDataDecoderDelegate {
        /**
         * 视频解码器信息已可用.
         *
         * @param videoInfo The specified video information.
         */
        void onVideoDecoderInfoReady(TuSDKVideoInfo videoInfo);

        /**
         * 新的音频格式准备就绪.
         *
         * @param audioFormat The specified audio format.
         */
        void onAudioDecoderInfoReady(MediaFormat audioFormat);

        /**
         * 新的一帧准备好回调
         */
        void onVideoDecoderNewFrameAvailable();

        /**
         * 音频帧数据可用回调
         *
         * @param timeUS     时间戳
         * @param data       音频帧数据
         * @param bufferInfo 音频数据信息
         */
        void onAudioFrameDataAvailable(long timeUS, ByteBuffer data, MediaCodec.BufferInfo bufferInfo);

        /**
         * 解码进度更改回调
         *
         * @param offsetTimeUS    时间戳(US)
         * @param elapsedSeconds  偏移时间（从0开始）
         * @param totalSeconds    进度百分比 0-1
         */
        void onProgressChanged(final long offsetTimeUS, final float elapsedSeconds, final float totalSeconds);

        /**
         * 回调解码信息错误
         *
         * @param error the specified error.
         */
        void onDecoderError(TuSDKMovieDecoderError error);

        /**
         * 在解码完成时回调该方法。
         */
        void onDecoderComplete();
    }

    /**
     * TuSDK 电影解码错误.
     */
    public enum TuSDKMovieDecoderError {
        /**
         * The code argument is not stored.
         */
        UnsupportedVideoFormat(0);

        TuSDKMovieDecoderError(int code) {
        }
    }

}
