// Stand-in for TuSDK's camera adapter: only its state type.
package org.lasque.tusdk.core.utils.hardware;

public class TuSdkStillCameraAdapter {
    public enum CameraState {
        StateStarted
    }
}
