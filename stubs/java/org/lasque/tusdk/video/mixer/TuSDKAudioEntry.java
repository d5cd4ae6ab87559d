// Stand-in for TuSDK's audio entry: keeps its volume. Nothing is mixed or played here, so the source,
// time range and trunk flag have nothing to act on.
package org.lasque.tusdk.video.mixer;

import org.lasque.tusdk.video.editor.TuSDKTimeRange;

public class TuSDKAudioEntry {
    private float volume = 1;

    public TuSDKAudioEntry(TuSDKMediaDataSource dataSource) {
    }

    public void setTimeRange(TuSDKTimeRange timeRange) {
    }

    public void setTrunk(boolean trunk) {
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }
}
