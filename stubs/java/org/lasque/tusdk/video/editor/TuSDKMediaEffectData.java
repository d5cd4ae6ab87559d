// Stand-in for TuSDK's media effect: its time range and applied flag. Nothing in the app makes an
// effect, so none exists here: this and its subclasses are the types the in-tree editor reads.
package org.lasque.tusdk.video.editor;

public abstract class TuSDKMediaEffectData {

    public abstract TuSDKTimeRange getAtTimeRange();

    public abstract boolean validateTimeRange();

    public abstract boolean isVaild();

    public abstract boolean isApplyed();

    public abstract void setIsApplyed(boolean applyed);
}
