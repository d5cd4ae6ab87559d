/*
 * Runs face detection on live camera frames and on caller-supplied gray images, and hands the
 * results to a delegate. When the camera starts, a small square rotate-shot output is attached to
 * the camera, and each rendered frame runs the detector synchronously inside its callback, less
 * often after repeated misses. Caller images go through one background HandlerThread, and a
 * busy/idle status lets only one of them be pending at a time. Landmark coordinates are remapped
 * into a center crop matching the camera output's aspect ratio before the delegate sees them. The
 * detector is initialized on the worker thread, and every detection entry point returns early
 * until that finishes.
 */
package org.lasque.tusdk.core.detector;

import android.graphics.PointF;
import android.os.Handler;
import android.os.HandlerThread;

import org.lasque.tusdk.core.face.TuSdkFaceDetector;
import org.lasque.tusdk.core.seles.output.SelesRotateShotOutput;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.hardware.TuSDKVideoCamera;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraAdapter;

public class FrameDetectProcessor
{
    /**
     * DetectBusy is set when an async image is posted and reset to DetectIdle in
     * handleDetectedFaces, so it gates only processFrameData.
     */
    public static enum DetectStatus
    {
        DetectIdle,
        DetectBusy,
    }
    private TuSDKVideoCamera camera;
    private FrameDetectProcessorDelegate delegate;
    private SelesRotateShotOutput rotateShotOutput;

    private DetectStatus status;
    private Handler handler;
    private HandlerThread workerThread;
    /**
     * Written by the worker thread once detector init completes; inited() reports it.
     */
    private boolean detectorReady;
    private boolean enabled;

    private int frameCounter = 0;
    /**
     * Counts consecutive detections with no face and is reset to 0 on any hit; frameCounter only
     * advances while this is at least 3.
     */
    private int noFaceCount = 0;

    private SelesRotateShotOutput.SelesRotateShotOutputDelegate shotOutputDelegate = new SelesRotateShotOutput.SelesRotateShotOutputDelegate()
    {
        @Override
        public boolean onFrameRendered(SelesRotateShotOutput output)
        {
            if(!enabled || !inited()) return true;

            // 1`. 获取人脸检测数据
            TuSdkSize outputSize = output.outputFrameSize();
            output.setAngle(camera.getDeviceAngle());
            // The device angle is negated and converted to radians, e.g. 90 degrees gives about
            // -1.5708.
            double deg = -(float)camera.getDeviceAngle();
            final float rad = (float)( deg * (Math.PI / 180d) );

            boolean shouldDetect = true;

            // 连续3帧检测不到人脸后，每8帧才检测一次
            if(noFaceCount >= 3)
            {
                // After three misses the counter runs 1..7 and wraps to 0, so detection runs on
                // one frame in eight until a face is found again.
                frameCounter++;
                frameCounter %= 8;
                if(frameCounter % 8 != 0)
                    shouldDetect = false;
            }

            if(shouldDetect)
            {
                TuSdkFaceDetector.FaceAligment[] faces;
                faces = TuSdkFaceDetector.markFaceVideo(outputSize.width, outputSize.height, rad);
                handleDetectedFaces(faces, outputSize, rad, false);
            }

            return true;
        }
    };
    public FrameDetectProcessor(TuSDKVideoCamera camera, int maxFaceCount)
    {
        this.camera = camera;
        this.status = DetectStatus.DetectIdle;

        // The single worker thread runs the init task and all async detections in post order, so
        // init always runs before any queued image.
        workerThread = new HandlerThread("com.tusdk.FrameDetectProcessor");
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                TuSdkFaceDetector.init();
                detectorReady = true;
            }
        });
    }

    public void cameraStateChanged(TuSdkStillCameraAdapter.CameraState state)
    {
        // 2`. 设置和接管相机输出的数据
        if(state == TuSdkStillCameraAdapter.CameraState.StateStarted)
        {
            // Repeated StateStarted events keep the existing output instead of attaching a second
            // one.
            if(rotateShotOutput != null)
            {
                return;
            }

            rotateShotOutput = new SelesRotateShotOutput();
            // The square processing side is capped at 240, e.g. a 1280-wide camera output gives a
            // 240x240 frame, while a smaller output keeps its own max side.
            final int minSide = 240;
            int maxSide = camera.getOutputImageSize().maxSide();
            if(maxSide > minSide) maxSide = minSide;
            rotateShotOutput.forceProcessingAtSize(TuSdkSize.create(maxSide, maxSide));
            rotateShotOutput.setDelegate(shotOutputDelegate);

            camera.addTarget(rotateShotOutput);
        }
    }

    public void destroy()
    {
        delegate = null;
        status = DetectStatus.DetectIdle;
        if(rotateShotOutput != null)
        {
            camera.removeTarget(rotateShotOutput);
            rotateShotOutput = null;
        }
        // Quitting the looper drops tasks that are still pending, so a queued image may never
        // reach the delegate.
        workerThread.quit();
    }

    public boolean inited()
    {
        return detectorReady;
    }
    // 处理检测人脸完成后的结果
    private void handleDetectedFaces(TuSdkFaceDetector.FaceAligment[] faces, TuSdkSize srcSize, float rad, boolean mirror)
    {
        boolean hasFaces = faces != null && faces.length > 0;
        if(hasFaces)
        {
            noFaceCount = 0;
            float srcRatio = camera.getOutputImageSize().getRatioFloat();
            // 裁减后的尺寸
            TuSdkSize outputSize = TuSdkSize.create(srcSize);
            // For ratio below 1 the width is cropped: with a 240x240 source and ratio 0.5625,
            // width becomes 135, the offset is (240-135)/2 = 52 by integer division, and a mark at
            // x 0.5 becomes (120-52)/135, about 0.504.
            float ratio = srcRatio;
            if(ratio < 1.0f)
            {
                outputSize.width = (int)(srcSize.height * ratio);
            }else
            {
                outputSize.height = (int)(srcSize.width / ratio);
            }

            for(TuSdkFaceDetector.FaceAligment face : faces)
            {
                // Marks are rewritten in place, so the delegate receives crop-relative coordinates
                // in the same arrays.
                for(int i = 0, len = face.marks.length; i < len; i++)
                {
                    PointF mk = face.marks[i];
                    if(ratio < 1.0f)
                    {
                        // 裁减区域水平居中
                        mk.x = (mk.x * srcSize.width - (srcSize.width - outputSize.width) / 2) / (float)outputSize.width;
                    }else
                    {
                        // 裁减区域垂直居中
                        mk.y = (mk.y * srcSize.height - (srcSize.height - outputSize.height) / 2) / (float)outputSize.height;
                    }
                }
            }
        }
        else
        {
            // 连续丢失人脸
            noFaceCount++;
        }

        // The delegate is called for null or empty results too, so it can see a lost face.
        if(getDelegate() != null)
        {
            getDelegate().onFrameDetectedResult(faces, srcSize, rad, mirror);
        }

        // Reset after the delegate returns; the frame-callback path also passes through here
        // although it never sets busy.
        this.status = DetectStatus.DetectIdle;
    }
    // 外部传入图片的方式
    public void processFrameData(final byte[] data, final TuSdkSize size, final int channels,  final float rad, final boolean mirror)
    {
        if(!inited()) return;

        // Images arriving while one is pending are dropped rather than queued.
        if(status == DetectStatus.DetectBusy) return;

        status = DetectStatus.DetectBusy;

        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                TuSdkFaceDetector.FaceAligment[] faces = TuSdkFaceDetector.markFaceGrayImage(size.width, size.height, channels, rad, mirror, data);
                handleDetectedFaces(faces, size, rad, mirror);
            }
        });
    }

    /**
     * 同步处理画面数据
     *
     * @param grayData 灰度图片数据
     * @param size 图片尺寸
     * @param channels 灰色图片通道数
     * @param rad 旋转弧度
     * @param mirror 是否镜像
     * @return FaceAligment
     */
    public TuSdkFaceDetector.FaceAligment[] syncProcessFrameData(final byte[] grayData, final TuSdkSize size,
                                                                 final int channels,  final double rad, final boolean mirror)
    {
        // Runs on the caller's thread, bypassing the status gate, the crop remapping, the miss
        // counter and the delegate.
        if(!inited()) return null;

        TuSdkFaceDetector.FaceAligment[] faces = TuSdkFaceDetector.markFaceGrayImage(size.width, size.height, channels, rad, mirror, grayData);

        return faces;
    }

    /**
     * The flag is checked on every rendered frame, so disabling stops detection even before an
     * output exists.
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        if(rotateShotOutput != null)
        {
            rotateShotOutput.setEnabled(enabled);
        }

    }

    public FrameDetectProcessorDelegate getDelegate()
    {
        return delegate;
    }

    public void setDelegate(FrameDetectProcessorDelegate delegate)
    {
        this.delegate = delegate;
    }

    /**
     * Called on the worker thread for processFrameData results and inside the frame callback for
     * camera frames.
     */
    public interface FrameDetectProcessorDelegate
    {
        void onFrameDetectedResult(TuSdkFaceDetector.FaceAligment[] faces, TuSdkSize srcSize, float rad, boolean mirror);
    }

}
