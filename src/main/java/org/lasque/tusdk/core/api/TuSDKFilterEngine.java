/*
 * Runs each frame from a caller's GL texture through the current filter and returns the texture
 * holding the filtered result. onSurfaceCreated registers the current EGL context, queues the
 * build of a copy shader in video mode, and wires this output to the filter wrap's filter and that
 * filter to a surface texture output. processFrame drains the queued draw tasks, fills the output
 * framebuffer from the input texture, hands it to every enabled target and returns the surface
 * output's texture. switchFilter queues its swap as a draw task so it lands between frames, and
 * onSurfaceDestroy tears the chain down but keeps a clone of the filter wrap for the next surface.
 */
package org.lasque.tusdk.core.api;

import android.annotation.TargetApi;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

import org.lasque.tusdk.core.seles.SelesContext;
import org.lasque.tusdk.core.seles.SelesFramebuffer;
import org.lasque.tusdk.core.seles.SelesGLProgram;
import org.lasque.tusdk.core.seles.filters.SelesFilter;
import org.lasque.tusdk.core.seles.output.SelesSurfaceTextureOutput;
import org.lasque.tusdk.core.seles.sources.SelesOutput;
import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

public final class TuSDKFilterEngine extends SelesOutput
{
	/**
	 * Full-screen quad in clip space, ordered for a triangle strip: (-1,-1), (1,-1), (-1,1),
	 * (1,1).
	 */
	private static final float[] vertexCoordinates = new float[]
    { -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, };

	/**
	 * Texture coordinates paired corner by corner with vertexCoordinates, so the whole input
	 * texture maps onto the quad unflipped.
	 */
	private static final float[] textureCoordinates = new float[]
    { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, };

    SelesGLProgram program;
    /**
     * Set by switchFilter and cleared later through ThreadHelper.post; while true, further switch
     * requests are ignored.
     */
    boolean filterChanging;
	int positionAttribute;
	int textureCoordAttribute;
	int textureUniform;

	private SelesSurfaceTextureOutput surfaceOutput;

	private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;

    /**
     * Texture id from the last processFrame call; a different id marks the output framebuffer
     * dirty.
     */
    private int inputTexture;

    /**
     * Both queues are guarded by locking on the queue object itself, so tasks may be queued from
     * any thread.
     */
    private final Queue<Runnable> drawTasks = new LinkedList<>();
    private final Queue<Runnable> drawEndTasks = new LinkedList<>();
    protected FilterWrap mFilterWrap;
    protected ImageOrientation mOutputRotation = ImageOrientation.Up;
    private EGLContext eglContext;
    /**
     * True: the input is an external OES texture copied by the shader into a cached framebuffer.
     * False: the framebuffer is built directly around the caller's texture.
     */
    private boolean videoMode;

    public TuSDKFilterEngine() {
		this(true);
	}

	public TuSDKFilterEngine(boolean videoMode) {
		this.videoMode = videoMode;
	}

	@Override
	protected final void onDestroy() {
		releaseOutputFramebuffer();
	}

    /**
     * Set by onSurfaceCreated and by processFrame on a texture or size change; consumed by
     * activateOutputFramebuffer.
     */
    private boolean framebufferDirty;

    /**
     * Rebuilds the output framebuffer only when dirty, then activates it. Reference counting is
     * disabled so the framebuffer stays with this engine until releaseOutputFramebuffer returns
     * it.
     */
    private void activateOutputFramebuffer() {
        if (framebufferDirty) {
            if (mOutputFramebuffer != null) {
                releaseOutputFramebuffer();
            }

			SelesFramebuffer framebuffer;
			if (!videoMode) framebuffer = new SelesFramebuffer(TuSdkSize.create(1), inputTexture);
			else framebuffer = SelesContext.sharedFramebufferCache().fetchFramebuffer(mInputTextureSize, false);
            framebuffer.disableReferenceCounting();
            mOutputFramebuffer = framebuffer;
            framebufferDirty = false;
        }
		mOutputFramebuffer.activateFramebuffer();
    }

    /**
     * Holds the queue lock for the whole drain; isEmpty is rechecked each pass, so a task queued
     * by a running task also runs in this drain, and other threads calling runOnDraw wait until it
     * ends.
     */
    private static void runTasks(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    /**
     * Clears locks before handing the framebuffer back to the cache, then nulls the field so it is
     * not returned twice.
     */
    private void releaseOutputFramebuffer() {
        if (mOutputFramebuffer != null) {
            mOutputFramebuffer.clearAllLocks();
            SelesContext.returnFramebufferToCache(mOutputFramebuffer, eglContext);
            mOutputFramebuffer = null;
        }
    }

    @Override
	public final void addTarget(SelesContext.SelesInput newTarget, int textureLocation) {
		super.addTarget(newTarget, textureLocation);
        if (newTarget != null)
		    newTarget.setInputRotation(mOutputRotation, textureLocation);
	}

    public final boolean isFilterChanging() {
        return filterChanging;
    }

    @Override
    protected final boolean isOnDrawTasksEmpty() {
        synchronized(drawTasks) {
            return drawTasks.isEmpty();
        }
    }

	public final void onSurfaceCreated() {
		// Must run with a GL context current on this thread; that context is registered with
		// SelesContext.
		EGLContext context = ((EGL10)EGLContext.getEGL()).eglGetCurrentContext();
		SelesContext.createEGLContext(context);

		// Forces the first processFrame to build a fresh framebuffer for this surface.
		framebufferDirty = true;

		// Shader setup is queued rather than run here, so it executes at the start of the next
		// processFrame; program is null after onSurfaceDestroy, so each new surface builds it
		// again.
		if (program == null && videoMode) {
			vertexBuffer = SelesFilter.buildBuffer(vertexCoordinates);
			textureBuffer = SelesFilter.buildBuffer(textureCoordinates);

			runOnDraw(new Runnable() {
				public void run() {
					// The vertex shader passes position and coordinates through; the fragment
					// shader samples the external OES texture unchanged, so this pass only copies.
					program = SelesContext.program("attribute vec4 position;" +
							"attribute vec4 inputTextureCoordinate;" +
							"varying vec2 textureCoordinate;" +
							"void main(){" +
							"    gl_Position = position;" +
							"    textureCoordinate = inputTextureCoordinate.xy;" +
							"}",
							"#extension GL_OES_EGL_image_external : require\n" +
							"varying highp vec2 textureCoordinate;" +
							"uniform samplerExternalOES inputImageTexture;" +
							"void main(){" +
							"     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);" +
							"}");

					// On a failed link the program, fragment and vertex logs are written and
					// program is left null.
					if (!program.isInitialized()) {
						program.addAttribute("position");
						program.addAttribute("inputTextureCoordinate");

						if (!program.link())
						{
							TLog.i("Program link log: %s", program.getProgramLog());
							TLog.i("Fragment shader compile log: %s", program.getFragmentShaderLog());
							TLog.i("Vertex link log: %s", program.getVertexShaderLog());
							program = null;
							TLog.e("Filter shader link failed: %s", getClass());
							return;
						}
					}
					// Locations are cached for processVideoSampleBufferOES, which uses them on
					// every frame.
					positionAttribute = program.attributeIndex("position");
					textureCoordAttribute = program.attributeIndex("inputTextureCoordinate");
					textureUniform = program.uniformIndex("inputImageTexture");

					SelesContext.setActiveShaderProgram(program);
					GLES20.glEnableVertexAttribArray(positionAttribute);
					GLES20.glEnableVertexAttribArray(textureCoordAttribute);
				}
			});
		}

		surfaceOutput = new SelesSurfaceTextureOutput();

        // On a first surface no wrap exists, so the default wrap (code null) is fetched; after a
        // destroy, the clone kept by onSurfaceDestroy is reprocessed instead.
        if (mFilterWrap != null) {
            mFilterWrap.processImage();
        } else {
            mFilterWrap = FilterLocalPackage.shared().getFilterWrap(null);
        }

		// Chain: this engine → filter at texture slot 0 → surfaceOutput.
		addTarget(mFilterWrap.getFilter(),0);
        mFilterWrap.getFilter().addTarget(surfaceOutput);
	}

	public final void onSurfaceDestroy() {
		EGLContext context = ((EGL10)EGLContext.getEGL()).eglGetCurrentContext();
		SelesContext.destroyContext(context);

		// Targets are detached before the wrap is destroyed, so no frame reaches a destroyed
		// filter.
		removeAllTargets();

		if (mFilterWrap != null) {
			mFilterWrap.destroy();
			// The clone keeps the same filter for the next onSurfaceCreated.
			mFilterWrap = mFilterWrap.clone();
		}

		if (surfaceOutput != null) {
            surfaceOutput.destroy();
            surfaceOutput = null;
        }

		if (program != null) {
            program.destory();
            program = null;
        }

        releaseOutputFramebuffer();
	}

	public final int  processFrame(int texture, int width, int height) {
		// Example: 1280x720 followed by 720x1280 on the same texture sets dirty; the same texture
		// and size keep the existing framebuffer.
		if (texture != inputTexture || mInputTextureSize == null || mInputTextureSize.width != width || mInputTextureSize.height != height) framebufferDirty = true;
		mInputTextureSize = new TuSdkSize(width, height);
		this.inputTexture = texture;
        // Queued tasks (shader build, filter switch) run before rendering, so they take effect on
        // this very frame.
        runPendingOnDrawTasks();
		if (videoMode) processVideoSampleBufferOES();
		else activateOutputFramebuffer();
 		// The first loop gives every enabled target its rotation, size and framebuffer; the second
 		// only signals new frames, so every target is configured before any is notified.
 		int size = mTargets.size();
		for (int index = 0; index < size; index++) {
			SelesContext.SelesInput currentTarget = mTargets.get(index);
			if (currentTarget.isEnabled()) {
				int textureIndexOfTarget = mTargetTextureIndices.get(index);
				currentTarget.setInputRotation(mOutputRotation, textureIndexOfTarget);
				// The ignored target still receives the framebuffer but neither size nor
				// monochrome updates, nor newFrameReady.
				if (currentTarget != getTargetToIgnoreForUpdates()) {
					currentTarget.setInputSize(mInputTextureSize, textureIndexOfTarget);
					currentTarget.setCurrentlyReceivingMonochromeInput(currentTarget.wantsMonochromeInput());
				}
				currentTarget.setInputFramebuffer(mOutputFramebuffer, textureIndexOfTarget);
			}
		}
		size = mTargets.size();
		for (int i = 0; i < size; i++) {
			SelesContext.SelesInput targetToUpdate = mTargets.get(i);
			if (targetToUpdate.isEnabled() && targetToUpdate != getTargetToIgnoreForUpdates())
				targetToUpdate.newFrameReady(0L, mTargetTextureIndices.get(i));
		}

		// The result is the texture held by surfaceOutput; the default framebuffer is then rebound
		// so the caller's later drawing is not sent into a filter framebuffer.
		int output = surfaceOutput.framebufferForOutput().getTexture();
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		return output;
	}

	/**
	 * Copies the external texture into the output framebuffer by drawing the quad; the texture is
	 * bound on unit 2 and the sampler uniform is set to 2 to match.
	 */
	@TargetApi(15)
	protected final void processVideoSampleBufferOES() {
		SelesContext.setActiveShaderProgram(program);
		activateOutputFramebuffer();
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, inputTexture);
		GLES20.glUniform1i(textureUniform, 2);

		GLES20.glEnableVertexAttribArray(positionAttribute);
		GLES20.glEnableVertexAttribArray(textureCoordAttribute);

		GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glVertexAttribPointer(textureCoordAttribute, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);

		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		// Unbinds the external texture so unit 2 does not keep pointing at the caller's texture.
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
	}

	@Override
	protected final void runOnDraw(Runnable runnable) {
		synchronized (drawTasks) {
			drawTasks.add(runnable);
		}
	}

	protected final void runOnDrawEnd(Runnable runnable) {
		synchronized (drawEndTasks) {
			drawEndTasks.add(runnable);
		}
	}

	protected final void runPendingOnDrawEndTasks() {
		runTasks(drawEndTasks);
	}

	@Override
	protected final void runPendingOnDrawTasks() {
		runTasks(drawTasks);
	}

    /**
     * Returns early on a null code, a swap already in progress or the current code. The swap runs
     * as a draw task, and filterChanging stays true until the posted runnable clears it.
     */
    public final void switchFilter(final String code) {
		if (code == null || isFilterChanging()) return;

        if (mFilterWrap != null && mFilterWrap.equalsCode(code)) return;
        filterChanging = true;

        runOnDraw(new Runnable() {
            public void run() {
                // The new filter is attached to slot 0 and to surfaceOutput before the old one is
                // destroyed.
                if (mFilterWrap != null) removeTarget(mFilterWrap.getFilter());

                FilterWrap newFilter = FilterLocalPackage.shared().getFilterWrap(code);
                addTarget(newFilter.getFilter(), 0);
                newFilter.processImage();
                newFilter.getFilter().addTarget(surfaceOutput);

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
