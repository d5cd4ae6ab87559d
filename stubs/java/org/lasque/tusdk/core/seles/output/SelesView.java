// Stand-in for TuSDK's GL preview view: a plain view that keeps its renderer and display settings;
// nothing is drawn by GL here.
package org.lasque.tusdk.core.seles.output;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.view.View;

public class SelesView extends View {
    private GLSurfaceView.Renderer renderer;
    private RectF displayRect;
    private float[] backgroundColor;
    private boolean enableRenderer = true;

    public SelesView(Context context) {
        super(context);
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderModeDirty() {
    }

    public void setDisplayRect(RectF rect) {
        displayRect = rect;
    }

    public void setBackgroundColor(float red, float green, float blue, float alpha) {
        backgroundColor = new float[]{red, green, blue, alpha};
    }

    public void setEnableRenderer(boolean enable) {
        enableRenderer = enable;
    }

    public void requestRender() {
    }
}
