/*
 * Paces video frames to wall-clock time: preRender blocks the calling thread until the gap since
 * the previous frame has passed, using either a fixed interval set by setFrameRate or the
 * difference between presentation timestamps. reset starts a new schedule, because the first
 * preRender after it only records the clock.
 */
package org.lasque.tusdk.core.decoder;

import org.lasque.tusdk.core.utils.TLog;

/**
 * TuSDK 视频播放控制器
 */
public class TuSDKVideoSpeedControl implements TuSDKMovieDecoder.VideoSpeedControlInterface {
    /**
     * Sets the target frame rate.
     * If the frame rate is zero or greater than or equal to 50, then the preRender(long)
     * uses the interval between presentation timestamps instead.
     */
    @Override
    public void setFrameRate(int frameRate) {
        // Example: 30 gives 1000000/30 = 33,333 us per frame, while 0, negative values and 50 or
        // more give 0.
        frameIntervalUS = (frameRate > 0 && frameRate < 50) ? 1000000 / frameRate : 0;
    }

    /**
     * Render hooker, used to control video playback speed
     *
     * @param presentationTimeUS presentationTimeUS
     */
    @Override
    public void preRender(long presentationTimeUS) {
        long deltaUS = 0;
        // The first call after reset only records the current clock and timestamp, with no wait.
        if (startSystemTimeUS != 0) {
            // (1) 计算相邻当前帧与前一帧的微秒内的差异
            long intervalUS = 0;

            if (frameIntervalUS != 0) {
                intervalUS = frameIntervalUS;
            } else {
                intervalUS = presentationTimeUS - lastPresentationUS;
            }

            if (intervalUS < 0) {
                // （2）情况1：时间错误
                TLog.w("Weird, video times went backward");
            } else if (intervalUS == 0) {
                // （3）Condition 2：当前帧和上一帧有相同的时间戳，不延迟
                TLog.w("Warning: current frame and previous frame had same timestamp");
            } else if (intervalUS > 10000000) {
                // （4）Condition 3：帧间间隔大于10秒，假设暂停等上限为5秒
                TLog.w("Inter-frame pause was " + (intervalUS / 1000000) + "sec, capping at 5 sec");
                deltaUS = 5000000;
            } else {
                // （5）正常播放时间内微秒的差异。
                deltaUS = intervalUS;
            }
            // The target is an ideal schedule point, not now plus the interval.
            long desiredUS = startSystemTimeUS + deltaUS;
            long nowUS = 0;

            while (true) {
                // (1) 等待到时间流逝
                nowUS = System.nanoTime() / 1000;
                long sleepTimeUS = desiredUS - nowUS;
                // Being within 100 us of the target counts as on time.
                if (sleepTimeUS <= 100) {
                    break;
                }

                // Sleeps are capped at 0.5 s so the loop rechecks the clock regularly.
                if (sleepTimeUS > 500000) {
                    sleepTimeUS = 500000;
                }
                try {
                    // The wait is split into milliseconds and leftover nanoseconds; for example,
                    // 33,333 us sleeps 33 ms plus 333,000 ns.
                    Thread.sleep(sleepTimeUS / 1000, (int) (sleepTimeUS % 1000) * 1000);
                } catch (InterruptedException ie) {
                    // Restoring the interrupt flag lets the decoder thread still see the interrupt
                    // after pacing stops early.
                    Thread.currentThread().interrupt();
                    break;
                }
            }

            // The schedule advances by delta rather than to now, so a late frame gets a shorter
            // wait next time.
            startSystemTimeUS += deltaUS;
            // The last timestamp advances by delta, so after a capped 12 s gap starting from 0 the
            // next interval is measured from 5,000,000.
            presentationTimeUS = lastPresentationUS + deltaUS;

        } else {
            startSystemTimeUS = System.nanoTime() / 1000;
        }
        lastPresentationUS = presentationTimeUS;
    }

    /**
     * 重置
     */
    @Override
    public void reset() {
        startSystemTimeUS = 0;
        lastPresentationUS = 0;
    }

    private long startSystemTimeUS;
    private long lastPresentationUS;
    private long frameIntervalUS;
}
