// Stand-in for TuSDK's MP4 audio mixer: nothing is mixed here, so its settings are not kept and the
// delegate is never told.
package org.lasque.tusdk.video.mixer;

import java.util.List;

public class TuSDKMP4MovieMixer {

    public void cancle() {
    }

    public void setIgnoreTrunkAudioTimeRange(boolean ignore) {
    }

    public void setClearAudioDecodeCacheInfoOnCompleted(boolean clear) {
    }

    public void setOutputFilePath(String path) {
    }

    public void mix(TuSDKMediaDataSource videoDataSource, List<TuSDKAudioEntry> audioEntries, boolean keepVideoAudio) {
    }

    public void setDelegate(TuSDKMediaMixDelegate delegate) {
    }

    public interface TuSDKMediaMixDelegate {
        void onMP4MovieMixProgressChanged(float progress, long timeMs);

        void onMP4MovieMixError(Exception e);

        void onMP4MovieMixCompleted();

        void onMP4MovieMixCanceled();

        void onMP4MovieMixStart();
    }
}
