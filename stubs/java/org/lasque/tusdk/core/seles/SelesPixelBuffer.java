// Stand-in for TuSDK's pixel read-back buffer: no pixels are read back here.
package org.lasque.tusdk.core.seles;

import java.nio.IntBuffer;

public class SelesPixelBuffer {
    private IntBuffer imageBuffer;

    public IntBuffer getImageBuffer() {
        return imageBuffer;
    }

    public void destroy() {
        imageBuffer = null;
    }
}
