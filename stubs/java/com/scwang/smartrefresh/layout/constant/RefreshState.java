// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.RefreshState).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /** Idle: neither refreshing nor loading more. */
    None,
    /** The refresh listener has been called and finishRefresh has not run yet. */
    Refreshing,
    /** The load-more listener has been called and finishLoadMore has not run yet. */
    Loading
}
