// Stand-in for TuSDK: where a video is read from.
package org.lasque.tusdk.video.mixer;

public class TuSDKMediaDataSource {
    private final String path;

    private TuSDKMediaDataSource(String path) {
        this.path = path;
    }

    public static TuSDKMediaDataSource create(String path) {
        return new TuSDKMediaDataSource(path);
    }

    public String getPath() {
        return path;
    }

    public boolean isValid() {
        return path != null && new java.io.File(path).exists();
    }
}
