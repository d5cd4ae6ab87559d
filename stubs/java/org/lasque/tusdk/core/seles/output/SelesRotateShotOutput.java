// Stand-in for TuSDK's rotated frame output: keeps its size and enabled flag; no frame is rendered
// here, so the angle and the delegate have nothing to act on.
package org.lasque.tusdk.core.seles.output;

import org.lasque.tusdk.core.seles.sources.SelesOutInput;
import org.lasque.tusdk.core.struct.TuSdkSize;

public class SelesRotateShotOutput extends SelesOutInput {
    private TuSdkSize processingSize;
    private boolean enabled = true;

    public TuSdkSize outputFrameSize() {
        return processingSize;
    }

    public void setAngle(float angle) {
    }

    public void forceProcessingAtSize(TuSdkSize size) {
        processingSize = size;
    }

    public void setDelegate(SelesRotateShotOutputDelegate delegate) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public interface SelesRotateShotOutputDelegate {
        boolean onFrameRendered(SelesRotateShotOutput output);
    }
}
