// Stand-in for TuSDK's sticker loader: no sticker is loaded or drawn here, so the render context it
// is started with has nothing to act on.
package org.lasque.tusdk.core.sticker;

import javax.microedition.khronos.egl.EGLContext;

public class LiveStickerLoader {
    private static final LiveStickerLoader SHARED = new LiveStickerLoader();

    public static LiveStickerLoader shared() {
        return SHARED;
    }

    public void init(EGLContext context) {
    }

    public void destroy() {
    }
}
