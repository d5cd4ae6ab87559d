// Stand-in for TuSDK's image orientation.
package org.lasque.tusdk.core.utils.image;

public enum ImageOrientation {
    Up, Right, Down, Left;

    public boolean isTransposed() {
        return this == Right || this == Left;
    }
}
