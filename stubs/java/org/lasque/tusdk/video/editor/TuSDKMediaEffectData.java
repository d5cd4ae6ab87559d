// Stand-in for TuSDK's media effect: its time range and applied flag.
package org.lasque.tusdk.video.editor;

public class TuSDKMediaEffectData {
    private TuSDKTimeRange atTimeRange;
    private boolean applyed;

    public void setAtTimeRange(TuSDKTimeRange atTimeRange) {
        this.atTimeRange = atTimeRange;
    }

    public TuSDKTimeRange getAtTimeRange() {
        return atTimeRange;
    }

    public boolean validateTimeRange() {
        return atTimeRange != null && atTimeRange.isValid();
    }

    public boolean isVaild() {
        return true;
    }

    public boolean isApplyed() {
        return applyed;
    }

    public void setIsApplyed(boolean applyed) {
        this.applyed = applyed;
    }
}
