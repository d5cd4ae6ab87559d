// Stand-in for the NetEase IM UI kit: the drag-to-clear of unread badges. It holds nothing to destroy
// here beyond its started state.
package com.netease.nim.uikit.common.ui.drop;

public class DropManager {
    private static final DropManager instance = new DropManager();

    private boolean isTouchable;

    public static DropManager getInstance() {
        return instance;
    }

    public void destroy() {
        isTouchable = false;
    }
}
