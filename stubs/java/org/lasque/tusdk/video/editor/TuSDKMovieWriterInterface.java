// Stand-in for TuSDK's movie writer interface: only its output format.
package org.lasque.tusdk.video.editor;

public interface TuSDKMovieWriterInterface {
    enum MovieWriterOutputFormat {
        MPEG_4
    }
}
