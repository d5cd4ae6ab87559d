/*
 * Filters raw frames held in a byte array. processData converts the frame to RGBA, uploads it into
 * a framebuffer texture, pushes it to the filter, then calls the RGBA-to-YUV routine with the
 * frame array and the pixel buffer's contents. All GL work runs on a private HandlerThread started
 * by init, and processData blocks its caller on a semaphore until that work is done. init must
 * come first and fixes the frame size; switchFilter posts its swap to the same thread so it falls
 * between frames; onDestroy stops the thread and frees the buffers.
 */
package org.lasque.tusdk.core.api;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

import java.nio.IntBuffer;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

import org.lasque.tusdk.core.secret.TuSdkNativeLibrary;
import org.lasque.tusdk.core.seles.SelesContext;
import org.lasque.tusdk.core.seles.SelesFramebuffer;
import org.lasque.tusdk.core.seles.SelesPixelBuffer;
import org.lasque.tusdk.core.seles.sources.SelesOutput;
import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

public final class TuSDKFilterProcessor extends SelesOutput
{
    /**
     * Frame size fixed by init and cleared by onDestroy.
     */
    TuSdkSize inputSize;

    /**
     * One int per pixel, width*height ints in all; for 640x480 that is 307200 ints, each packing
     * the four RGBA bytes uploaded as GL_RGBA / GL_UNSIGNED_BYTE.
     */
    private IntBuffer outputBuffer;
    private HandlerThread handlerThread;
    private Handler handler;
    private SelesFramebuffer outputFramebuffer;
    SelesPixelBuffer pixelBuffer;

    boolean filterChanging;
    protected FilterWrap mFilterWrap;
    protected ImageOrientation mOutputRotation = ImageOrientation.Up;
    private EGLContext eglContext;

    /**
     * Starts true so the first processData allocates the framebuffer; onDestroy sets it back to
     * true.
     */
    private boolean framebufferDirty = true;

    private void releaseOutputFramebuffer() {
        if (outputFramebuffer != null) {
            outputFramebuffer.clearAllLocks();
            SelesContext.returnFramebufferToCache(outputFramebuffer, eglContext);
            outputFramebuffer = null;
        }
    }

    /**
     * Requires init to have created the handler; every GL step of this class goes through here.
     */
    private void postToHandler(Runnable runnable) {
        handler.post(runnable);
    }

    public final void init(TuSdkSize size) {
         // Rejects null or empty sizes and repeat calls; a non-null outputBuffer marks the
         // processor as initialised.
         if (size == null || !size.isSize() || outputBuffer != null) return;

        this.inputSize = size;
        outputBuffer = IntBuffer.allocate(inputSize.width * inputSize.height);

        handlerThread = new HandlerThread("org.lasque.selesFilterProcessor");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // Runs on the handler thread, so the EGL context registered is whichever one is current
        // there.
        postToHandler(new Runnable() {
			@Override
			public void run() {
				EGLContext context = ((EGL10)EGLContext.getEGL()).eglGetCurrentContext();
				SelesContext.createEGLContext(context);
			}
		});

        // The default wrap (code null) is attached at slot 0; unlike the engine, no further output
        // is added after the filter.
        mFilterWrap = FilterLocalPackage.shared().getFilterWrap(null);
        addTarget(mFilterWrap.getFilter(),0);
    }


    public final boolean isFilterChanging() {
        return filterChanging;
    }

    @Override
    protected final void onDestroy() {
        // Resetting the dirty flag and nulling outputBuffer lets a later init set the processor up
        // again.
        releaseOutputFramebuffer();
        framebufferDirty = true;

        inputSize = null;

        if (outputBuffer != null) {
            outputBuffer.clear();
            outputBuffer = null;
        }

        if (handlerThread != null) {
            handlerThread.quit();
            handler = null;
        }

        if (pixelBuffer != null) {
            pixelBuffer.destroy();
            pixelBuffer = null;
        }

        if(mFilterWrap != null) {
            mFilterWrap.destroy();
            mFilterWrap = null;
        }
    }

    public final void processData(final byte[] data) {
        // Zero permits, so acquire blocks until the posted runnable releases; if interrupted, the
        // error is logged and the call returns without waiting further.
        final Semaphore semaphore = new Semaphore(0);
        postToHandler(new Runnable() {
            public void run() {
                // data must be a frame of inputSize; the result lands in outputBuffer's backing
                // array.
                TuSdkNativeLibrary.YUVtoRBGA(data, inputSize.width, inputSize.height, outputBuffer.array());
                if (framebufferDirty) {
                    // The framebuffer is built once at inputSize and reused, since the size cannot
                    // change after init.
                    if (outputFramebuffer != null) releaseOutputFramebuffer();

                    SelesFramebuffer framebuffer = new SelesFramebuffer(inputSize);
                    framebuffer.disableReferenceCounting();
                    outputFramebuffer = framebuffer;
                    framebufferDirty = false;
                }

                outputFramebuffer.activateFramebuffer();
                // glTexSubImage2D writes into the texture's existing storage instead of
                // reallocating it.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputFramebuffer.getTexture());
                GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, inputSize.width, inputSize.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, outputBuffer);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

                // Same two-pass hand-off as the engine: every target is configured before any is
                // told a frame is ready.
                int size = mTargets.size();
                for (int index = 0; index < size; index++) {
                    SelesContext.SelesInput currentTarget = mTargets.get(index);
                    if (currentTarget.isEnabled()) {
                        int textureIndexOfTarget = mTargetTextureIndices.get(index);
                        currentTarget.setInputRotation(mOutputRotation, textureIndexOfTarget);
                        if (currentTarget != getTargetToIgnoreForUpdates()) {
                            currentTarget.setInputSize(inputSize, textureIndexOfTarget);
                            currentTarget.setCurrentlyReceivingMonochromeInput(currentTarget.wantsMonochromeInput());
                        }
                        currentTarget.setInputFramebuffer(outputFramebuffer, textureIndexOfTarget);
                    }
                }

                size = mTargets.size();
                for (int i = 0; i < size; i++) {
                    SelesContext.SelesInput targetToUpdate = mTargets.get(i);
                    if (targetToUpdate.isEnabled() && targetToUpdate != getTargetToIgnoreForUpdates())
                        targetToUpdate.newFrameReady(0L, mTargetTextureIndices.get(i));
                }

                IntBuffer imageBuffer = pixelBuffer.getImageBuffer();
                TuSdkNativeLibrary.RGBAtoYUV(data, inputSize.width, inputSize.height, imageBuffer.array());
                semaphore.release();
            }
        });

        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            TLog.e(e, "processData");
        }
    }

	@Override
	protected final void runOnDraw(Runnable runnable) {
		// Tasks go straight onto the handler thread and run in order with frames, not at the start
		// of the next frame.
		postToHandler(runnable);
	}

    /**
     * Same guards as the engine: null code, a swap in progress or the current code return at once.
     */
    public final void switchFilter(final String code) {
	    if (code == null || isFilterChanging()) return;

        if (mFilterWrap != null && mFilterWrap.equalsCode(code)) return;
        filterChanging = true;

	    postToHandler(new Runnable() {
	        public void run() {
                if (mFilterWrap != null) removeTarget(mFilterWrap.getFilter());

                FilterWrap newFilter = FilterLocalPackage.shared().getFilterWrap(code);
                // The new filter is attached before the old wrap is destroyed, and filterChanging
                // is cleared only after the swap, through ThreadHelper.post.
                addTarget(newFilter.getFilter(), 0);
                newFilter.processImage();

                if (mFilterWrap != null) mFilterWrap.destroy();
                mFilterWrap = newFilter;

                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        filterChanging = false;
                    }
                });
            }
        });
    }
}
