// Stand-in for TuSDK's video camera: keeps its output size and its targets; no camera is opened.
package org.lasque.tusdk.core.utils.hardware;

import org.lasque.tusdk.core.seles.sources.SelesOutput;
import org.lasque.tusdk.core.struct.TuSdkSize;

public class TuSDKVideoCamera extends SelesOutput {
    private int deviceAngle;
    private TuSdkSize outputImageSize;

    public int getDeviceAngle() {
        return deviceAngle;
    }

    public TuSdkSize getOutputImageSize() {
        return outputImageSize;
    }
}
