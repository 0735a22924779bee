// Stand-in for SmartRefreshLayout v2 (io.github.scwang90:refresh-layout-kernel): the layout's states.
package com.scwang.smart.refresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading
}
