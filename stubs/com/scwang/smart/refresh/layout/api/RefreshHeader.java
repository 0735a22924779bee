// Stand-in for SmartRefreshLayout v2: the pull-down header.
package com.scwang.smart.refresh.layout.api;

public interface RefreshHeader extends RefreshComponent {
}
