// Stand-in for TuSDK's GL preview view: a plain view; nothing is drawn by GL here, so the renderer
// and display settings have nothing to act on.
package org.lasque.tusdk.core.seles.output;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.view.View;

public class SelesView extends View {

    public SelesView(Context context) {
        super(context);
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
    }

    public void setRenderModeDirty() {
    }

    public void setDisplayRect(RectF rect) {
    }

    public void setBackgroundColor(float red, float green, float blue, float alpha) {
    }

    public void setEnableRenderer(boolean enable) {
    }

    public void requestRender() {
    }
}
