// Stand-in for TuSDK's pixel read-back buffer: no pixels are read back here, so it holds no buffer.
package org.lasque.tusdk.core.seles;

import java.nio.IntBuffer;

public class SelesPixelBuffer {

    public IntBuffer getImageBuffer() {
        return null;
    }

    public void destroy() {
    }
}
