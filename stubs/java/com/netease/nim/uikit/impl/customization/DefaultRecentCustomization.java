// Stand-in for the NetEase IM UI kit: the default summary of a session's last message, its content.
package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class DefaultRecentCustomization extends RecentCustomization {
    @Override
    public String getDefaultDigest(RecentContact recent) {
        return recent.getContent() == null ? "" : recent.getContent();
    }
}
