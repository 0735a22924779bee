/*
 * RecyclerView adapter that shows words as single text rows and hands a tapped word to an optional
 * HotWordClickListener. The constructor copies the given list, so later changes to the caller's
 * list are not seen; both search fragments use it for hot words.
 */
package com.star.saganovel.sou;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.saganovel.R;

import java.util.ArrayList;
import java.util.List;

public class ToSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> items = new ArrayList<>();
    private HotWordClickListener listener;

    public ToSearchAdapter(List<String> data) {
        // A null list makes addAll throw a NullPointerException.
        items.addAll(data);
    }

    public interface HotWordClickListener {
        void onHotWordClick(String word);
    }

    public void setListener(HotWordClickListener listener) {
        this.listener = listener;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.special_literal_view_holder_text);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from item_search_hot_single without attaching to the parent, as
        // RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot_single, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Binds only positions inside the copied list.
        if (position < items.size()) {
            final String word = items.get(position);
            itemViewHolder.textView.setText(word);
            // The click listener is set on every bind, so a recycled holder always dispatches its
            // current word.
            itemViewHolder.textView.setOnClickListener(v ->
                    dispatchClick(word, v));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SensorsDataInstrumented
    private void dispatchClick(String word, View view) {
        boolean notNull = (listener != null);
        if (notNull) {
            listener.onHotWordClick(word);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
