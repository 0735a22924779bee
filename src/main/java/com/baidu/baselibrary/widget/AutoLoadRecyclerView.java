/*
 * Triggers load-more from its own scroll listener: every scroll checks whether the last item is
 * visible and, if so, calls the listener at most once per item count. The caller drives the page
 * bookkeeping separately: canRequest and markRequested before a request, updatePage when a page
 * arrives, onRequestFailed on error, and setCurPage(1) on refresh. Both reset paths also clear
 * lastTriggerCount, so the same item count can trigger again.
 */
package com.baidu.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * A paged list that asks for its next page when scrolled to its last item, and keeps track of
 * the pages already asked for so a page is not requested twice.
 */
public class AutoLoadRecyclerView extends RecyclerView {
    /**
     * Holds pages that were asked for or received; a page stays here until a refresh or a failure
     * removes it.
     */
    private final Set<Integer> requestedPages = new HashSet<>();
    private int onceRequestLimit = 10;
    private int curPage = 1;
    /**
     * Item count at the last trigger; -1 means none yet, so any count can fire.
     */
    private int lastTriggerCount = -1;
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    /**
     * Items asked for per page; a list shorter than one page has no next page.
     */
    public void setOnceRequestLimit(int limit) {
        this.onceRequestLimit = limit;
    }

    public int getCurPage() {
        return curPage;
    }

    /**
     * Going back to page 1 (a refresh) forgets every page asked for.
     */
    public void setCurPage(int page) {
        if (page <= 1) {
            requestedPages.clear();
            lastTriggerCount = -1;
        }
        this.curPage = page;
    }

    public boolean canRequest(int page) {
        return !requestedPages.contains(page);
    }

    public void markRequested(int page) {
        requestedPages.add(page);
    }

    public boolean canLoadPage(int page) {
        return canRequest(page);
    }

    public void markPageLoading(int page) {
        markRequested(page);
    }

    /**
     * A failed page may be asked for again.
     */
    public void onRequestFailed(int page) {
        requestedPages.remove(page);
        lastTriggerCount = -1;
    }

    /**
     * The page that has just arrived.
     */
    public void updatePage(int page) {
        if (page <= 1) {
            requestedPages.clear();
            lastTriggerCount = -1;
        }
        requestedPages.add(page);
        this.curPage = page;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    private void checkLoadMore() {
        Adapter adapter = getAdapter();
        if (onLoadMoreListener == null || adapter == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int count = adapter.getItemCount();
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // With a limit of 10 and 20 items, scrolling to position 19 fires once; later scrolls at
        // 20 items do nothing until the count changes or a reset sets this back to -1. A list of
        // fewer than 10 items never fires.
        if (count >= onceRequestLimit && last >= count - 1 && count != lastTriggerCount) {
            lastTriggerCount = count;
            onLoadMoreListener.onLoadMore();
        }
    }
}
