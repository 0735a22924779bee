/*
 * Each helper takes the page's hasMore or success flag and a RefreshLayout, and returns at once
 * for a null layout. setLoadMoreEnabled and its three other names turn load-more off when no pages
 * remain, while setHasMore leaves it on and shows the no-more-data state instead; finishRefresh
 * ends only the refresh gesture and sets whether load-more is available.
 */
package com.baidu.baselibrary.util;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Ends the pull-to-refresh and load-more gestures of a list once its page has arrived, and lets
 * load-more on only while more pages may follow.
 */
public final class RefreshUtil {

    private RefreshUtil() {
    }

    /**
     * Ends both gestures; load-more stays available only when hasMore.
     */
    public static void setLoadMoreEnabled(boolean hasMore, RefreshLayout layout) {
        if (layout == null) {
            return;
        }
        layout.finishRefresh();
        layout.finishLoadMore();
        layout.setEnableLoadMore(hasMore);
    }

    public static void setEnableLoadMore(boolean hasMore, RefreshLayout layout) {
        setLoadMoreEnabled(hasMore, layout);
    }

    public static void updateLoadMore(boolean hasMore, RefreshLayout layout) {
        setLoadMoreEnabled(hasMore, layout);
    }

    public static void updateLoadState(boolean hasMore, RefreshLayout layout) {
        setLoadMoreEnabled(hasMore, layout);
    }

    /**
     * Ends both gestures; without more pages the footer shows that everything is loaded.
     */
    public static void setHasMore(boolean hasMore, RefreshLayout layout) {
        if (layout == null) {
            return;
        }
        layout.finishRefresh();
        if (hasMore) {
            layout.finishLoadMore();
        } else {
            // Load-more is not switched off here, unlike setLoadMoreEnabled; only the footer's
            // final state differs between the two cases.
            layout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Ends the refresh gesture; load-more stays available only when hasMore.
     */
    public static void finishRefresh(boolean hasMore, RefreshLayout layout) {
        if (layout == null) {
            return;
        }
        layout.finishRefresh();
        // Unlike setLoadMoreEnabled, an ongoing load-more gesture is not finished here; only the
        // refresh is.
        layout.setEnableLoadMore(hasMore);
    }

    public static void finishLoadMore(boolean success, RefreshLayout layout) {
        if (layout != null) {
            layout.finishLoadMore(success);
        }
    }
}
