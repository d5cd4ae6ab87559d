// Stand-in for the NetEase IM UI kit: the drag-to-clear of unread badges. The plain chat screens here
// show no badges, so it holds nothing to destroy.
package com.netease.nim.uikit.common.ui.drop;

public class DropManager {
    private static final DropManager instance = new DropManager();

    public static DropManager getInstance() {
        return instance;
    }

    public void destroy() {
    }
}
