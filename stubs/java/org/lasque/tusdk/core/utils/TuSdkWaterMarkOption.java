// Stand-in for TuSDK's watermark options: only the position type.
package org.lasque.tusdk.core.utils;

public class TuSdkWaterMarkOption {
    public enum WaterMarkPosition {
    }
}
