// Stand-in for TuSDK's texture output: keeps the last framebuffer it was given.
package org.lasque.tusdk.core.seles.output;

import org.lasque.tusdk.core.seles.SelesFramebuffer;
import org.lasque.tusdk.core.seles.sources.SelesOutInput;

public class SelesSurfaceTextureOutput extends SelesOutInput {
    public SelesFramebuffer framebufferForOutput() {
        return mOutputFramebuffer;
    }

    public void destroy() {
        mOutputFramebuffer = null;
    }
}
