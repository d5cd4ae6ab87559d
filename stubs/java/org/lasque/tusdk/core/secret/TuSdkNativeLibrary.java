// Stand-in for TuSDK's native colour conversion: no native library here, the buffers are left as
// they are.
package org.lasque.tusdk.core.secret;

public class TuSdkNativeLibrary {
    public static void YUVtoRBGA(byte[] yuv, int width, int height, int[] rgba) {
    }

    public static void RGBAtoYUV(byte[] yuv, int width, int height, int[] rgba) {
    }
}
