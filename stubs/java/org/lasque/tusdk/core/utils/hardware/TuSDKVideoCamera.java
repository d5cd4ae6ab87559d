// Stand-in for TuSDK's video camera: keeps its targets; no camera is opened, so it has no device
// angle and no output size.
package org.lasque.tusdk.core.utils.hardware;

import org.lasque.tusdk.core.seles.sources.SelesOutput;
import org.lasque.tusdk.core.struct.TuSdkSize;

public class TuSDKVideoCamera extends SelesOutput {

    public int getDeviceAngle() {
        return 0;
    }

    public TuSdkSize getOutputImageSize() {
        return null;
    }
}
