// Stand-in for TuSDK's audio effect: an audio entry.
package org.lasque.tusdk.video.editor;

import org.lasque.tusdk.video.mixer.TuSDKAudioEntry;

public class TuSDKMediaAudioEffectData extends TuSDKMediaEffectData {
    private final TuSDKAudioEntry audioEntry;

    public TuSDKMediaAudioEffectData(TuSDKAudioEntry audioEntry) {
        this.audioEntry = audioEntry;
    }

    public TuSDKAudioEntry getAudioEntry() {
        return audioEntry;
    }

    @Override
    public boolean isVaild() {
        return audioEntry != null;
    }
}
