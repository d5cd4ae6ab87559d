// Stand-in for TuSDK's filter node: a render source that is also a render target; it keeps what
// it is given.
package org.lasque.tusdk.core.seles.sources;

import org.lasque.tusdk.core.seles.SelesContext;
import org.lasque.tusdk.core.seles.SelesFramebuffer;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

public class SelesOutInput extends SelesOutput implements SelesContext.SelesInput {
    @Override
    public void setInputRotation(ImageOrientation rotation, int textureIndex) {
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void setInputSize(TuSdkSize size, int textureIndex) {
        mInputTextureSize = size;
    }

    @Override
    public void setCurrentlyReceivingMonochromeInput(boolean monochrome) {
    }

    @Override
    public boolean wantsMonochromeInput() {
        return false;
    }

    @Override
    public void setInputFramebuffer(SelesFramebuffer framebuffer, int textureIndex) {
        mOutputFramebuffer = framebuffer;
    }

    @Override
    public void newFrameReady(long frameTime, int textureIndex) {
    }
}
