// Stand-in for TuSDK's framebuffer: keeps its texture id; no GL object is made.
package org.lasque.tusdk.core.seles;

import org.lasque.tusdk.core.struct.TuSdkSize;

public class SelesFramebuffer {
    private final int texture;

    public SelesFramebuffer(TuSdkSize size, int texture) {
        this.texture = texture;
    }

    public SelesFramebuffer(TuSdkSize size) {
        this(size, 0);
    }

    public void disableReferenceCounting() {
    }

    public void activateFramebuffer() {
    }

    public void clearAllLocks() {
    }

    public int getTexture() {
        return texture;
    }
}
