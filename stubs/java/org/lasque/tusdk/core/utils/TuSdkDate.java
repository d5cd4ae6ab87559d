// Stand-in for TuSDK's date: the moment it was made, and the milliseconds since.
package org.lasque.tusdk.core.utils;

public class TuSdkDate {
    private final long millis = System.currentTimeMillis();

    public static TuSdkDate create() {
        return new TuSdkDate();
    }

    public long diffOfMillis() {
        return System.currentTimeMillis() - millis;
    }
}
