// Stand-in for TuSDK's sticker loader: keeps the render context it is started with.
package org.lasque.tusdk.core.sticker;

import javax.microedition.khronos.egl.EGLContext;

public class LiveStickerLoader {
    private static final LiveStickerLoader SHARED = new LiveStickerLoader();
    private EGLContext context;

    public static LiveStickerLoader shared() {
        return SHARED;
    }

    public void init(EGLContext context) {
        this.context = context;
    }

    public void destroy() {
        context = null;
    }
}
