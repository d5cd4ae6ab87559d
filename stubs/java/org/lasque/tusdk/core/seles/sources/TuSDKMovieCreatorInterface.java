// Stand-in for TuSDK's movie creator interface.
package org.lasque.tusdk.core.seles.sources;

import java.io.File;

public interface TuSDKMovieCreatorInterface {
    File getMovieOutputPath();

    String getSaveToAlbumName();

    boolean isRecording();

    boolean isSaveToAlbum();

    void setSaveToAlbum(boolean saveToAlbum);

    void setSaveToAlbumName(String saveToAlbumName);
}
