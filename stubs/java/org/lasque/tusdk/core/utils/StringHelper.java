// Stand-in for TuSDK's string helper.
package org.lasque.tusdk.core.utils;

public class StringHelper {
    public static boolean isNotBlank(String value) {
        return value != null && value.trim().length() > 0;
    }

    public static String timeStampString() {
        return String.valueOf(System.currentTimeMillis());
    }
}
