/*
 * Wraps another RecyclerView adapter and shows header views before its items and footer views
 * after them. getItemViewType puts each kind of row in its own band of view type numbers: headers
 * from Integer.MIN_VALUE, footers from MIN_VALUE / 2 and wrapped types from MAX_VALUE / 2.
 * onCreateViewHolder reverses that mapping to pick a header view, a footer view or the wrapped
 * adapter's holder. An observer on the wrapped adapter shifts its change notices by the header
 * count, and header and footer rows take the full width in a staggered grid.
 */
package com.baidu.baselibrary.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

/**
 * 为RecyclerView添加HeaderView和FooterView
 */

public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i gets view type MIN_VALUE + i.
     */
    private static final int ITEM_VIEW_TYPE_HEADER_START = Integer.MIN_VALUE;  //这里是为了表示这是HeaderView还是FooterView

    private static final int ITEM_VIEW_TYPE_FOOTER_START = Integer.MIN_VALUE / 2;

    /**
     * Wrapped subtypes are offset by this value, which is why they must stay below MAX_VALUE / 2
     * to keep the sum from overflowing.
     */
    private static final int ITEM_VIEW_TYPE_WRAP_START = Integer.MAX_VALUE / 2;

    //存放HeaderView的集合,可以有多个HeaderView
    private ArrayList<View> headerViews = new ArrayList<>();

    //存放FooterView的集合
    private ArrayList<View> footerViews = new ArrayList<>();

    /**
     * Stored in onAttachedToRecyclerView, so the layout manager can still be read later if it was
     * not set at attach time.
     */
    private RecyclerView recyclerView;

    //adapter  LayoutManager管理器
    private RecyclerView.LayoutManager layoutManager;


    //具体已经Wrap的Adapter
    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    /**
     * dataObserver is a field initializer, so it is already assigned when the constructor body
     * registers it.
     */
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        wrappedAdapter = adapter;
        wrappedAdapter.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public int getItemViewType(int position) {
        int numWraped = wrappedAdapter.getItemCount();

        if (position < getHeaderCount()) {
            return position + ITEM_VIEW_TYPE_HEADER_START;
        } else if (position >= getHeaderCount() && position < getHeaderCount() + numWraped) {
            int subtype = wrappedAdapter.getItemViewType(position - getHeaderCount());

            if (subtype >= ITEM_VIEW_TYPE_WRAP_START) {
                throw new IllegalArgumentException(
                        "your adapter's return value of getViewTypeCount() must < Integer.MAX_VALUE / 2");
            }
            // For example, wrapped subtype 3 becomes MAX_VALUE / 2 + 3, and onCreateViewHolder
            // subtracts the same offset.
            return ITEM_VIEW_TYPE_WRAP_START + subtype;
        } else {
            // Gives footer k the type MIN_VALUE / 2 + k, apart from the header types. With 2
            // headers and 5 items, position 7 (k = 0) gives MIN_VALUE / 2.
            return ITEM_VIEW_TYPE_FOOTER_START + position - getHeaderCount() - numWraped;
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.wrappedAdapter.onAttachedToRecyclerView(recyclerView);

        // The layout manager is read only once here; onViewAttachedToWindow tries again if it was
        // still null.
        if (layoutManager == null) {
            layoutManager = recyclerView.getLayoutManager();
        }


    }

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            // Wrapped positions are shifted by the header count: with 2 headers, a change at
            // wrapped position 0 is reported at position 2.
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            int headerCount = getHeaderCount();
            // Only the single from-to move is forwarded, shifted by the header count; itemCount is
            // not passed on.
            notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }
    };


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int n = getHeaderCount();

        // 1. position < n ，这个是HeaderView
        // 2. n <= position < n+numWrapped--这个是 wrappedAdapter,这个里面有我们的view
        // 3. position >= n + numWrapped--这是FooterView

        int adjPosition = position - n; //wrapped部分的view
        int adapterCount = wrappedAdapter.getItemCount(); //wrapped部分的view,就是我们adapter中获得的

        // Rows outside the wrapped range are headers or footers, whose views are fixed and are not
        // bound to data.
        if (adjPosition >= 0 && adjPosition < adapterCount) {
            wrappedAdapter.onBindViewHolder(holder, adjPosition);

        } else { //HeaderView和FooterView占满整行

            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // In a staggered grid, header and footer rows span every column. Existing params are
            // switched to full span, or full-span params are created when the view has none.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            } else if (layoutParams == null && layoutManager instanceof StaggeredGridLayoutManager) { //瀑布流会走这里
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                holder.itemView.setLayoutParams(params);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 根据viewType来设置不同的ViewHolder
        if (viewType < ITEM_VIEW_TYPE_HEADER_START + getHeaderCount()) {
            // The header type minus MIN_VALUE is the header index: type MIN_VALUE + 1 gives
            // headerViews.get(1).
            return new ViewHolder(headerViews.get(viewType - ITEM_VIEW_TYPE_HEADER_START));
        } else if (viewType >= ITEM_VIEW_TYPE_FOOTER_START && viewType < ITEM_VIEW_TYPE_WRAP_START) {
            return new ViewHolder(footerViews.get(viewType - ITEM_VIEW_TYPE_FOOTER_START));
        } else {
            // Only types from MAX_VALUE / 2 upward reach this branch; the offset is removed so the
            // wrapped adapter gets its own view type back.
            return wrappedAdapter.onCreateViewHolder(parent, viewType - ITEM_VIEW_TYPE_WRAP_START); //具体的ViewHolder由wrappedAdapter创建
        }
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (layoutManager == null && recyclerView != null)
            layoutManager = recyclerView.getLayoutManager();

    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    @Override
    public int getItemCount() {

        // Headers, wrapped items and footers together make up the whole list.
        return getHeaderCount() + getFooterCount() + wrappedAdapter.getItemCount();
    }

    /**
     * Plain holder for a header or footer view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
