// Stand-in for TuSDK's rotated frame output: keeps its angle, size, delegate and enabled flag; no
// frame is rendered here.
package org.lasque.tusdk.core.seles.output;

import org.lasque.tusdk.core.seles.sources.SelesOutInput;
import org.lasque.tusdk.core.struct.TuSdkSize;

public class SelesRotateShotOutput extends SelesOutInput {
    private float angle;
    private TuSdkSize processingSize;
    private SelesRotateShotOutputDelegate delegate;
    private boolean enabled = true;

    public TuSdkSize outputFrameSize() {
        return processingSize;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void forceProcessingAtSize(TuSdkSize size) {
        processingSize = size;
    }

    public void setDelegate(SelesRotateShotOutputDelegate delegate) {
        this.delegate = delegate;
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
