// Stand-in for TuSDK's render context: no GL work is done here; framebuffers are made on request
// and programs keep their shader sources.
package org.lasque.tusdk.core.seles;

import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

import javax.microedition.khronos.egl.EGLContext;

public class SelesContext {
    private static final SelesFramebufferCache FRAMEBUFFER_CACHE = new SelesFramebufferCache();
    private static EGLContext currentContext;

    public static SelesFramebufferCache sharedFramebufferCache() {
        return FRAMEBUFFER_CACHE;
    }

    /**
     * The framebuffer is dropped in this stub, so it is never reused; TuSDK's cache keeps returned
     * framebuffers for later fetches.
     */
    public static void returnFramebufferToCache(SelesFramebuffer framebuffer, EGLContext context) {
    }

    public static void createEGLContext(EGLContext context) {
        currentContext = context;
    }

    public static void destroyContext(EGLContext context) {
        if (currentContext == context) currentContext = null;
    }

    public static EGLContext currentEGLContext() {
        return currentContext;
    }

    public static SelesGLProgram program(String vertexShader, String fragmentShader) {
        return new SelesGLProgram(vertexShader, fragmentShader);
    }

    public static void setActiveShaderProgram(SelesGLProgram program) {
    }

    public static void useImageProcessing() {
    }

    public static class SelesFramebufferCache {
        /**
         * Always a new framebuffer with texture 0 in this stub, and onlyTexture is ignored, unlike
         * TuSDK's cache, which reuses returned ones.
         */
        public SelesFramebuffer fetchFramebuffer(TuSdkSize size, boolean onlyTexture) {
            return new SelesFramebuffer(size);
        }
    }

    public interface SelesInput {
        void setInputRotation(ImageOrientation rotation, int textureIndex);

        boolean isEnabled();

        void setInputSize(TuSdkSize size, int textureIndex);

        void setCurrentlyReceivingMonochromeInput(boolean monochrome);

        boolean wantsMonochromeInput();

        void setInputFramebuffer(SelesFramebuffer framebuffer, int textureIndex);

        void newFrameReady(long frameTime, int textureIndex);
    }
}
