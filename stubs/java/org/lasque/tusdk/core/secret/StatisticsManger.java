// Stand-in for TuSDK's usage statistics: nothing is sent.
package org.lasque.tusdk.core.secret;

public class StatisticsManger {
    public static void appendComponent(long component) {
    }
}
