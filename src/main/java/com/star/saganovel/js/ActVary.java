/*
 * Spaces the items of a two-column RecyclerView by adding an 8 dp gap on one side of each item,
 * chosen by whether its adapter position is even or odd.
 */
package com.star.saganovel.js;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.DateFormatUtils;

public class ActVary extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The cast throws ClassCastException if the child's holder is not this type, so the
        // decoration fits only adapters that use it.
        EventuallyEditorIntensity5 viewHolder = (EventuallyEditorIntensity5) parent.getChildViewHolder(view);
        int pos = parent.getChildAdapterPosition(view);
        int offset = DateFormatUtils.dpToPx(8.0F);
        // Position 0 gets an 8 dp right offset and position 1 an 8 dp left offset, so neighbours
        // are 16 dp apart; a removed item's position of -1 gives -1 % 2 == -1 and takes the left
        // branch.
        if (pos % 2 == 0) {
            outRect.right = offset;
        } else {
            outRect.left = offset;
        }
    }
}
