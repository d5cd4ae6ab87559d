/*
 * Base for a video editor that decodes a movie into an external OES texture, redraws each frame
 * upright into an offscreen framebuffer, and feeds that framebuffer to a chain of filter targets
 * shown in a SelesView inside a caller-supplied layout. GL work is queued with runOnDraw and
 * drained at the start of onDrawFrame on the renderer thread, so queue order is the order of GL
 * setup: the shader program from initEditor, then the OES texture and Surface from loadVideo, then
 * decoder prepare and start from startDecoding. Decoder events reach overridable hooks through
 * decoderDelegate, mostly posted with ThreadHelper. loadVideo decodes until the first frame
 * arrives and then stops; startProcessing, pauseProcessing, resumeProcessing and stopProcessing
 * then drive decoding through the shared processing, processPaused and progress flags.
 * switchFilter swaps filters on the GL thread and keeps the smoothing level across the swap.
 */
package org.lasque.tusdk.core.seles.sources;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.lasque.tusdk.core.decoder.TuSDKMovieDecoder;
import org.lasque.tusdk.core.decoder.TuSDKVideoInfo;
import org.lasque.tusdk.core.encoder.video.TuSDKVideoEncoderSetting;
import org.lasque.tusdk.core.secret.SdkValid;
import org.lasque.tusdk.core.seles.SelesContext;
import org.lasque.tusdk.core.seles.SelesFramebuffer;
import org.lasque.tusdk.core.seles.SelesGLProgram;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.filters.SelesFilter;
import org.lasque.tusdk.core.seles.output.SelesView;
import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.sticker.LiveStickerLoader;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.utils.TuSdkDate;
import org.lasque.tusdk.core.utils.TuSdkWaterMarkOption;
import org.lasque.tusdk.core.utils.image.ImageOrientation;
import org.lasque.tusdk.video.editor.TuSDKTimeRange;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

/**
 * Movie 编辑器基类
 */
@TargetApi(16)
public abstract class TuSDKMovieEditorBase extends SelesOutput implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer, TuSDKMovieCreatorInterface
{
    /**
     * 顶点缓冲数据
     */
    private static final float[] POSITION_VERTICES =
    {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * 纹理缓冲
     */
    private static final float[] TEXTURE_COORDS_UP =
    {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };
    /**
     * Each coordinate table lists four corners in the same order as POSITION_VERTICES
     * (bottom-left, bottom-right, top-left, top-right), so the triangle strip samples the frame
     * rotated; for RIGHT, the bottom-left vertex samples texture point (0,1).
     */
    private static final float[] TEXTURE_COORDS_RIGHT =
    {
            0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            1.0f, 0.0f
    };
    private static final float[] TEXTURE_COORDS_DOWN =
    {
            1.0f, 1.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 0.0f
    };
    private static final float[] TEXTURE_COORDS_LEFT =
    {
            1.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            0.0f, 1.0f,
    };

    /**
     * 容器View
     */
    private final RelativeLayout holderView;


    /**
     * 渲染视图
     */
    protected SelesView mPreviewView;

    /**
     * 上下文
     */
    private Context context;

    /**
     * Runnables that need the GL context current; runOnDraw appends, and onDrawFrame drains them
     * first-in first-out. Every access is synchronized on the queue itself.
     */
    private final Queue<Runnable> onDrawTasks;

    /**
     * GLES TEXTURE_EXTERNAL_OES
     */
    int oesTextureId =  -1;

    /**
     * Rotation handed to each target by addTarget and again on every frame; set to Up in the
     * constructor and not changed elsewhere in this class.
     */
    protected ImageOrientation mOutputRotation;

    /**
     * Orientation reported by the decoder; it picks the coordinate table when the first frame is
     * drawn, and because textureBuffer is built only once, later changes do not affect drawing.
     */
    protected ImageOrientation mInputRotation;

    /**
     * Built lazily on the GL thread at the first drawn frame and reused afterwards.
     */
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    /**
     * Created by loadVideo's GL task around oesTextureId; the decoder renders into surface, and
     * each new image triggers onFrameAvailable.
     */
    SurfaceTexture surfaceTexture;
    Surface surface;
    /**
     * Program and locations are filled in by the GL task queued in initEditor; the frame draw in
     * onFrameAvailable relies on them.
     */
    SelesGLProgram glProgram;
    int positionAttribute;
    int textureCoordAttribute;
    int inputTextureUniform;


    /**
     * Created lazily by startDecoding from mediaDataSource; while null, duration, progress and
     * video info read as zero or null.
     */
    private TuSDKMovieDecoder movieDecoder;
    /**
     * Requested output resolution; getOutputSize uses it only when its aspect ratio equals the
     * video's and no output region is set.
     */
    private TuSdkSize outputSize;

    /**
     * timeRange limits what is saved and can shorten getVideoDuration; playgroundTimeRange goes to
     * the decoder as the playback range, at once if the decoder exists and otherwise at prepare
     * time.
     */
    private TuSDKTimeRange timeRange;
    private TuSDKTimeRange playgroundTimeRange;

    /**
     * 输出区域
     */
    protected RectF mOutputRegion;

    /**
     * Defaulted lazily by getVideoEncoderSetting.
     */
    private TuSDKVideoEncoderSetting videoEncoderSetting;


    /**
     * Source handed to the decoder; it can only be replaced while not processing.
     */
    private TuSDKMediaDataSource mediaDataSource;

    /**
     * 滤镜包装器
     */
    protected FilterWrap mFilterWrap;

    /**
     * 开启片源中音频的解码,true 为使用片源中的音频，false则不使用
     */
    private boolean enableDecodingAudio = true;

    /**
     * 是否循环播放
     */
    private boolean looping = false;

    /**
     * 水印图片
     */
    private Bitmap waterMarkImage;

    /**
     * 水印图片位置
     */
    private TuSdkWaterMarkOption.WaterMarkPosition waterMarkPosition;

    /**
     * 美颜开关
     */
    private boolean enableBeauty;

    /**
     * 磨皮等级
     */
    private float beautyLevel = 0.6f;

    /**
     * 基线log是否被启动
     */
    private boolean benchmarkEnabled;

    /**
     * Set on the first decoded image and cleared by stopProcessing; until it is set, onDrawFrame
     * only runs queued tasks and does not feed targets.
     */
    private boolean frameReceived;

    /**
     * Sum of measured frame times and the number of measured frames; both are reset by
     * resetBenchmarkAverage.
     */
    private long totalFrameDuration;

    private long frameCount;

    /**
     * Set by the first decoded frame and never cleared in this class, so loadVideo does nothing
     * once the first frame has loaded.
     */
    private boolean videoLoaded;

    /**
     * Set when the OES texture is created; tells the next frame draw to fetch the output
     * framebuffer sized to mInputTextureSize.
     */
    boolean framebufferPending;

    /**
     * filterChanging blocks a second switchFilter until the first switch posts onFilterChanged;
     * processing is true between startProcessing and stopProcessing.
     */
    private boolean filterChanging;
    private boolean processing;

    /**
     * Set by pauseProcessing and cleared by resumeProcessing or stopProcessing; resuming also
     * needs progress above zero.
     */
    private boolean processPaused;

    /**
     * Latest decoder progress, written from onProgressChanged and reset to 0 by stopProcessing.
     */
    private float progress;

    /**
     * Receives decoder events; audio callbacks and the input size update run on the caller's
     * thread, while info, load, completion, error and progress hooks are posted with ThreadHelper.
     */
    private TuSDKMovieDecoder.TuSDKMovieDataDecoderDelegate decoderDelegate = new TuSDKMovieDecoder.TuSDKMovieDataDecoderDelegate()
    {
        @Override
        public void onAudioDecoderInfoReady(MediaFormat mediaFormat)
        {
            TuSDKMovieEditorBase.this.onAudioDecoderInfoReady(mediaFormat);
        }

        @Override
        public void onVideoDecoderInfoReady(final TuSDKVideoInfo videoInfo)
        {
            // Stores orientation and swaps dimensions for transposed video, e.g. a 1920x1080
            // stream with a transposed orientation gives an input texture size of 1080x1920,
            // matching the upright frame drawn in onFrameAvailable.
            mInputRotation = videoInfo.videoOrientation;
            if (videoInfo.videoOrientation.isTransposed()){
                mInputTextureSize = TuSdkSize.create(videoInfo.height, videoInfo.width);
            }else{
                mInputTextureSize = TuSdkSize.create(videoInfo.width, videoInfo.height);
            }
            ThreadHelper.post(new Runnable()
            {
                @Override
                public void run()
                {
                    TuSDKMovieEditorBase.this.onMovieInfoAvailable(videoInfo);
                }
            });
        }

        @Override
        public void onAudioFrameDataAvailable(long pstime, ByteBuffer outputBuffer, MediaCodec.BufferInfo info)
        {
            TuSDKMovieEditorBase.this.onAudioFrameDataAvailable(pstime, outputBuffer, info);
        }

        @Override
        public void onVideoDecoderNewFrameAvailable()
        {
            // Only the first decoded frame counts: it marks the video loaded, then the posted task
            // stops decoding, so loadVideo acts as a preview load, and reports onMovieEditLoaded.
            if (!videoLoaded)
            {
                videoLoaded = true;
                ThreadHelper.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        stopProcessing();
                        onMovieEditLoaded();
                    }
                });
            }
        }

        @Override
        public void onDecoderComplete()
        {
            ThreadHelper.post(new Runnable()
            {
                @Override
                public void run()
                {
                    onMovieEditProcessingComplete();
                }
            });
        }


        @Override
        public void onDecoderError(TuSDKMovieDecoder.TuSDKMovieDecoderError decoderError)
        {
            ThreadHelper.post(new Runnable()
            {
                @Override
                public void run()
                {
                    TuSDKMovieEditorBase.this.onMovieEditLoadVideoFailed();
                }
            });
        }


        @Override
        public void onProgressChanged(final long pstime, final float progress, final float duration)
        {
            // Progress is stored before posting, so resumeProcessing sees a nonzero value as soon
            // as decoding has advanced.
            TuSDKMovieEditorBase.this.progress = progress;

            ThreadHelper.post(new Runnable()
            {
                @Override
                public void run()
                {
                    TuSDKMovieEditorBase.this.onMovieEditProgressChanged(pstime,progress,duration);
                }
            });
        }
    };

    /**
     * 视频编辑器
     *
     * @param context    上下文
     * @param holderView 容器view
     */
    public TuSDKMovieEditorBase(Context context, RelativeLayout holderView)
    {
        this.context = context;
        this.holderView = holderView;
        this.onDrawTasks = new LinkedList<Runnable>();

        this.mOutputRotation = ImageOrientation.Up;
        this.mInputRotation = ImageOrientation.Up;

        // initEditor runs inside the constructor, so subclass overrides of it or of
        // applyFilterWrap execute before the subclass's own field initializers.
        initEditor();
    }

    /**
     * 是否激活美颜
     *
     * @return true, enable photo beauty
     */
    public boolean isEnableBeauty()
    {
        return enableBeauty;
    }

    /**
     * 美颜级别
     *
     * @return 磨皮等级
     */
    public float getBeautyLevel()
    {
        // Reads 0 whenever beauty is disabled, whatever level is stored.
        if (!isEnableBeauty()) return 0f;

        return beautyLevel;
    }

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    public Context getContext()
    {
        return context;
    }

    /**
     * 修改输出的显示区域
     *
     * @param outputRegion 区域
     */
    public void setOutputRegion(RectF outputRegion)
    {
        this.mOutputRegion = outputRegion;
    }

    /**
     * 修改输出的显示区域
     *
     * @return outputRegion 区域
     */
    public RectF getOutputRegion()
    {
        return mOutputRegion;
    }

    /**
     * 时间进度
     *
     * @return progress
     */
    public float getMovieProgress()
    {
        if (movieDecoder != null && getVideoActualDuration() != 0L)
        {
            // Rounds to two decimals through text; Locale.US keeps a dot as separator so
            // parseFloat accepts it, e.g. 0.456 becomes "0.46" and then 0.46f. Returns 0 when the
            // whole-second duration is 0, which includes clips shorter than one second.
            return Float.parseFloat(String.format(Locale.US, "%.2f", movieDecoder.getProgress()));
        }

        return 0;
    }

    /**
     * 获取是否开启音频解码
     *
     * @return true,使用视频数据源中的音频, false +音频
     */
    public boolean isEnableDecodeingMovieAudio()
    {
        return enableDecodingAudio;
    }

    /**
     * 设置开启音频解码 解码后并存储
     *
     * @param enableDecodeingMovieAudio true，使用片源中的音频, false，不使用片源中的音频
     */
    public void setEnableDecodeingMovieAudio(boolean enableDecodeingMovieAudio)
    {
        enableDecodingAudio = enableDecodeingMovieAudio;
    }

    /**
     * 获取是否循环
     *
     * @return true, enable looping
     */
    public boolean isLooping()
    {
        return looping;
    }

    /**
     * 设置是否循环
     *
     * @param looping true，循环，false 不循环
     */
    public void setLooping(boolean looping)
    {
        this.looping = looping;
    }

    /**
     * 设置待播放视频路径
     *
     * @param videoPath 视频路径
     */
    public void setMoviePath(String videoPath)
    {
        setVideoDataSource(TuSDKMediaDataSource.create(videoPath));
    }

    /**
     * 视频实际时长, 解码器未创建时为 0
     *
     * @return 视频时长S
     */
    public long getVideoActualDuration()
    {
        if (movieDecoder != null)
        {
            // Converts microseconds to whole seconds by truncation, e.g. 12,500,000 µs gives 12.5
            // and then 12.
            return (long) (movieDecoder.getVideoDurationTimeUS() / 1000000f);
        }
        return 0;
    }

    /**
     * 设置播放时间范围
     *
     * @param playgroundTimeRange 播放时间范围
     */
    public void setPlaygroundTimeRange(TuSDKTimeRange playgroundTimeRange)
    {
        this.playgroundTimeRange = playgroundTimeRange;
        if (movieDecoder != null)
        {
            movieDecoder.setPlaygroundTimeRange(playgroundTimeRange);
        }
    }

    /**
     * 获取播放时间范围
     *
     * @return 播放时间范围
     */
    public TuSDKTimeRange getPlaygroundTimeRange()
    {
        return playgroundTimeRange;
    }

    /**
     * 获取 SurfaceTexture
     *
     * @return SurfaceTexture
     */
    public SurfaceTexture getSurfaceTexture()
    {
        return surfaceTexture;
    }

    /**
     * 设置视频保存范围
     * @param timeRange 保存范围
     */
    public void setTimeRange(TuSDKTimeRange timeRange)
    {
        this.timeRange = timeRange;
    }

    /**
     * 获取视频时间裁剪范围
     *
     * @return 只保存视频指定时间范围内的帧
     */
    public TuSDKTimeRange getTimeRange()
    {
        return timeRange;
    }


    /**
     * 视频保存时长，裁剪范围有效且不超过片源时长时取裁剪时长，否则取片源时长
     *
     * @return 保存时长
     */
    public long getVideoDuration()
    {
        // Example: with an actual duration of 12, a valid range of duration 5 gives 5, while a
        // valid range of 20 falls back to 12; a null or invalid range also gives 12. The cast
        // drops any fraction of the range's duration.
        if (getTimeRange() != null && getTimeRange().isValid() && getTimeRange().duration() <= getVideoActualDuration())
            return (long) getTimeRange().duration();
        else
            return getVideoActualDuration();
    }

    /**
     * 视频信息
     *
     * @return 视频信息
     */
    public TuSDKVideoInfo getVideoInfo()
    {
        if (movieDecoder == null) return null;

        return movieDecoder.getVideoInfo();
    }

    /**
     * 设置视频数据源文件
     *
     * @param videoDataSource 视频数据源
     */
    public void setVideoDataSource(TuSDKMediaDataSource videoDataSource)
    {
        // A change while processing is refused with a log message and the current source stays.
        if (isProcessing())
        {
            TLog.d("Please set 'moviePath' before processing");
        }
        else
        {
            this.mediaDataSource = videoDataSource;
        }
    }

    /**
     * 获取视频数据源
     *
     * @return 视频数据源
     */
    public TuSDKMediaDataSource getVideoDataSource()
    {
        return this.mediaDataSource;
    }


    /**
     * 构建SelesView
     *
     * @return SelesView
     */
    protected SelesView buildSelesView()
    {
        // Without a holder, the current mPreviewView is returned unchanged, possibly null.
        if (holderView == null)
        {
            TLog.e("Can not find holderView");

            return mPreviewView;
        }

        // Created once and inserted at child index 0, so it lies beneath the holder's other views
        // and fills it, with this editor as its renderer.
        if (mPreviewView == null)
        {
            mPreviewView = new SelesView(getContext());
            mPreviewView.setRenderer(this);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            holderView.addView(mPreviewView, 0, lp);
        }
        return mPreviewView;
    }

    /**
     * 获取输出画面比例
     *
     * @return 输出画面比例
     */
    protected final TuSdkSize getOutputSize()
    {
        final TuSDKVideoInfo info = getVideoInfo();

        // No decoder or no info yields 0x0.
        if (info == null)
        {
            return TuSdkSize.create(0, 0);
        }

        // Dimensions as displayed: swapped when the orientation is transposed.
        TuSdkSize vSize = TuSdkSize.create(
                info.videoOrientation.isTransposed() ? info.height : info.width,
                info.videoOrientation.isTransposed() ? info.width : info.height);

        // The requested outputSize wins only when ratios match exactly and no region is set; it is
        // also written into the decoder's video info. Example: a 1080x1920 video and a 720x1280
        // request share the ratio, so 720x1280 is returned.
        if (outputSize != null && outputSize.isSize() && outputSize.getRatioFloat() == vSize.getRatioFloat() && getOutputRegion() == null)
        {
            info.width = outputSize.width;
            info.height = outputSize.height;

            return outputSize;
        }
        else if (getOutputRegion() != null)
        {
            // A region scales the upright size by its width and height, e.g. a 0.5 by 1.0 region
            // on 1080x1920 gives 540x1920; any requested outputSize is then ignored.
            float regionWidth = getOutputRegion().width();
            float regionHeight = getOutputRegion().height();

            vSize = TuSdkSize.create((int) (regionWidth * vSize.width), (int) (regionHeight * vSize.height));
        }

        return vSize;
    }

    /**
     * 修改输出的视频分辨率
     *
     * @param outputSize 视频分辨率
     */
    public void setOutputSize(TuSdkSize outputSize)
    {
        // When SdkValid does not enable resolution changes, the request is logged and dropped.
        if (!SdkValid.shared.videoEditorResolutionEnabled())
        {
            TLog.e("You are not allowed to change video editor resolution, please see http://vendor.example");
            return;
        }
        this.outputSize = outputSize;
    }

    /**
     * 获取视频输出信息
     *
     * @return 视频保存的配置
     */
    public final TuSDKVideoEncoderSetting getVideoEncoderSetting()
    {
        // A default setting is created on first use; its videoSize is refreshed from getOutputSize
        // on every call, so it follows the loaded video and the output region.
        if (videoEncoderSetting == null)
        {
            videoEncoderSetting = TuSDKVideoEncoderSetting.getDefaultRecordSetting();
        }
        videoEncoderSetting.videoSize = getOutputSize();

        return videoEncoderSetting;
    }

    /**
     * 修改视频输出信息
     *
     * @param encoderSetting 视频保存的配置
     */
    public final void setVideoEncoderSetting(TuSDKVideoEncoderSetting encoderSetting)
    {
        // The setting is stored before the checks, so when a feature is not enabled the resets
        // below change the stored object itself: a non-default videoSize or videoQuality is
        // replaced by the default's value.
        this.videoEncoderSetting = encoderSetting;

        if (!SdkValid.shared.videoEditorResolutionEnabled())
        {
            if (encoderSetting != null && !encoderSetting.videoSize.equals(TuSDKVideoEncoderSetting.getDefaultRecordSetting().videoSize))
            {
                TLog.e("You are not allowed to change video editor resolution, please see http://vendor.example");
                encoderSetting.videoSize = TuSDKVideoEncoderSetting.getDefaultRecordSetting().videoSize;
            }
        }

        if (!SdkValid.shared.videoEditorBitrateEnabled())
        {
            if (encoderSetting != null && !encoderSetting.videoQuality.equals(TuSDKVideoEncoderSetting.getDefaultRecordSetting().videoQuality))
            {
                TLog.e("You are not allowed to change video editor bitrate, please see http://vendor.example");
                encoderSetting.videoQuality = TuSDKVideoEncoderSetting.getDefaultRecordSetting().videoQuality;
            }
        }
    }

    /**
     * 添加水印
     *
     * @param waterMarkImage 水印图
     */
    public void setWaterMarkImage(Bitmap waterMarkImage)
    {
        this.waterMarkImage = waterMarkImage;
    }

    /**
     * 获取水印图
     *
     * @return Bitmap
     */
    public Bitmap getWaterMarkImage()
    {
        return waterMarkImage;
    }

    /**
     * 设置水印位置
     *
     * @param waterMarkPosition 水印位置
     */
    public void setWaterMarkPosition(TuSdkWaterMarkOption.WaterMarkPosition waterMarkPosition)
    {
        this.waterMarkPosition = waterMarkPosition;
    }

    /**
     * 获取水印位置
     *
     * @return WaterMarkPosition
     */
    public TuSdkWaterMarkOption.WaterMarkPosition getWaterMarkPosition()
    {
        return waterMarkPosition;
    }


    /**
     * 初始化
     */
    protected void initEditor()
    {
        // Program setup is queued because it needs the GL context; it executes at the first
        // onDrawFrame and binds the sampler to texture unit 2, matching the GL_TEXTURE2 used when
        // drawing frames.
        if(glProgram == null){
            runOnDraw(new Runnable()
            {
                @Override
                public void run() {
                    SelesContext.useImageProcessing();
                    SelesShader.SelesProgramContext context = SelesShader.SelesProgramContext.getContext(SelesShader.DefaultVertexShaderString, SelesShader.DefaultFragmentShaderString, SelesShader.ShaderAttr.aPosition, SelesShader.ShaderAttr.aTextureCoord);
                    glProgram = context.program;
                    SelesContext.setActiveShaderProgram(glProgram);
                    inputTextureUniform = glProgram.uniformIndex("inputImageTexture");
                    GLES20.glUniform1i(inputTextureUniform, 2);
                    positionAttribute = glProgram.attributeIndex("position");
                    textureCoordAttribute = glProgram.attributeIndex("inputTextureCoordinate");
                    GLES20.glEnableVertexAttribArray(positionAttribute);
                    GLES20.glEnableVertexAttribArray(textureCoordAttribute);
                }
            });
        }
        // The view, its display rect from the output region and a black background are set up on
        // the caller's thread.
        mPreviewView = buildSelesView();
        mPreviewView.setRenderModeDirty();
        mPreviewView.setDisplayRect(getOutputRegion());
        mPreviewView.setBackgroundColor(0f, 0f, 0f, 1f);
        // getFilterWrap with null gives the default filter, which becomes target 0 of this output
        // so frames pass through it.
        mFilterWrap = FilterLocalPackage.shared().getFilterWrap(null);
        applyFilterWrap(mFilterWrap);

        addTarget(mFilterWrap.getFilter(), 0);
        mFilterWrap.processImage();
        setEnableBeauty(false);
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy()
    {
        // The delegate is cleared before destroy so no further decoder events reach the hooks
        // during teardown; the Surface is released before its SurfaceTexture, whose listener is
        // removed first.
        if (movieDecoder != null)
        {
            movieDecoder.setDelegate(null);
            movieDecoder.destroy();
            movieDecoder = null;
        }

        if (surface != null)
        {
            surface.release();
            surface = null;
        }

        if (surfaceTexture != null)
        {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }

        // removeAllViews clears every child of the holder, not only the preview view.
        if (holderView != null && mPreviewView != null)
        {
            mPreviewView.setRenderer(null);
            holderView.removeAllViews();
            mPreviewView = null;
        }

        if (mFilterWrap != null)
        {
            mFilterWrap.destroy();
            mFilterWrap = null;
        }

        // 校验应用授权
        SdkValid.shared.checkAppAuth();
    }

    /**
     * 视频环境初始化监听回调
     */
    protected void onMovieEditLoaded()
    {
    }

    protected void onAudioDecoderInfoReady(MediaFormat audioMediaFormat)
    {

    }

    /**
     * 音频帧数据可用回调
     */
    protected void onAudioFrameDataAvailable(long pstime, ByteBuffer outputBuffer, MediaCodec.BufferInfo audioInfo)
    {

    }

    /**
     * 视频环境初始化失败监听回调
     */
    protected void onMovieEditLoadVideoFailed()
    {
    }


    protected void onMovieInfoAvailable(TuSDKVideoInfo videoInfo)
    {

    }

    protected void onMovieEditProcessingComplete()
    {
    }

    /**
     * 处理进度变化回调
     *
     * @param pstime progress time
     * @param progress progress
     * @param durationTimeUs video duration time
     */
    protected void onMovieEditProgressChanged(long pstime, float progress, float durationTimeUs)
    {
    }

    /**
     * 当前是否处于视频加载完毕状态
     *
     * @return true 视频已加载
     */
    protected boolean isVideoLoaded()
    {
        return videoLoaded;
    }

    /**
     * 开始加载视频
     */
    public void loadVideo()
    {
        // Skipped once the first frame has loaded or while processing. An invalid source reports
        // failure synchronously on the caller's thread.
        if (!videoLoaded && !processing)
        {
            if (mediaDataSource == null || !mediaDataSource.isValid())
            {
                TLog.e("Invalid movie source");
                onMovieEditLoadVideoFailed();

                return;
            }
            // Queued before startDecoding's prepare task, so on the GL thread the texture,
            // SurfaceTexture and Surface exist before the decoder receives the surface.
            runOnDraw(new Runnable(){
                @Override
                public void run(){
                    int[]textures=new int[1];
                    GLES20.glGenTextures(1, textures, 0);
                    GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, textures[0]);
                    GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                    oesTextureId=textures[0];
                    surfaceTexture = new SurfaceTexture(oesTextureId);
                    surfaceTexture.setOnFrameAvailableListener(TuSDKMovieEditorBase.this);
                    surface = new Surface(surfaceTexture);
                    framebufferPending = true;
                }
            });
            startDecoding();
        }
    }

    /**
     * 开始处理视频
     */
    protected void startProcessing()
    {
        // Requires the first frame from loadVideo; a second call while processing does nothing.
        // Decoding restarts with the same decoder, which was stopped after the preview frame.
        if (!videoLoaded)
        {
            TLog.e("Please call loadVideo() before startProcessing()");

            return;
        }

        if (processing)
        {
            return;
        }

        processing = true;
        startDecoding();
    }

    /**
     * 暂停视频处理
     */
    public void pauseProcessing()
    {
        // Only stops the decoder; processing stays true so resumeProcessing can restart it.
        if (processing && !processPaused)
        {
            processPaused = true;
            movieDecoder.stop();
        }
    }

    /**
     * 恢复暂停处理
     */
    public void resumeProcessing()
    {
        // Resuming needs a paused state and some progress; while progress is still 0,
        // processPaused stays set and nothing restarts.
        if (processPaused && progress > 0)
        {
            processPaused = false;
            startDecoding();
        }
    }

    /**
     * 是否处于暂停处理状态
     *
     * @return true 已暂停
     */
    protected boolean isProcessPaused()
    {
        return processPaused;
    }

    /**
     * 停止
     */
    protected void stopProcessing()
    {
        // Resets all playback flags, including frameReceived so onDrawFrame stops feeding targets
        // until a new frame arrives; the decoder is stopped but kept for reuse.
        processing = false;
        frameReceived = false;
        progress = 0;
        processPaused = false;

        if (movieDecoder != null)
        {
            movieDecoder.stop();
        }
    }

    @Override
    protected void runOnDraw(Runnable runnable)
    {
        // The task runs at the next onDrawFrame, which only happens after a render request.
        synchronized (onDrawTasks)
        {
            onDrawTasks.add(runnable);
        }
    }

    @Override
    protected boolean isOnDrawTasksEmpty()
    {
        synchronized (onDrawTasks)
        {
            return onDrawTasks.isEmpty();
        }
    }

    @Override
    protected void runPendingOnDrawTasks()
    {
        // The lock is held while tasks run, so runOnDraw from other threads waits for the drain;
        // Java locks are reentrant, so a task that queues another on this thread adds it to the
        // same drain.
        final Queue<Runnable> tempQueue = onDrawTasks;
        synchronized (tempQueue)
        {
            while (!tempQueue.isEmpty())
            {
                tempQueue.poll().run();
            }
        }
    }

    /**
     * 重置Bench
     */
    public void resetBenchmarkAverage()
    {
        this.totalFrameDuration = 0;
        this.frameCount = 0;
    }


    /**
     * 平均每帧耗时
     *
     * @return 平均帧时间 (ms)
     */
    public float averageFrameDurationDuringCapture()
    {
        // Milliseconds per measured frame; with no frames counted this is 0/0f, which is NaN.
        return totalFrameDuration / (float) (frameCount - 0);
    }

    /**
     * 设置视图的渲染
     *
     * @param enable try,渲染有效   false,不渲染
     */
    public void setEnableRenderer(boolean enable)
    {
        if (mPreviewView == null) return;

        mPreviewView.setEnableRenderer(enable);
    }

    /**
     * 是否处于视频开始处理状态
     *
     * @return true 正在处理
     */
    public boolean isProcessing()
    {
        return processing;
    }


    /**
     * 滤镜切换成功的回调
     */
    protected void onFilterChanged()
    {
        // Clears the switch guard; when idle, requests a render so the new filter shows on the
        // still frame.
        filterChanging = false;

        if (!isProcessing()) requestPreviewRender();
    }


    /**
     * 快速切换滤镜
     *
     * @param filterCode 滤镜Code
     */
    public final void switchFilter(final String filterCode)
    {
        // Ignored when SdkValid does not enable filters, when the code is null, while another
        // switch is pending, or when the current filter already has this code.
        if (!SdkValid.shared.videoEditorFilterEnabled())
        {
            TLog.e("You are not allowed to user editro filter, please see http://vendor.example");
            return;
        }


        if (filterCode == null || isFilterChanging()) return;


        if (mFilterWrap != null && mFilterWrap.equalsCode(filterCode)) return;

        filterChanging = true;

        runOnDraw(new Runnable()
        {
            @Override
            public void run()
            {
                // On the GL thread the old filter is detached before the new one becomes target 0
                // and is bound to the view; the old one is destroyed only after the new one has
                // processed, then sticker order and smoothing are reapplied so the beauty level
                // survives the switch.
                if (mFilterWrap != null)
                {
                    removeTarget(mFilterWrap.getFilter());
                }
                FilterWrap filterWrap = FilterLocalPackage.shared().getFilterWrap(filterCode);

                addTarget(filterWrap.getFilter(), 0);
                applyFilterWrap(filterWrap);

                filterWrap.processImage();
                if (mFilterWrap != null)
                {
                    mFilterWrap.destroy();
                }
                mFilterWrap = filterWrap;

                // 更新贴纸与滤镜之间的显示关系
                updateFilterStickerData();

                applyBeautySmoothing();


                // onFilterChanged is posted back, so filterChanging clears only after the whole
                // swap has run.
                ThreadHelper.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        onFilterChanged();
                    }
                });
            }
        });
    }

    /**
     * 获取是否正在渲染滤镜
     *
     * @return true. 正在切换滤镜 false 启动状态
     */
    public final boolean isFilterChanging()
    {
        return filterChanging;
    }

    /**
     * 应用滤镜
     *
     * @param filterWrap 滤镜
     */
    protected void applyFilterWrap(FilterWrap filterWrap)
    {
        // Binds the filter to the preview view; updateOutputFilter reapplies this for the current
        // filter.
        filterWrap.bindWithCameraView(mPreviewView);
    }

    /**
     * 动态调整贴纸与滤镜的前后关系
     */
    protected abstract void updateFilterStickerData();

    /**
     * 更新滤镜
     */
    protected void updateOutputFilter()
    {
        if (mFilterWrap != null && mFilterWrap.getFilter() != null)
        {
            applyFilterWrap(mFilterWrap);
        }
    }

    /**
     * 应用磨皮参数
     */
    private void applyBeautySmoothing()
    {
        // Sets every argument keyed "smoothing" to beautyLevel, or 0 when beauty is off, then
        // submits the parameters to the filter. Does nothing when the filter has no parameters or
        // arguments.
        if ((mFilterWrap == null || mFilterWrap.getFilterParameter() == null || mFilterWrap.getFilterParameter().getArgs() == null)) return;

        for (SelesParameters.FilterArg arg : mFilterWrap.getFilterParameter().getArgs())
        {
            if (arg.equalsKey("smoothing"))
            {
                arg.setPrecentValue(isEnableBeauty() ? beautyLevel : 0f);
            }
        }
        mFilterWrap.submitFilterParameter();
    }

    /**
     * 开启或者关闭美颜效果
     *
     * @param enableBeauty true, enable beauty
     */
    public void setEnableBeauty(boolean enableBeauty)
    {
        // No-op if there is no filter yet or the state is unchanged. Disabling also zeroes
        // beautyLevel, so after re-enabling the level stays 0 until setBeautyLevel is called.
        if (mFilterWrap == null || this.enableBeauty == enableBeauty) return;

        this.enableBeauty = enableBeauty;
        if (!this.enableBeauty) beautyLevel = 0f;
        runOnDraw(new Runnable()
        {
            @Override
            public void run()
            {
                applyBeautySmoothing();
            }
        });
    }

    /**
     * 设置磨皮等级
     *
     * @param value 磨皮等级（0 - 1）
     */
    public void setBeautyLevel(float value)
    {
        // Ignored while beauty is off or outside 0..1, e.g. 1.2 leaves the level unchanged; a
        // valid value is applied at once on the calling thread.
        if (!isEnableBeauty()) return;

        if (value < 0 || value > 1) return;

        this.beautyLevel = value;

        applyBeautySmoothing();
    }

    private void startDecoding()
    {
        // One decoder is created per editor and reused across load, start and resume; looping is
        // reapplied each time, so setLooping takes effect on the next start.
        if (movieDecoder == null)
        {
            movieDecoder = new TuSDKMovieDecoder(mediaDataSource);
            movieDecoder.setDelegate(decoderDelegate);
        }

        movieDecoder.setLooping(this.looping);

        // prepare and start run on the GL thread after earlier queued tasks such as surface
        // creation, and read surface and the ranges as they are at that time; the render request
        // that follows lets the queue drain.
        runOnDraw(new Runnable()
            {
                @Override
                public void run()
                {
                    movieDecoder.prepare(surface,getTimeRange(),getPlaygroundTimeRange(),isEnableDecodeingMovieAudio());
                    movieDecoder.start();
                }
            }
        );
        // 触发视图绘制
        requestPreviewRender();
    }

    @Override
    public void addTarget(SelesContext.SelesInput newTarget, int textureLocation)
    {
        super.addTarget(newTarget, textureLocation);

        if(newTarget != null){
            // Each new target gets this output's rotation for its texture slot.
            newTarget.setInputRotation(this.mOutputRotation, textureLocation);
        }
    }

    private void requestPreviewRender()
    {
        if (mPreviewView == null) return;

        mPreviewView.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The sticker loader is initialised with this renderer's current EGL context.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // 初始化贴纸框架
        LiveStickerLoader.shared().init(SelesContext.currentEGLContext());
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        // Checked before draining, so the benchmark knows whether this frame had queued work; the
        // drain may include a frame's updateTexImage and OES draw.
        boolean hasOnDrawTask = !isOnDrawTasksEmpty();
        runPendingOnDrawTasks();

        // Before the first decoded image there is nothing to push, so only queued tasks run.
        if (!frameReceived) {
            return;
        }
        TuSdkDate startFrameTime = null;
        // Timing is recorded only when benchmarking is on and queued work ran this frame, and it
        // measures only the target update.
        if (this.benchmarkEnabled && hasOnDrawTask) {
            startFrameTime = TuSdkDate.create();
        }
        // Passes the freshly drawn framebuffer to all targets with a frame time of 0.
        updateTargetsForVideoCameraUsingCacheTexture(0);
        if (this.benchmarkEnabled && startFrameTime != null) {
            this.frameCount++;
            if (this.frameCount > 0) {
                long frameTime = startFrameTime.diffOfMillis();
                this.totalFrameDuration += frameTime;
                TLog.i("Average frame time: %s ms", averageFrameDurationDuringCapture());
                TLog.i("Current frame time: %s ms", frameTime);
            }
        }
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Marks that frames are flowing, queues the GL work that latches this image and draws it
        // upright into the output framebuffer, then requests a render so the queue drains.
        if(!frameReceived){
            frameReceived=true;
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // updateTexImage needs the GL context that owns the texture to be current, which
                // is why this work is queued for the renderer thread.
                TuSDKMovieEditorBase.this.surfaceTexture.updateTexImage();
                if(!frameReceived){
                    TLog.e("Fail to get video info");
                }
                SelesContext.setActiveShaderProgram(glProgram);
                // The first frame fetches a framebuffer of mInputTextureSize from the shared cache
                // and disables reference counting, so the same framebuffer is kept and reused for
                // every later frame.
                if(framebufferPending){
                    SelesFramebuffer outputFramebuffer = SelesContext.sharedFramebufferCache().fetchFramebuffer(mInputTextureSize, false);
                    outputFramebuffer.disableReferenceCounting();
                    mOutputFramebuffer = outputFramebuffer;
                    framebufferPending=false;
                }
                mOutputFramebuffer.activateFramebuffer();
                GLES20.glClearColor(0, 0, 0, 1);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                // Unit 2 matches the sampler value set when the program was built.
                GLES20.glActiveTexture(GL10.GL_TEXTURE2);
                GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, oesTextureId);
                GLES20.glUniform1i(inputTextureUniform, 2);
                if(vertexBuffer==null){
                    vertexBuffer = SelesFilter.buildBuffer(POSITION_VERTICES);
                }
                GLES20.glVertexAttribPointer(
                        positionAttribute,
                        2,
                        GLES20.GL_FLOAT,
                        false,
                        0,
                        vertexBuffer);
                if(textureBuffer==null){
                    // Coordinates are chosen once from mInputRotation so the drawn quad is
                    // upright, e.g. Right picks TEXTURE_COORDS_RIGHT.
                    if(mInputRotation ==ImageOrientation.Up){
                        textureBuffer = SelesFilter.buildBuffer(TEXTURE_COORDS_UP);
                    }else if(mInputRotation ==ImageOrientation.Right){
                        textureBuffer = SelesFilter.buildBuffer(TEXTURE_COORDS_RIGHT);
                    }else if(mInputRotation ==ImageOrientation.Down){
                        textureBuffer = SelesFilter.buildBuffer(TEXTURE_COORDS_DOWN);
                    }else if(mInputRotation ==ImageOrientation.Left){
                        textureBuffer = SelesFilter.buildBuffer(TEXTURE_COORDS_LEFT);
                    }
                }

                GLES20.glVertexAttribPointer(
                        textureCoordAttribute,
                        2,
                        GLES20.GL_FLOAT,
                        false,
                        0,
                        textureBuffer);
                // Four vertices as a triangle strip cover the whole framebuffer; the OES texture
                // is unbound afterwards.
                GLES20.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
                GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, 0);
            }
        });
        requestPreviewRender();
    }

    protected void updateTargetsForVideoCameraUsingCacheTexture(long frameTime)
    {
        // Two passes: first every enabled target receives rotation, size and this framebuffer,
        // then newFrameReady is sent, so all targets have their inputs before any of them renders.
        int count = mTargets.size();
        int textureIndex;

        for (int i = 0; i < count; i++)
        {
            SelesContext.SelesInput currentTarget = mTargets.get(i);
            if (currentTarget.isEnabled())
            {
                textureIndex = mTargetTextureIndices.get(i);
                currentTarget.setInputRotation(mOutputRotation, textureIndex);

                // The target returned by getTargetToIgnoreForUpdates still receives the
                // framebuffer, but not the size, the monochrome flag or newFrameReady.
                if (currentTarget != getTargetToIgnoreForUpdates())
                {
                    currentTarget.setInputSize(mInputTextureSize, textureIndex);
                    currentTarget.setCurrentlyReceivingMonochromeInput(currentTarget.wantsMonochromeInput());
                }

                currentTarget.setInputFramebuffer(mOutputFramebuffer, textureIndex);
            }
        }

        count = mTargets.size();
        for (int i = 0; i < count; i++)
        {
            SelesContext.SelesInput currentTarget = mTargets.get(i);

            if (currentTarget.isEnabled() && currentTarget != getTargetToIgnoreForUpdates())
            {
                textureIndex = mTargetTextureIndices.get(i);
                currentTarget.newFrameReady(frameTime, textureIndex);
            }
        }
    }
}
