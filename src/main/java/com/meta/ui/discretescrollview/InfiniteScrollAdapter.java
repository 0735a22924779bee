/*
 * Wraps another adapter so its items repeat without end in a DiscreteScrollView. With two or more
 * items it reports Integer.MAX_VALUE virtual positions, starts at CENTER through
 * getInitialPosition, and maps each virtual position back to a real index by modulo. Any change in
 * the wrapped adapter triggers a full redraw of this one. onAttachedToRecyclerView must run before
 * binding, because edge handling uses the layout manager stored there.
 */
package com.meta.ui.discretescrollview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T>
        implements DiscreteScrollLayoutManager.InitialPositionProvider {

    // Middle of the virtual position range, so scrolling works far in both directions
    private static final int CENTER = Integer.MAX_VALUE / 2;

    private RecyclerView.Adapter<T> wrappedAdapter;
    private DiscreteScrollLayoutManager layoutManager;

    /** Repeats the items of the given adapter; a change of its data redraws the repeated list. */
    public InfiniteScrollAdapter(@NonNull RecyclerView.Adapter<T> wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Positions below CENTER count backwards. With 5 items, CENTER - 2 gives offset 2 and index 3,
     * CENTER - 5 gives offset 0 and index 0, and CENTER + 7 gives 7 % 5 = 2.
     */
    private int toRealPosition(int position) {
        if (position < CENTER) {
            int amountOfEmptyPositions = CENTER - position;
            int offset = amountOfEmptyPositions % wrappedAdapter.getItemCount();
            return offset == 0 ? 0 : wrappedAdapter.getItemCount() - offset;
        } else {
            return (position - CENTER) % wrappedAdapter.getItemCount();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        // The attach is forwarded first; the cast below then takes the view's layout manager as a
        // DiscreteScrollLayoutManager.
        if (!(recyclerView instanceof DiscreteScrollView))
            throw new RuntimeException("InfiniteScrollAdapter is supposed to work only with DiscreteScrollView");

        layoutManager = (DiscreteScrollLayoutManager) recyclerView.getLayoutManager();
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        // Near either end the holder is not bound. Instead the list jumps to CENTER plus the real
        // index of the current item, so the same item stays in view with room on both sides.
        if (isEdgePosition(position)) {
            scrollToPositionInternal(CENTER + toRealPosition(layoutManager.getCurrentPosition()));
        } else {
            wrappedAdapter.onBindViewHolder(holder, toRealPosition(position));
        }
    }


    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        layoutManager = null;
    }

    private boolean hasMultipleItems() {
        return wrappedAdapter.getItemCount() > 1;
    }

    private boolean isEdgePosition(int position) {
        int edgeMargin = 100;
        // Applies only when the list is virtual, and only within 100 positions of 0 or of
        // Integer.MAX_VALUE.
        return hasMultipleItems() && (position <= edgeMargin || position >= Integer.MAX_VALUE - edgeMargin);
    }

    private void scrollToPositionInternal(int position) {
        layoutManager.scrollToPosition(position);
    }

    @Override
    public int getInitialPosition() {
        // CENTER maps to real index 0, so the first item is shown first.
        return hasMultipleItems() ? CENTER : 0;
    }


    @Override
    public int getItemCount() {
        // With zero or one item nothing repeats, so real positions are used; with one item
        // toRealPosition maps position 0 to itself.
        return hasMultipleItems() ? Integer.MAX_VALUE : wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(toRealPosition(position));
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // The second argument is the view type that getItemViewType already took from the wrapped
        // adapter, so it is passed on unchanged.
        return wrappedAdapter.onCreateViewHolder(viewGroup, position);
    }
}
