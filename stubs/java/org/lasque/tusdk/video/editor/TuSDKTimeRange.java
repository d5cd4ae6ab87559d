// Stand-in for TuSDK's time range: a start and an end in seconds.
package org.lasque.tusdk.video.editor;

public class TuSDKTimeRange {
    public float start;
    public float end;

    public boolean isValid() {
        return start >= 0 && end > start;
    }

    public boolean contains(TuSDKTimeRange range) {
        return range.start >= start && range.end <= end;
    }

    /** This range taken as relative to the given one's start. */
    public TuSDKTimeRange convertTo(TuSDKTimeRange base) {
        TuSDKTimeRange range = new TuSDKTimeRange();
        range.start = start + base.start;
        range.end = end + base.start;
        return range;
    }

    public float getStartTimeUS() {
        return start * 1000000F;
    }

    public float getEndTimeUS() {
        return end * 1000000F;
    }

    public long durationTimeUS() {
        return (long) ((end - start) * 1000000F);
    }

    public float duration() {
        return end - start;
    }
}
