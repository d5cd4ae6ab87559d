// Stand-in for TuSDK's surface encoder interface.
package org.lasque.tusdk.core.seles.video;

import org.lasque.tusdk.core.seles.SelesContext;

public interface SelesSurfaceEncoderInterface extends SelesContext.SelesInput {
    void setRunning(boolean running, int fps);

    void stopRecording();

    void destroy();
}
