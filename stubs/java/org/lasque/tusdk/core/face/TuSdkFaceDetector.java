// Stand-in for TuSDK's face detector: no detection model here, no face is found.
package org.lasque.tusdk.core.face;

import android.graphics.PointF;

public class TuSdkFaceDetector {
    public static void init() {
    }

    public static FaceAligment[] markFaceVideo(int width, int height, float angle) {
        return new FaceAligment[0];
    }

    public static FaceAligment[] markFaceGrayImage(int width, int height, int channels, double angle, boolean mirror, byte[] data) {
        return new FaceAligment[0];
    }

    public static class FaceAligment {
        public PointF[] marks;
    }
}
