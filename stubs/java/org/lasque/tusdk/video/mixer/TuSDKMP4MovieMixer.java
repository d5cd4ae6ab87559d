// Stand-in for TuSDK's MP4 audio mixer: keeps its settings; nothing is mixed here.
package org.lasque.tusdk.video.mixer;

import java.util.List;

public class TuSDKMP4MovieMixer {
    private boolean ignoreTrunkAudioTimeRange;
    private boolean clearAudioDecodeCacheInfoOnCompleted;
    private String outputFilePath;
    private TuSDKMediaDataSource videoDataSource;
    private List<TuSDKAudioEntry> audioEntries;
    private boolean keepVideoAudio;
    private TuSDKMediaMixDelegate delegate;

    public void cancle() {
    }

    public void setIgnoreTrunkAudioTimeRange(boolean ignore) {
        ignoreTrunkAudioTimeRange = ignore;
    }

    public void setClearAudioDecodeCacheInfoOnCompleted(boolean clear) {
        clearAudioDecodeCacheInfoOnCompleted = clear;
    }

    public void setOutputFilePath(String path) {
        outputFilePath = path;
    }

    public void mix(TuSDKMediaDataSource videoDataSource, List<TuSDKAudioEntry> audioEntries, boolean keepVideoAudio) {
        this.videoDataSource = videoDataSource;
        this.audioEntries = audioEntries;
        this.keepVideoAudio = keepVideoAudio;
    }

    public void setDelegate(TuSDKMediaMixDelegate delegate) {
        this.delegate = delegate;
    }

    public interface TuSDKMediaMixDelegate {
        void onMP4MovieMixProgressChanged(float progress, long timeMs);

        void onMP4MovieMixError(Exception e);

        void onMP4MovieMixCompleted();

        void onMP4MovieMixCanceled();

        void onMP4MovieMixStart();
    }
}
