/*
 * Plays a loaded video through a filter chain with optional live stickers and mixed audio, and
 * records the filtered result to an MP4 file. Public actions such as startPreview, stopPreview,
 * startRecording, stopRecording and pauseProcessing only post messages to an EventHandler. That
 * handler applies the state changes in order and keeps editorStatus consistent. While recording, a
 * surface encoder fed by the current filter passes encoded frames to a TuSDKMovieWriter. When any
 * audio is involved, the writer targets a temp file that a TuSDKMP4MovieMixer then merges with the
 * audio entries into the final output. Progress callbacks queue EffectUpdate messages that switch
 * sticker and audio effects on or off by their time ranges, and the finished file is saved and
 * reported through the delegate.
 */
package org.lasque.tusdk.video.editor;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.widget.RelativeLayout;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.decoder.TuSDKVideoInfo;
import org.lasque.tusdk.core.encoder.TuSDKVideoDataEncoderDelegate;
import org.lasque.tusdk.core.encoder.video.TuSDKVideoEncoderSetting;
import org.lasque.tusdk.core.secret.SdkValid;
import org.lasque.tusdk.core.secret.StatisticsManger;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.sources.TuSDKMovieEditorBase;
import org.lasque.tusdk.core.seles.sources.VideoFilterDelegate;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.seles.video.SelesSurfaceEncoderInterface;
import org.lasque.tusdk.core.seles.video.SelesSurfaceTextureEncoder;
import org.lasque.tusdk.core.sticker.LiveStickerLoader;
import org.lasque.tusdk.core.sticker.LiveStickerManager;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.StringHelper;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.utils.image.AlbumHelper;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlHelper;
import org.lasque.tusdk.core.video.TuSDKVideoResult;
import org.lasque.tusdk.modules.view.widget.sticker.StickerCategory;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.movie.player.TuSDKMutiAudioPlayer;
import org.lasque.tusdk.video.mixer.TuSDKAudioDecoderTaskManagaer;
import org.lasque.tusdk.video.mixer.TuSDKAudioEntry;
import org.lasque.tusdk.video.mixer.TuSDKMP4MovieMixer;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

/**
 * 短视频编辑器
 *
 */
@TargetApi(18)
public class TuSDKMovieEditor extends TuSDKMovieEditorBase
{
    /**
     * Message codes, read as msg.what by EventHandler; each public action is queued under one of
     * these values and handled later on the handler's thread.
     */
    private static class EventMessages
    {
        public static final int Start = 1;
        public static final int EnterBackgroud = 5;
        public static final int Stop = 2;
        public static final int Record = 3;
        public static final int StopRecord = 4;
        public static final int EffectUpdate = 6;
    }

    /**
     * 短视频编辑器状态
     *
     */
    public enum TuSDKMovieEditorStatus
    {
        /** 未知 */Unknow,
        /** 载入完成 */Loaded,
        /**载入视频失败*/LoadVideoFailed,
        /** 处理暂停 */Paused,
        /** 开始预览 */Previewing,
        /** 预览完成 */PreviewingCompleted,
        /** 开始录制 */Recording,
        /** 录制失败*/RecordingFailed,
    }
    
    /**
     * 音频状态
     * 
     */
    public enum TuSDKMovieEditorSoundStatus
    {
        /**无声*/None,
        /**加载*/Loading,
        /**完成*/Loaded,
    }
    
    /**
     * 短视频编辑器代理
     *
     */
    public interface TuSDKMovieEditorDelegate extends VideoFilterDelegate
    {
        /**
         * 短视频编辑状态改变
         *
         * @param movieEditorStatus 短视频编辑状态
         */
        void onMovieEditorStatusChanged(TuSDKMovieEditorStatus movieEditorStatus);
        
        /**
         * 音频加载完成
         * 
         * @param movieEditorSoundStatus 音频状态
         */
        void onMovieEditorSoundStatusChanged(TuSDKMovieEditorSoundStatus movieEditorSoundStatus);

        /**
         * 短视频编辑进度变化
         *
         * @param progress 当前进度
         * @param total 总进度
         */
        void onMovieEditProgressChanged(float progress, float total);

        /**
         * 短视频编辑完成
         *
         * @param result
         *            编辑结果
         */
        void onMovieEditComplete(TuSDKVideoResult result);
    }

    /**
     * Created only after the constructor options pass validation, so every posting method depends
     * on a valid construction.
     */
    private EventHandler eventHandler;

    /**
     * Current editor state. updateEditorStatus changes it and notifies the delegate, but the
     * EnterBackgroud case and notifyEditComplete reset it directly to Unknow without a callback.
     */
    private TuSDKMovieEditorStatus editorStatus = TuSDKMovieEditorStatus.Unknow;

    private TuSDKMovieEditorDelegate delegate;

    /**
     * Resolved lazily by getMovieOutputPath and set back to null by notifyEditComplete, so each
     * recording gets a fresh timestamped or album file.
     */
    private File outputPath;
    /**
     * Video-only file that the writer fills when audio must be mixed in afterwards;
     * notifyEditComplete deletes it and clears the field.
     */
    private File tempOutputPath;
    private String saveToAlbumName;

    /** 是否保存视频到相册 */
    private boolean saveToAlbum = true;
    /**混音轨道中是否包含了视频中带有的音频 */
    private boolean includeAudioInVideo = true;
    /**视频本身声音的音量 */
    private float videoSoundVolume = 1f;
    /** 是否在销毁时清除音频解码器缓存文件 */
    private boolean clearAudioDecodeCacheOnDestroy = false;
    /**是否自动开始播放*/
    private boolean autoPlay = false;

    /**
     * Created by the first showGroupSticker call and destroyed in onDestroy; every sticker helper
     * below does nothing while it is null.
     */
    private LiveStickerManager liveStickerManager;
    /**
     * Set whenever the sticker set changes. The EffectUpdate case reloads the sticker group only
     * while this is true, then clears it, so an unchanged group is not reshown on every update.
     */
    private boolean needsStickerReload = true;

    /**贴纸数据的集合*/
    private Set<TuSDKMediaStickerEffectData> stickerEffects = new HashSet<TuSDKMediaStickerEffectData>(3);
    /**音频数据的集合*/
    Set<TuSDKMediaAudioEffectData> audioEffects = new HashSet<TuSDKMediaAudioEffectData>(3);
    /**MV音频播放器*/
    private TuSDKMutiAudioPlayer audioPlayer = new TuSDKMutiAudioPlayer();

    /**
     * Created per recording by initMovieWriter and dropped by stopWriter; the encoder and audio
     * callbacks check it for null before writing.
     */
    private TuSDKMovieWriter movieWriter;
    /**
     * Encoder that receives frames from the current filter. onMovieInfoAvailable creates it only
     * during a recording, and destroySurfaceEncoder releases it.
     */
    SelesSurfaceEncoderInterface surfaceEncoder;
    private TuSDKAudioDecoderTaskManagaer audioDecoderTaskManager = new TuSDKAudioDecoderTaskManagaer();
    /**
     * Readiness of audioPlayer. Loaded lets ensureAudioPrepared return at once, and the value is
     * reset to None whenever playback stops, an audio effect is added or mixing ends, which forces
     * preparation again.
     */
    private TuSDKMovieEditorSoundStatus soundStatus = TuSDKMovieEditorSoundStatus.None;
    /**
     * Merges the temp video with the audio entries after recording; the EnterBackgroud case
     * cancels any mix in progress.
     */
    private TuSDKMP4MovieMixer movieMixer = new TuSDKMP4MovieMixer();
    /** 视频原始音轨 */
    TuSDKAudioEntry trunkAudioEntry;

    /**
     * 短视频编辑器
     *
     * @param context 上下文
     * @param displayView 渲染显示视图
     * @param options 编辑器参数
     */
    public TuSDKMovieEditor(Context context, RelativeLayout displayView, TuSDKMovieEditorOptions options)
    {
        super(context, displayView);
        // 校验参数
        boolean validOptions;
        // Options are rejected when they are null or have no source, or when a cut range with
        // start >= 0 and end > 0 is invalid or outside the min/max duration. For example, start
        // 1000 and end 3000 with minCutDuration 3000 gives 2000 < 3000 and is rejected. A cut
        // range with a negative start or a non-positive end skips these checks and is accepted.
        if (options == null)
        {
            validOptions = false;
        }
        else if (options.moviePath == null && options.videoDataSource == null)
        {
            TLog.e("Please set moviePath");
            validOptions = false;
        }
        else if (options.cutTimeRange != null && options.cutTimeRange.start >= 0 && options.cutTimeRange.end > 0)
        {
            if (!options.cutTimeRange.isValid())
            {
                TLog.e("cutTimeRange is invalid");
                validOptions = false;
            }
            else if (options.minCutDuration > 0 &&
                    options.cutTimeRange.end - options.cutTimeRange.start < options.minCutDuration)
            {
                TLog.e("cutTimeRange duration < minCutDuration");
                validOptions = false;
            }
            else if (options.maxCutDuration > 0 &&
                    options.cutTimeRange.end - options.cutTimeRange.start > options.maxCutDuration)
            {
                TLog.e("cutTimeRange duration > maxCutDuration");
                validOptions = false;
            }
            else
            {
                validOptions = true;
            }
        }
        else
        {
            validOptions = true;
        }

        // On rejected options the editor keeps only what the base constructor set up: there is no
        // handler, no source and no trunkAudioEntry.
        if (!validOptions) return;

        this.eventHandler = new EventHandler();

        // 设置参数
        if (options.videoDataSource != null)
            setVideoDataSource(options.videoDataSource);
        else
            setMoviePath(options.moviePath);
        setTimeRange(options.cutTimeRange);
        setSaveToAlbum(options.saveToAlbum);
        setSaveToAlbumName(options.saveToAlbumName);
        setClearAudioDecodeCacheInfoOnDestory(options.clearAudioDecodeCacheInfoOnDestory);
        setOutputRegion(options.outputRegion);
        setLooping(options.loopingPlay);
        setOutputSize(options.outputSize);
        this.autoPlay  = options.autoPlay;
        this.includeAudioInVideo = options.includeAudioInVideo;
        initEditor();
        // The video's own audio becomes a trunk entry limited to the cut range. It joins playback
        // and mixing only when isTrunkAudioUsed holds.
        this.trunkAudioEntry = new TuSDKAudioEntry(this.getVideoDataSource());
        this.trunkAudioEntry.setTimeRange(this.getTimeRange());
        this.trunkAudioEntry.setTrunk(true);
        // 不包含视频原音时，音频播放器循环播放
        audioPlayer.setLooping(!includeAudioInVideo);
    }
    
    /**
     * Whenever a filter is applied, the current surface encoder is added as its target, so an
     * ongoing recording keeps receiving frames from the new filter.
     */
    @Override
    protected void applyFilterWrap(FilterWrap filterWrap)
    {
        super.applyFilterWrap(filterWrap);
        if (surfaceEncoder != null)
        {
            filterWrap.getFilter().addTarget(surfaceEncoder);
        }
    }

    /**
     * Detaches all render targets when the object is garbage-collected.
     */
    @Override
    protected void finalize()
    {
        removeAllTargets();
    }

    public TuSDKMovieEditorDelegate getDelegate()
    {
        return delegate;
    }

    public void setDelegate(TuSDKMovieEditorDelegate delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public File getMovieOutputPath()
    {
        // Chooses the output file once per edit. When saving to the album it uses an album video
        // file, named only when saveToAlbumName is non-blank; otherwise it uses a timestamped
        // lsq_*.mp4 in the app temp directory.
        if (outputPath == null)
            outputPath = isSaveToAlbum() ? (StringHelper.isNotBlank(getSaveToAlbumName())
                    ? AlbumHelper.getAlbumVideoFile(getSaveToAlbumName()) : AlbumHelper.getAlbumVideoFile())
                    : new File(TuSdk.getAppTempPath(), String.format("lsq_%s.mp4", StringHelper.timeStampString()));
        return outputPath;
    }

    /**
     * 输出临时视频文件地址
     *
     * @return
     */
    protected File getMovieOutputTempFilePath()
    {
        // A separate timestamped temp file, used as the writer's target when audio will be mixed
        // in; it is cached until notifyEditComplete deletes it.
        if (tempOutputPath == null) tempOutputPath = new File(TuSdk.getAppTempPath(), String.format("lsq_%s.mp4", StringHelper.timeStampString()));

        return tempOutputPath;
    }

    protected TuSDKMovieWriter getMovieWriter()
    {
        return movieWriter;
    }

    /**
     * 保存视频到相册时，相册中的视频名称
     *
     * @return 输出视频名称
     */
    @Override
    public String getSaveToAlbumName()
    {
        return saveToAlbumName;
    }

    @Override
    public TuSDKVideoInfo getVideoInfo()
    {
        return super.getVideoInfo();
    }
    
    /**
     * 初始化movieWriter编码
     */
    protected void initMovieWriter()
    {
        if (movieWriter == null)
        {
            // When requestPreviewRender is true (trunk audio or any audio effect), the video goes
            // to the temp file and the mixer later writes the final path. Otherwise the writer
            // produces the final output file directly.
            String outputPath = this.requestPreviewRender()? getMovieOutputTempFilePath().toString():getMovieOutputPath().toString();
            movieWriter = TuSDKMovieWriter.create(outputPath, TuSDKMovieWriterInterface.MovieWriterOutputFormat.MPEG_4);
            movieWriter.setDelegate(movieWriterDelegate);
        }
    }
    
    @Override
    public boolean isEnableDecodeingMovieAudio()
    {
        // 编辑处理使用外部方式，不采用内置的方式
        return false;
    }

    /**
     * 指定的动画贴纸组是否已存在
     * 
     * @param group 动画贴纸组
     * @return true/false
     */
    public boolean isGroupStickerUsed(StickerGroup group)
    {
        // Returns false until a sticker group has been shown, because the manager is created
        // lazily.
        return liveStickerManager != null ? liveStickerManager.isGroupStickerUsed(group) : false;
    }

    /**
     * 是否已暂停
     *
     * @return true/false
     */
    public boolean isPasued()
    {
        // Both the editor status and the base processing state must be paused, so a Paused status
        // alone does not count.
        return editorStatus == TuSDKMovieEditorStatus.Paused && isProcessPaused();
    }

    /**
     * 返回是否正在播放中
     *
     * @return true/false
     */
    public boolean isPreviewing()
    {
        return editorStatus == TuSDKMovieEditorStatus.Previewing;
    }

    /**
     * 是否正在录制
     *
     * @return true/false
     */
    @Override
    public boolean isRecording()
    {
        return editorStatus == TuSDKMovieEditorStatus.Recording;
    }

    /**
     * 是否保存视频到相册
     *
     * @return true/false
     */
    @Override
    public boolean isSaveToAlbum()
    {
        return saveToAlbum;
    }

    @Override
    protected void onAudioDecoderInfoReady(MediaFormat audioMediaFormat)
    {
        // Adds the decoded audio format as a track only during a recording and only while the
        // writer still accepts one. The writer starts here only when the video track is already
        // present; otherwise onVideoEncoderStarted starts it.
        if (isRecording() && getMovieWriter() != null && getMovieWriter().canAddAudioTrack())
        {
            getMovieWriter().addAudioTrack(audioMediaFormat);
            if (getMovieWriter().hasVideoTrack()) getMovieWriter().start();
        }
    }

    @Override
    protected void onAudioFrameDataAvailable(long presentationTimeUs, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo)
    {
        // Audio samples are written only after the writer has started and holds an audio track;
        // any sample that arrives earlier is not written.
        if (isRecording() && getMovieWriter() != null && getMovieWriter().isStarted() && getMovieWriter().hasAudioTrack())
        {
            getMovieWriter().writeAudioSampleData(byteBuffer, bufferInfo);
        }
    }

    /**
     * 销毁事件
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // 清空音频原始数据缓存
        if (clearAudioDecodeCacheOnDestroy)
        {
            // 清除缓存
            ThreadHelper.runThread(new Runnable() {
                @Override
                public void run()
                {
                    clearAudioDecodeInfoCache();
                }
            });
        }

        // Stickers are removed and every effect is marked unapplied before the sticker manager and
        // the shared loader are destroyed.
        removeAllLiveSticker();
        applyBeautySmoothing();

        if (liveStickerManager != null)
        {
            liveStickerManager.destroy();
            liveStickerManager = null;
        }

        LiveStickerLoader.shared().destroy();
    }
    
    @Override
    protected void onFilterChanged()
    {
        super.onFilterChanged();
        
        // The delegate is told about the new filter only when both a delegate and a filter wrap
        // exist.
        if (getDelegate() != null && mFilterWrap != null)
            getDelegate().onFilterChanged(mFilterWrap.getFilter());
    }

    @Override
    protected void onMovieEditLoadVideoFailed()
    {
        updateEditorStatus(TuSDKMovieEditorStatus.LoadVideoFailed);
    }

    @Override
    protected void onMovieEditLoaded()
    {
        super.onMovieEditLoaded();

        // startPreview only queues a Start message and does not change editorStatus on the spot.
        // The check below therefore sets Loaded unless a recording or preview is already active.
        if (this.autoPlay)
            this.startPreview();

        if (editorStatus != TuSDKMovieEditorStatus.Recording && editorStatus != TuSDKMovieEditorStatus.Previewing)
            updateEditorStatus(TuSDKMovieEditorStatus.Loaded);
    }
    
    @Override
    protected void onMovieEditProcessingComplete()
    {
        stopAudioPlayback();
        
        // A looping preview restarts by queueing Stop and then Start. The handler runs them in
        // that order, so status passes through PreviewingCompleted before Previewing begins again.
        if (isPreviewing() && this.isLooping())
        {
            stopPreview();
            startPreview();
            return;
        }

        // At the end of a non-looping run, a recording is finished through a StopRecord message
        // and a preview through a Stop message.
        if (this.isRecording())
            this.stopRecording();

        if (this.isPreviewing())
            this.stopPreview();
    }

    @Override
    protected void onMovieEditProgressChanged(long presentationTimeUs, float progress, float duration)
    {
        // Progress is ignored unless the editor is recording or previewing. During preview,
        // effects are switched from here; during recording, movieWriterDelegate.onProgressChanged
        // queues the effect updates instead.
        if (!isRecording() && !isPreviewing()) return;

        if (getDelegate() != null) getDelegate().onMovieEditProgressChanged(progress, duration);

        if (isPreviewing())
        {
            // 更新特效
            if (hasMediaEffects()) requestEffectUpdate(progress);
        }
    }

    @Override
    protected void onMovieInfoAvailable(final TuSDKVideoInfo movieInfo)
    {
        // Only a recording sets up encoding: the encoder is configured from the source video info,
        // wired to videoEncoderDelegate, attached to the filter chain and started on the draw
        // side.
        if (editorStatus == TuSDKMovieEditorStatus.Recording)
        {
            // The anonymous subclass reapplies the output size, the source I-frame interval and
            // the quality closest to the source fps and bitrate when the encoder starts
            // (onVideoEncoderStarted) and when it is configured (onConfig); only onConfig writes
            // the setting back.
            SelesSurfaceTextureEncoder encoder = new SelesSurfaceTextureEncoder()
            {
                @Override
                protected void onVideoEncoderStarted(MediaFormat mediaFormat)
                {
                    final TuSDKVideoEncoderSetting encoderSetting = getVideoEncoderSetting();
                    final TuSDKVideoInfo videoInfo = getVideoInfo();

                    // 设置视频信息
                    if (videoInfo != null)
                    {
                        encoderSetting.videoSize = getOutputSize();
                        // A positive I-frame interval from the source replaces the encoder
                        // default; zero or negative leaves the default.
                        if (videoInfo.iFrameInterval > 0)
                        {
                            encoderSetting.mediacodecAVCIFrameInterval = videoInfo.iFrameInterval;
                        }
                        // 默认的视频质量将采用 最接近需求 的推荐值
                        this.setDefaultVideoQuality(videoInfo.fps, videoInfo.bitrate);
                    }
                }
                protected void onConfig(MediaFormat format) {
                    final TuSDKVideoEncoderSetting encoderSetting = getVideoEncoderSetting();
                    final TuSDKVideoInfo videoInfo = getVideoInfo();

                    // 设置视频信息
                    if (videoInfo != null)
                    {
                        encoderSetting.videoSize = getOutputSize();
                        if (videoInfo.iFrameInterval > 0)
                        {
                            encoderSetting.mediacodecAVCIFrameInterval = videoInfo.iFrameInterval;
                        }
                        // 默认的视频质量将采用 最接近需求 的推荐值
                        this.setDefaultVideoQuality(videoInfo.fps, videoInfo.bitrate);
                    }
                    // 设置编码器
                    this.setVideoEncoderSetting(encoderSetting);
                }
            };

            // The same settings are applied once up front, before the encoder starts, so the first
            // configuration already uses the output size and source quality.
            final TuSDKVideoEncoderSetting encoderSetting = getVideoEncoderSetting();
            TuSDKVideoInfo videoInfo = getVideoInfo();

            // 设置视频信息
            if (videoInfo != null)
            {
                encoderSetting.videoSize = getOutputSize();
                if (videoInfo.iFrameInterval > 0)
                {
                    encoderSetting.mediacodecAVCIFrameInterval = videoInfo.iFrameInterval;
                }
                // 默认的视频质量将采用 最接近需求 的推荐值
                encoder.setDefaultVideoQuality(videoInfo.fps, videoInfo.bitrate);
            }
            // 设置编码器
            encoder.setVideoEncoderSetting(encoderSetting);

            // 设置裁剪参数
            encoder.setOutputRegion(getOutputRegion());
            // 设置水印
            encoder.setWaterMarkImage(getWaterMarkImage());
            encoder.setWaterMarkPosition(getWaterMarkPosition());
            
            encoder.setDelegate(videoEncoderDelegate);

            // Stored in the field that applyFilterWrap reads, so a filter applied from now on gets
            // this encoder as a target.
            surfaceEncoder = encoder;
            
            // 更新目标
            updateOutputFilter();
            
            // Starting is deferred with runOnDraw. The null check covers an encoder destroyed
            // before the task runs. Priority is THREAD_PRIORITY_DEFAULT (0) plus
            // THREAD_PRIORITY_MORE_FAVORABLE (-1), which gives -1, one step more favourable than
            // default.
            runOnDraw(new Runnable() {
                @Override
                public void run()
                {
                    // 调整编码线程优先级
                    if (surfaceEncoder != null) surfaceEncoder.setRunning(true, Process.THREAD_PRIORITY_DEFAULT + Process.THREAD_PRIORITY_MORE_FAVORABLE);
                }
            });
        }
    }

    @Override
    public void pauseProcessing()
    {
        // Every pending message, including queued Start, Stop, Record and EffectUpdate, is dropped
        // first, so the pause is handled next with nothing stale behind it.
        eventHandler.removeCallbacksAndMessages(null);
        eventHandler.sendEmptyMessage(EventMessages.EnterBackgroud);
    }

    /**
     * 移除所有动画贴纸组
     */
    public void removeAllLiveSticker()
    {
        if (liveStickerManager != null)
        {
            liveStickerManager.removeAllStickers();
            updateFilterStickerData();
        }

        // Set even when no manager exists, so the next sticker effect that becomes active shows
        // its group again.
        needsStickerReload = true;
    }

    /**
     * 移除所有的MV效果<br/>
     * <b>注意：</b> 请在MV预览暂停状态下，设置新的MV
     */
    public void removeAllMediaEffects()
    {
        // stopPreview only queues a Stop while the effect sets are cleared at once, so a preview
        // still running until Stop is handled sees empty sets.
        stopPreview();
        removeAllLiveSticker();
        applyBeautySmoothing();
        stickerEffects.clear();
        audioEffects.clear();
        needsStickerReload = true;
    }

    /**
     * 移除贴纸<br/>
     * <b>注意：</b> 请在MV预览暂停状态下，设置新的MV
     * 
     * @param stickerEffectData 数据信息
     */
    public void removeMediaEffectData(TuSDKMediaEffectData stickerEffectData)
    {
        // Removes the entry from stickerEffects only; audioEffects and needsStickerReload are left
        // as they are.
        if (stickerEffectData == null) return;

        stickerEffects.remove(stickerEffectData);
    }

    @Override
    public void resumeProcessing()
    {
        // Resumes only from a real pause. If audio still needs preparing, ensureAudioPrepared
        // starts it and returns false, and the player's prepared callback calls resumeProcessing
        // again once audio is ready.
        if (isPasued())
        {
            // 音频尚未准备完成时，等待加载
            if (!ensureAudioPrepared(true)) return;

            // 使用原始音轨时，需先开始音频播放
            if (isTrunkAudioUsed() && !startDecoding()) return;

            // 设置恢复贴纸自动播放model
            setStickerAutoplay(true);

            // The status becomes Previewing only after the base class has resumed and the audio
            // checks above have passed.
            super.resumeProcessing();
            
            updateEditorStatus(TuSDKMovieEditorStatus.Previewing);
        }
    }

    /**
     * 设置在编辑器销毁时，是否删除 已缓存的音频原始数据
     * 
     * 默认: false
     * 
     * @param value
     *            true/false
     */
    public void setClearAudioDecodeCacheInfoOnDestory(boolean value)
    {
        clearAudioDecodeCacheOnDestroy = value;
    }

    /**
     * <b>已废弃</b> 使用 {@link #addMediaEffectData(TuSDKMediaEffectData)} 替代
     * 
     * @param mediaEffectData 音频贴纸数据
     */
    @Deprecated
    public void setMVEffectData(TuSDKMediaStickerAudioEffectData mediaEffectData)
    {
        addMediaEffectData(mediaEffectData);
    }

    /**
     * 设置渲染播放区域。
     *
     * @param playgroundTimeRange 渲染播放区域
     */
    @Override
    public void setPlaygroundTimeRange(TuSDKTimeRange playgroundTimeRange)
    {
        // A valid playground range is converted relative to a valid cut range before it is passed
        // on. The trunk audio then follows the playground range, or falls back to the cut range
        // when the argument is null.
        if (playgroundTimeRange != null && playgroundTimeRange.isValid() && this.getTimeRange() != null
                && this.getTimeRange().isValid())
            playgroundTimeRange = playgroundTimeRange.convertTo(this.getTimeRange());

        super.setPlaygroundTimeRange(playgroundTimeRange);
        if (playgroundTimeRange != null)
            this.trunkAudioEntry.setTimeRange(playgroundTimeRange);
        else
            this.trunkAudioEntry.setTimeRange(this.getTimeRange());
    }

    /**
     * 设置是否保存视频到相册 <br/>
     * 默认为true
     *
     * @param saveToAlbum true/false
     * @warning 请在录制之前调用，录制状态将无效
     */
    @Override
    public void setSaveToAlbum(boolean saveToAlbum)
    {
        // Ignored while recording, because the output file choice made from this flag is used by
        // the recording already in progress.
        if (isRecording())
        {
            TLog.w("Could not set 'saveToAlbum' while recording.");
            return;
        }
        this.saveToAlbum = saveToAlbum;
    }

    /**
     * 设置保存视频到相册时，相册中的视频名称
     *
     * @param saveToAlbumName 相册文件名称 (不需要加文件扩展名)
     */
    @Override
    public void setSaveToAlbumName(String saveToAlbumName)
    {
        this.saveToAlbumName = saveToAlbumName;
    }

    /**
     * 设置视频原声的声音大小，默认为 1F，范围：0-1
     *
     * @param videoSoundVolume  视频原声的声音大小
     */
    public void setVideoSoundVolume(float videoSoundVolume)
    {
        // Clamped into [0, 1]: 1.5 becomes min(1.5, 1) = 1 and -0.2 becomes max(0, -0.2) = 0. The
        // trunk entry takes the new volume at once when it exists.
        this.videoSoundVolume = Math.max(0, Math.min(videoSoundVolume, 1));

        if (this.trunkAudioEntry != null)
        this.trunkAudioEntry.setVolume(this.videoSoundVolume);
    }

    /**
     * 显示指定的贴纸组<br/>
     * <b>注意：</b> 请在处理暂停状态下，动态新的添加贴纸组<br/>
     *
     * @param group 贴纸组信息
     */
    public void showGroupSticker(StickerGroup group)
    {
        // Only a smart-category group with a sticker list of at most five entries and no
        // face-feature need is accepted. A group with six stickers, for example, is logged and
        // ignored.
        if (group == null
                || group.stickers == null
                || group.categoryId != StickerCategory.StickerCategoryType.StickerCategorySmart.getValue())
        {
            TLog.e("Only live sticker could be used here");
            return;
        }
        if (group.stickers.size() > 5)
        {
            TLog.e("Too many live stickers in the group, please try to remove some stickers first.");
            return;
        }
        if (group.requireFaceFeature())
        {
            TLog.e("Only stickerGroup (requireFaceFeature() == false) could be used now");
            return;
        }

        // The manager is created on first use here; until then isGroupStickerUsed and the sticker
        // helpers do nothing.
        if (liveStickerManager == null) liveStickerManager = new LiveStickerManager();

        liveStickerManager.showGroupSticker(group);

        updateFilterStickerData();
    }
    /**
     * 开始播放
     */
    public void startPreview()
    {
        // Removing a pending Start before sending collapses repeated calls into one queued
        // message. startRecording, stopPreview and stopRecording follow the same pattern.
        eventHandler.removeMessages(EventMessages.Start);
        eventHandler.sendEmptyMessage(EventMessages.Start);
    }
    /**
     * <b>注意：</b> 该调用将重置时间区域，建议在初始化之后再使用改方法<br/>
     * 开始录制
     */
    public void startRecording()
    {
        eventHandler.removeMessages(EventMessages.Record);
        // When handled, Record turns off looping and clears the playground range, so the whole cut
        // range is recorded.
        eventHandler.sendEmptyMessage(EventMessages.Record);
    }

    /**
     * 停止播放
     */
    public void stopPreview()
    {
        eventHandler.removeMessages(EventMessages.Stop);
        eventHandler.sendEmptyMessage(EventMessages.Stop);
    }

    @Override
    protected void stopProcessing()
    {
        // Audio playback stops and soundStatus resets before base processing stops, so sound ends
        // together with the frames.
        stopAudioPlayback();
        
        super.stopProcessing();
    }
    
    /**
     * 停止录制
     */
    public void stopRecording()
    {
        eventHandler.removeMessages(EventMessages.StopRecord);
        eventHandler.sendEmptyMessage(EventMessages.StopRecord);
    }

    /**
     * 停止并清空writer
     */
    protected void stopWriter()
    {
        // The writer is set to null after stopping, so the next recording's initMovieWriter
        // creates a new one for the current output path.
        if (this.movieWriter != null)
        {
            movieWriter.stop();
            movieWriter = null;
        }
    }

    /**
     * 更新贴纸数据
     */
    @Override
    protected void updateFilterStickerData()
    {
        // Works only when a manager exists and the filter supports stickers. It pushes the
        // manager's stickers to the filter, shows them only if some sticker effect is applied, and
        // updates the display rect.
        if (this.liveStickerManager != null && this.mFilterWrap != null
                && this.mFilterWrap.getFilter() instanceof SelesParameters.FilterStickerInterface)
        {
            ((SelesParameters.FilterStickerInterface) this.mFilterWrap.getFilter()).updateStickers(this.liveStickerManager
                    .getStickers());

            boolean visible = false;
            for (TuSDKMediaStickerEffectData data : this.stickerEffects)
            {
                if (data.isApplyed())
                {
                    visible = true;
                    break;
                }
            }

            this.setStickerVisible(visible);

            // 更新预览区域
            float outputRatio = 0f;
            TuSdkSize outputSize = getOutputSize();
            if (outputSize.isSize()) outputRatio = outputSize.getRatioFloat();

            ((SelesParameters.FilterStickerInterface) this.mFilterWrap.getFilter()).setDisplayRect(getOutputRegion(), outputRatio);
        }
    }
    
    private void applyBeautySmoothing()
    {
        // Resets effect playback: stickers are hidden and their autoplay is turned off, audio
        // stops, and every sticker and audio effect is marked unapplied, so the next EffectUpdate
        // turns on the ones in range again.
        this.setStickerVisible(false);
        this.setStickerAutoplay(false);
        this.stopAudioPlayback();
        for (TuSDKMediaEffectData data : stickerEffects)
        {
            data.setIsApplyed(false);
        }
        for (TuSDKMediaEffectData data : audioEffects)
        {
            data.setIsApplyed(false);
        }
    }
    
    private void requestEffectUpdate(float currentTime)
    {
        // The time is posted as a boxed Float. Unlike the public actions these messages are not
        // collapsed, so one is queued for each progress callback.
        eventHandler.sendMessage(eventHandler.obtainMessage(EventMessages.EffectUpdate, currentTime));
    }
    
    private void setStickerBenchmarkTime(long time)
    {
        // Has an effect only with a manager and a sticker-capable filter. Callers pass
        // milliseconds: either presentation time divided by 1000 or the wall clock.
        if (this.liveStickerManager != null && this.mFilterWrap != null
                && this.mFilterWrap.getFilter() instanceof SelesParameters.FilterStickerInterface)
        {
            ((SelesParameters.FilterStickerInterface) this.mFilterWrap.getFilter()).setBenchmarkTime(time);
        }
    }
    
    /**
     * During recording, stickers follow the times of the written frames rather than the wall
     * clock, so their timing matches the output file.
     */
    private TuSDKMovieWriter.TuSDKMovieWriterDelegate movieWriterDelegate = new TuSDKMovieWriter.TuSDKMovieWriterDelegate()
    {
        @Override
        public void onFirstVideoSampleDataWrited(long presentationTimeUs)
        {
            // At the first written frame, sticker autoplay is turned off and the benchmark is set
            // to that frame's time in milliseconds; 40000 µs gives 40.
            if (!hasMediaEffects()) return;
            
            // 禁用贴纸的自动时间驱动
            setStickerAutoplay(false);
            // 设置贴纸的基准时间
            setStickerBenchmarkTime(presentationTimeUs / 1000);
        }
        @Override
        public void onProgressChanged(float progress, long presentationTimeUs)
        {
            // Each progress step seeks the stickers to the frame time and queues an EffectUpdate,
            // so effects switch according to the recording's progress.
            if (!hasMediaEffects()) return;
            // 更新贴纸到指定的时间点
            if (liveStickerManager != null && mFilterWrap != null
                    && mFilterWrap.getFilter() instanceof SelesParameters.FilterStickerInterface)
            {
                ((SelesParameters.FilterStickerInterface)mFilterWrap.getFilter()).seekStickerToFrameTime(presentationTimeUs / 1000);
            }
            requestEffectUpdate(progress);
        }
    };
    
    private TuSDKVideoDataEncoderDelegate videoEncoderDelegate = new TuSDKVideoDataEncoderDelegate()
    {
        @Override
        public void onVideoEncoderCodecConfig(long presentationTimeUs, ByteBuffer byteBuffer,
                MediaCodec.BufferInfo bufferInfo)
        {
        }
        @Override
        public void onVideoEncoderFrameDataAvailable(long presentationTimeUs,
                ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo)
        {
            // Encoded frames are written only while recording and after the writer has started
            // with a video track.
            if (isRecording() && getMovieWriter() != null && getMovieWriter().isStarted()
                    && getMovieWriter().hasVideoTrack())
            {
                getMovieWriter().writeVideoSampleData(byteBuffer, bufferInfo);
            }
        }
        @Override
        public void onVideoEncoderStarted(MediaFormat mediaFormat)
        {
            // Adds the encoder's format only when a writer exists and still accepts a video track.
            // The writer starts right away if the audio track is already there; the remaining
            // branches decide whether to start without one.
            if (getMovieWriter() == null || !getMovieWriter().canAddVideoTrack()) return;

            getMovieWriter().addVideoTrack(mediaFormat);

            if (getMovieWriter().hasAudioTrack())
            {
                getMovieWriter().start();
            }
            else if (getMovieWriter() != null && getMovieWriter().canAddVideoTrack())
            {
                // With no audio routed through the temp-file path, this branch returns without
                // starting. Otherwise it starts only when the source video has no audio track of
                // its own.
                if (!TuSDKMovieEditor.this.requestPreviewRender()) return;

                TuSDKVideoInfo videoInfo = TuSDKMovieEditor.this.getVideoInfo();
                if (!videoInfo.existAudioTrack) getMovieWriter().start();
            }
            else
            {
                getMovieWriter().start();
            }
        }
    };

    private void updateEditorStatus(TuSDKMovieEditorStatus status)
    {
        // A repeated status is ignored, so the delegate hears each change once. Previewing,
        // Recording and PreviewingCompleted also append a statistics component code; the other
        // statuses only notify.
        if ((editorStatus == status)) return;

        editorStatus = status;
        
        if (getDelegate() != null)
            getDelegate().onMovieEditorStatusChanged(status);
        
        if (status == TuSDKMovieEditorStatus.Previewing)
        {
            StatisticsManger.appendComponent(9445377L);
            return;
        }
        else if (status == TuSDKMovieEditorStatus.Recording)
        {
            StatisticsManger.appendComponent(9445376L);
            return;
        }
        else if (status == TuSDKMovieEditorStatus.PreviewingCompleted)
        {
            StatisticsManger.appendComponent(9445378L);
            return;
        }
    }

    private boolean isEffectActiveAt(float currentTime, TuSDKMediaEffectData data)
    {
        // The effect is active on a half-open interval, start <= t < end, and without a valid time
        // range it spans 0 to the video duration. With a range of 2 to 5, t = 2 is active and t =
        // 5 is not.
        float start = 0;
        float end = getVideoDuration();
        if (data.validateTimeRange())
        {
            start = data.getAtTimeRange().start;
            end = data.getAtTimeRange().end;
        }

        return currentTime >= start && currentTime < end;
    }
    
    private boolean addAudioEffect(TuSDKMediaAudioEffectData effect)
    {
        // Null, invalid and already-present effects are rejected, with presence decided by HashSet
        // equality. Adding one resets soundStatus to None, so the next ensureAudioPrepared
        // prepares the player with the new entries.
        if (effect == null || !effect.isVaild() || audioEffects.contains(effect)) return false;

        audioEffects.add(effect);
        soundStatus = TuSDKMovieEditorSoundStatus.None;
        return true;
    }

    private boolean addStickerEffect(TuSDKMediaStickerEffectData effect)
    {
        // Sets needsStickerReload so the next EffectUpdate reshows the new effect's sticker group.
        if (effect == null || !effect.isVaild() || stickerEffects.contains(effect)) return false;

        stickerEffects.add(effect);
        needsStickerReload = true;
        return true;
    }

    private boolean ensureAudioPrepared(boolean startPreview)
    {
        // Returns true when no audio is needed or it is already loaded. Otherwise it installs a
        // player delegate, starts async preparation and returns false, so the caller stops and is
        // retried from the callback.
        if (!requestPreviewRender() || soundStatus == TuSDKMovieEditorSoundStatus.Loaded) return true;

        audioPlayer.setDelegate(new TuSDKMutiAudioPlayer.TuSDKMutiAudioPlayerDelegate()
        {
            @Override
            public void onStateChanged(TuSDKMutiAudioPlayer.State oldState)
            {
                // Reaching the prepared state marks sound Loaded and notifies once, then resumes a
                // pause or queues Start. That Start passes ensureAudioPrepared because the status
                // is now Loaded.
                if (oldState == TuSDKMutiAudioPlayer.State.PrePared)
                {
                    if (soundStatus != TuSDKMovieEditorSoundStatus.Loaded)
                    {
                        soundStatus = TuSDKMovieEditorSoundStatus.Loaded;
                        if (getDelegate() != null)
                            getDelegate().onMovieEditorSoundStatusChanged(TuSDKMovieEditorSoundStatus.Loaded);
                    }
                    
                    if (true)
                    {
                        if (isPasued())
                            resumeProcessing();
                        else
                            startPreview();
                    }
                }
                else if (oldState == TuSDKMutiAudioPlayer.State.PreParing)
                {
                    // While preparing, the sound status moves to Loading and a Stop is queued; the
                    // Start case also refuses to run while Loading.
                    if (soundStatus != TuSDKMovieEditorSoundStatus.Loading)
                    {
                        soundStatus = TuSDKMovieEditorSoundStatus.Loading;
                        if (getDelegate() != null)
                            getDelegate().onMovieEditorSoundStatusChanged(TuSDKMovieEditorSoundStatus.Loading);
                    }
                    
                    stopPreview(); 
                }
                else if (oldState == TuSDKMutiAudioPlayer.State.Idle)
                {
                    // An idle player resets the sound status to None and queues a Stop, so the
                    // preview does not run without its audio.
                    if (soundStatus != TuSDKMovieEditorSoundStatus.None)
                    {
                        soundStatus = TuSDKMovieEditorSoundStatus.None;
                        if (getDelegate() != null)
                            getDelegate().onMovieEditorSoundStatusChanged(TuSDKMovieEditorSoundStatus.None);
                    }
                    stopPreview();
                }
            }
        });
        // The entries are built with isFix true, so effect ranges are converted relative to the
        // cut range for preview playback.
        audioPlayer.asyncPrepare(buildAudioEntries(true));
        
        return false;
    }
    
    private List<TuSDKAudioEntry> buildAudioEntries(boolean isFix)
    {
        // The trunk entry comes first when it is used, followed by each audio effect's entry.
        // isFix true converts each effect range against the cut range for playback; false keeps
        // the range as given for mixing after recording.
        List<TuSDKAudioEntry> audios = new ArrayList<>();
        if (this.isTrunkAudioUsed()) audios.add(trunkAudioEntry);
        for (TuSDKMediaAudioEffectData audio : audioEffects)
        {
            TuSDKAudioEntry entry = audio.getAudioEntry();
            entry.setTimeRange(isFix?audio.getAtTimeRange().convertTo(this.getTimeRange()):audio.getAtTimeRange());
            audios.add(entry);
        }
        
        return audios;
    }
    
    private boolean hasMediaEffects()
    {
        // True when any audio is involved or any sticker effect exists. It gates both effect
        // updates in preview and sticker timing during recording.
        return requestPreviewRender() || stickerEffects.size() > 0;
    }
    
    private boolean requestPreviewRender()
    {
        // True when trunk audio or any audio effect exists. This decides whether recording goes
        // through the temp file and mixer, and whether the player must be prepared.
        return this.isTrunkAudioUsed() || audioEffects.size() > 0;
    }

    private boolean isTrunkAudioUsed()
    {
        // Trunk audio counts only when the video info is known, the source has an audio track and
        // includeAudioInVideo is set.
        return this.getVideoInfo() != null && this.getVideoInfo().existAudioTrack && this.includeAudioInVideo;
    }

    private boolean startDecoding()
    {
        // Returns true without playing when no audio is needed. It returns false, so the caller
        // stops, while recording, without a player, or when the player is already playing.
        if (!requestPreviewRender()) return true;

        if (this.isRecording() || audioPlayer == null || audioPlayer.getState() == TuSDKMutiAudioPlayer.State.Playing) return false;

        // Looping is on only without trunk audio, so a music track shorter than the video repeats
        // during preview.
        audioPlayer.setLooping(!this.isTrunkAudioUsed());
        audioPlayer.start();

        return true;
    }

    private void stopAudioPlayback()
    {
        if (audioPlayer == null) return;

        audioPlayer.stop();
        // Resetting to None means the next preview prepares the player again through
        // ensureAudioPrepared.
        soundStatus = TuSDKMovieEditorSoundStatus.None;
    }
    
    private void setStickerVisible(boolean visible)
    {
        // Has an effect only when a manager exists and the current filter implements the sticker
        // interface.
        if (this.liveStickerManager != null && this.mFilterWrap != null
                && this.mFilterWrap.getFilter() instanceof SelesParameters.FilterStickerInterface)
        {
            ((SelesParameters.FilterStickerInterface) this.mFilterWrap.getFilter()).setStickerVisibility(visible);
        }
    }

    private void setStickerAutoplay(boolean autoplay)
    {
        // Turning autoplay off hands sticker timing to setStickerBenchmarkTime and
        // seekStickerToFrameTime.
        if (this.liveStickerManager != null && this.mFilterWrap != null
                && this.mFilterWrap.getFilter() instanceof SelesParameters.FilterStickerInterface)
        {
            ((SelesParameters.FilterStickerInterface)this.mFilterWrap.getFilter()).setEnableAutoplayMode(autoplay);
        }
    }
    
    private void destroySurfaceEncoder()
    {
        // The encoder stops recording before it is destroyed, and the field is cleared so
        // applyFilterWrap no longer attaches it.
        if (this.surfaceEncoder != null)
        {
            this.surfaceEncoder.stopRecording();
            this.surfaceEncoder.destroy();
            this.surfaceEncoder = null;
        }
    }
    
    public final boolean addMediaEffectData(TuSDKMediaEffectData mediaEffectData)
    {
        // Null or invalid data returns false before anything changes.
        if (mediaEffectData == null || !mediaEffectData.isVaild()) return false;
        
        // All current effects are cleared first, with a Stop queued, so only the newly added
        // effect remains. A later failed feature check therefore still leaves no effects.
        removeAllMediaEffects();
        
        //特效时间修复
        TuSDKTimeRange effctTimeRange = mediaEffectData.getAtTimeRange();
        // The range is clamped in place to [0, duration] when the duration is non-zero; for
        // example -500..90000 on a 60000 video becomes 0..60000.
        if (effctTimeRange != null && getVideoDuration() != 0)
        {
            effctTimeRange.start = Math.max(0, effctTimeRange.start);
            effctTimeRange.end = Math.min(getVideoDuration(), effctTimeRange.end);
        }
        
        // Each kind must pass its SdkValid switch; the combined sticker and audio type needs both
        // and adds its two parts separately. The method returns true even when an inner add
        // rejects a duplicate or invalid part.
        if (mediaEffectData instanceof TuSDKMediaAudioEffectData)
        {
            // 验证音乐开关
            if (!SdkValid.shared.videoEditorMusicEnabled())
            {
                TLog.e("You are not allowed to user editor music, please see http://vendor.example");
                return false;
            }
            TuSDKMediaAudioEffectData audio = (TuSDKMediaAudioEffectData) mediaEffectData;
            
            addAudioEffect(audio);
        }
        else if (mediaEffectData instanceof TuSDKMediaStickerEffectData)
        {
            // 验证贴纸开关
            if (!SdkValid.shared.videoEditorStickerEnabled())
            {
                TLog.e("You are not allowed to user editor sticker, please see http://vendor.example");
                return false;
            }
            TuSDKMediaStickerEffectData sticker = (TuSDKMediaStickerEffectData) mediaEffectData;
            addStickerEffect(sticker);
        }
        else if (mediaEffectData instanceof TuSDKMediaStickerAudioEffectData)
        {
            // 验证音乐开关
            if (!SdkValid.shared.videoEditorMusicEnabled())
            {
                TLog.e("You are not allowed to user editor music, please see http://vendor.example");
                return false;
            }
            // 验证贴纸开关
            if (!SdkValid.shared.videoEditorStickerEnabled())
            {
                TLog.e("You are not allowed to user editor sticker, please see http://vendor.example");
                return false;
            }
            TuSDKMediaStickerAudioEffectData mvData = (TuSDKMediaStickerAudioEffectData) mediaEffectData;
            
            addAudioEffect(mvData.getMediaAudioEffectData());
            addStickerEffect(mvData.getMediaStickerEffectData());
        }
        
        return true;
    }

    /**
     * 事件处理队列
     *
     */
    private class EventHandler extends Handler
    {

        /**
         * Built with the no-argument Handler constructor, so it binds to the looper of the thread
         * that creates the editor, and every case runs on that thread.
         */
        public EventHandler()
        {
        }
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case EventMessages.Start:// 开始播放
                    // Start is ignored while sound is loading, before the video has loaded, while
                    // the player prepares, or when already previewing or recording. Audio must be
                    // prepared and trunk playback started before frames are processed, so sound
                    // and picture begin together.
                    if (soundStatus == TuSDKMovieEditorSoundStatus.Loading
                            || !isVideoLoaded() || audioPlayer.getState() == TuSDKMutiAudioPlayer.State.PreParing
                            || isPreviewing()
                            || isRecording())
                        return;

                    // 音频尚未准备完成时，等待加载
                    if (!ensureAudioPrepared(true)) return;

                    // 使用原始音轨时，需先开始音频播放
                    if (isTrunkAudioUsed() && !startDecoding()) return;

                    startProcessing();
                    
                    updateEditorStatus(TuSDKMovieEditorStatus.Previewing);
                    break;
                case EventMessages.Stop:// 停止
                    // Only a preview is stopped here; a recording ends through StopRecord.
                    if (isPreviewing())
                    {
                        stopProcessing();
                        
                        applyBeautySmoothing();
                        
                        updateEditorStatus(TuSDKMovieEditorStatus.PreviewingCompleted);
                    }
                    break;
                case EventMessages.EnterBackgroud:// 进入后台
                    // Any mix in progress is cancelled and the sound status reset, so resuming
                    // prepares audio again.
                    movieMixer.cancle();
                    soundStatus = TuSDKMovieEditorSoundStatus.None;
                    // Outside a recording, the base is paused and the status becomes Paused, which
                    // resumeProcessing requires.
                    if (!isRecording())
                    {
                        TuSDKMovieEditor.super.pauseProcessing();

                        applyBeautySmoothing();

                        updateEditorStatus(TuSDKMovieEditorStatus.Paused);
                        return;
                    }

                    // During a recording the attempt is abandoned. The status is reset without a
                    // callback and the queue cleared, then the encoder and writer are released.
                    // notifyEditComplete(null) finally reports RecordingFailed, since Unknow
                    // differs from that status.
                    editorStatus = TuSDKMovieEditorStatus.Unknow;
                    eventHandler.removeCallbacksAndMessages(null);
                    stopProcessing();

                    applyBeautySmoothing();

                    destroySurfaceEncoder();
                    stopWriter();
                    notifyEditComplete(null);
                    break;
                case EventMessages.Record:// 开始录制
                    // A second Record while recording is ignored.
                    if (isRecording()) return;

                    applyBeautySmoothing();

                    if (isProcessing()) stopProcessing();
                    
                    // The status must be Recording before startProcessing, because
                    // onMovieInfoAvailable creates the encoder only in that state and the audio
                    // callbacks write only while it holds.
                    updateEditorStatus(TuSDKMovieEditorStatus.Recording);
                    
                    initMovieWriter();
                    
                    // Looping is turned off and the playground range cleared, so processing runs
                    // once over the whole cut range and onMovieEditProcessingComplete then sends
                    // StopRecord.
                    setLooping(false);
                    setPlaygroundTimeRange(null);
                    
                    startProcessing();
                    break;
                case EventMessages.StopRecord:// 停止录制
                    // Release order is processing, then encoder, then writer, so the writer stops
                    // after the last encoded frame has been handed over.
                    if (!isRecording()) return;

                    // 停止处理
                    stopProcessing();

                    // 释放编码器
                    destroySurfaceEncoder();

                    // 停止并清空writer
                    stopWriter();

                    applyBeautySmoothing();
                    
                    // With audio, the video-only temp file is mixed with buildAudioEntries(false),
                    // whose effect ranges are not converted, into the final output path, and the
                    // trunk range is ignored when trunk audio is used. Without audio the writer
                    // already wrote the final file, so it is saved directly.
                    if (requestPreviewRender())
                    {
                        movieMixer.setIgnoreTrunkAudioTimeRange(isTrunkAudioUsed());
                        movieMixer.setClearAudioDecodeCacheInfoOnCompleted(false);
                        movieMixer.setOutputFilePath(getMovieOutputPath().toString());
                        movieMixer.mix(TuSDKMediaDataSource.create(getMovieOutputTempFilePath().toString()), buildAudioEntries(false), false);
                        // Success saves the output; error and cancel reset the sound status and
                        // end with notifyEditComplete(null).
                        movieMixer.setDelegate(new TuSDKMP4MovieMixer.TuSDKMediaMixDelegate()
                        {
                            @Override
                            public void onMP4MovieMixProgressChanged(float progress, long timeMs)
                            {
                                
                            }
                            
                            @Override
                            public void onMP4MovieMixError(Exception e)
                            {
                                soundStatus = TuSDKMovieEditorSoundStatus.None;
                                notifyEditComplete(null);
                            }
                            
                            @Override
                            public void onMP4MovieMixCompleted()
                            {
                                soundStatus = TuSDKMovieEditorSoundStatus.None;
                                saveOutputFile();
                            }
                            
                            @Override
                            public void onMP4MovieMixCanceled()
                            {
                                soundStatus = TuSDKMovieEditorSoundStatus.None;
                                notifyEditComplete(null);
                            }

                            @Override
                            public void onMP4MovieMixStart()
                            {

                            }
                        });
                    }
                    else
                    {
                        saveOutputFile();
                    }
                    
                    break;
                case EventMessages.EffectUpdate:
                    // The boxed progress value comes from requestEffectUpdate; each sticker effect
                    // is compared with it using isEffectActiveAt.
                    Float currentTime = (Float) msg.obj;
                    
                    final TuSDKMovieEditor _this = TuSDKMovieEditor.this;
                    
                    for (TuSDKMediaStickerEffectData data : _this.stickerEffects)
                    {
                        if (_this.isEffectActiveAt(currentTime, data))
                        {
                            if (!data.isApplyed())
                            {
                                // 开启贴纸
                                if (!data.isApplyed())
                                {
                                    // The group is reloaded only after the sticker set changed;
                                    // the stickers are then shown with autoplay and a wall-clock
                                    // benchmark.
                                    if (_this.needsStickerReload)
                                    {
                                        _this.removeAllLiveSticker();
                                        _this.showGroupSticker(data.getStickerGroup());
                                        _this.needsStickerReload = false;
                                    }
                                    data.setIsApplyed(true);
                                    _this.setStickerVisible(true);
                                    _this.setStickerAutoplay(true);
                                    _this.setStickerBenchmarkTime(System.currentTimeMillis());
                                }
                            }
                        }
                        else
                        {
                            // Leaving its range hides the stickers and marks the effect unapplied,
                            // so entering the range again restarts it.
                            if (data.isApplyed())
                            {
                                _this.setStickerVisible(false);
                                data.setIsApplyed(false);
                            }
                        }
                    }
                    
                    // Audio effects are switched only during preview, because a recording gets its
                    // audio from the mixer afterwards. With trunk audio the player keeps running,
                    // so only music-only playback is started or stopped here.
                    if (_this.isPreviewing())
                    {
                         for (TuSDKMediaAudioEffectData data : _this.audioEffects)
                         {
                             if (_this.isEffectActiveAt(currentTime, data))
                             {
                                 if (!data.isApplyed())
                                 {
                                     // 开启音乐
                                     if (!data.isApplyed())
                                     {
                                         data.setIsApplyed(true);
                                         if (!_this.isTrunkAudioUsed()) _this.startDecoding();
                                     }
                                 }
                             }
                             else
                             {
                                 if (!_this.isTrunkAudioUsed()) _this.stopAudioPlayback();
                                 data.setIsApplyed(false);
                             }
                         }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 通知编辑完成
     */
    private void notifyEditComplete(TuSDKVideoResult result)
    {
        // Without a delegate, the result is not reported, but the cleanup below still runs.
        if (result != null)
        {
            if (getDelegate() != null) getDelegate().onMovieEditComplete(result);
        }
        else
            updateEditorStatus(TuSDKMovieEditorStatus.RecordingFailed);
        
        // Per-edit state is reset: the temp file is deleted, both paths are cleared so the next
        // recording gets new files, and the status is set to Unknow without a callback.
        if (tempOutputPath != null) tempOutputPath.delete();
        tempOutputPath = null;
        outputPath = null;
        editorStatus = TuSDKMovieEditorStatus.Unknow;
        
        // 统计
        if (audioEffects.size() > 0)
        {
            // Statistics component codes are appended according to the effects used; the volume
            // loop adds at most one code, breaking at the first entry whose volume is not 1.
            StatisticsManger.appendComponent(9445380L);
            
            // 是否有自定义音量
            for (TuSDKMediaAudioEffectData data : audioEffects)
            {
                if (data.getAudioEntry().getVolume() != 1)
                {
                    StatisticsManger.appendComponent(9445381L);
                    break;
                }
            }
        }
        if (stickerEffects.size() > 0)
        {
            StatisticsManger.appendComponent(9445383L);
        }
        if (audioEffects.size() > 0 && stickerEffects.size() > 0)
        {
            StatisticsManger.appendComponent(9445382L);
        }
        // One more code is appended whenever a cut time range is set.
        if (this.getTimeRange() != null)
        {
            StatisticsManger.appendComponent(9445379L);
        }
    }

    /**
     * 输出文件
     */
    final void saveOutputFile()
    {
        // Album saving and file checks run on a background thread, and the result is posted back
        // to report completion.
        ThreadHelper.runThread(new Runnable()
        {
            public void run()
            {
                // 运行后台线程
                TuSDKVideoResult result = new TuSDKVideoResult();
                result.videoInfo = getVideoInfo();
                if (isSaveToAlbum())
                {
                    result.videoSqlInfo = ImageSqlHelper.saveMp4ToAlbum(getContext(), getMovieOutputPath());

                    // A failed album insert or a missing saved file turns the result into null,
                    // which notifyEditComplete reports as RecordingFailed.
                    if (result.videoSqlInfo == null || !new File(result.videoSqlInfo.path).exists())
                    {
                        result = null;
                    }
                    else
                    {
                        ImageSqlHelper.notifyRefreshAblum(getContext(), result.videoSqlInfo);
                    }
                }
                else
                {
                    // Without album saving, the result carries the output path itself.
                    result.videoPath = getMovieOutputPath();
                }

                final TuSDKVideoResult finalResult = result;

                // Completion is posted back with ThreadHelper.post, so the delegate callback and
                // the state reset do not run on the background thread.
                ThreadHelper.post(new Runnable()
                {
                    public void run()
                    {
                        notifyEditComplete(finalResult);

                    }
                });
            }
        });
    }
}
