package com.lanvalix.novelverse.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.star.saganovel.shucheng.EmptyStub;

import app.reader.DateFormatUtils;

/**
 * Adds bottom spacing to every item and right spacing to all but column 3 and the position equal
 * to the item count minus one.
 */
public class RewardSignItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int horizontalSpacing;
    private int verticalSpacing;

    /**
     * spacingLeft becomes the horizontal gap and spacingRight the vertical gap, both in dp.
     */
    public RewardSignItemDecoration(int spanCount, int spacingLeft, int spacingRight) {
        this.spanCount = spanCount;
        horizontalSpacing = spacingLeft;
        verticalSpacing = spacingRight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull android.view.View view, RecyclerView parent, @NonNull androidx.recyclerview.widget.RecyclerView.State state) {
        // spanCount must be non-zero or the modulo throws; with spanCount 4, position 7 gives
        // column 3.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        outRect.bottom = DateFormatUtils.dpToPx(verticalSpacing);

        int position = parent.getChildAdapterPosition(view);
        // Item count covers the whole adapter, not only attached views.
        int size = state.getItemCount() - 1;

        // Column 3 is fixed, so the rightmost-column rule only lines up with spanCount 4.
        if (column != 3 && position != size)
            outRect.right = DateFormatUtils.dpToPx(horizontalSpacing);

        reportExposure();
    }

    public void reportExposure() {
        new EmptyStub().doNothing();
    }
}
