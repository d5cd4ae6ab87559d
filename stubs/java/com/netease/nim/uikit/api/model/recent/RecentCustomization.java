// Stand-in for the NetEase IM UI kit: how the recent sessions list sums up a session's last message.
package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public abstract class RecentCustomization {
    public abstract String getDefaultDigest(RecentContact recent);
}
