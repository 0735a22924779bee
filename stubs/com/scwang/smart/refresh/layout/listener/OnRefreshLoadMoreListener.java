// Stand-in for SmartRefreshLayout v2 listener: refresh and load-more in one.
package com.scwang.smart.refresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
