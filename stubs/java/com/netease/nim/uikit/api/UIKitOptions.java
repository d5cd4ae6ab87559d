// Stand-in for the NetEase IM UI kit: its options.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    /** Where the kit keeps images, audio and logs. */
    public String appCacheDir;
}
