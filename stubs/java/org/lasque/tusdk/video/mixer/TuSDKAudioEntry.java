// Stand-in for TuSDK's audio entry: a source with its time range, trunk flag and volume.
package org.lasque.tusdk.video.mixer;

import org.lasque.tusdk.video.editor.TuSDKTimeRange;

public class TuSDKAudioEntry {
    private final TuSDKMediaDataSource dataSource;
    private TuSDKTimeRange timeRange;
    private boolean trunk;
    private float volume = 1;

    public TuSDKAudioEntry(TuSDKMediaDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setTimeRange(TuSDKTimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public void setTrunk(boolean trunk) {
        this.trunk = trunk;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }
}
