/*
 * getItemOffsets splits each gap between the two cells beside it by column index, so every column
 * gives up the same total width and the cells stay equally wide. The column comes from the adapter
 * position, so each cell must fill exactly one span, in order from left to right.
 */
package com.meta.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: hSpacing between columns, vSpacing between rows, and
 * with includeEdge the same gaps on the outer edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int hSpacing;
    private final int vSpacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int hSpacing, int vSpacing, boolean includeEdge) {
        // A span count below 1 is raised to 1, so the modulo and the divisions below never divide
        // by zero.
        this.spanCount = Math.max(1, spanCount);
        this.hSpacing = hSpacing;
        this.vSpacing = vSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and gets no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and hSpacing 30, the columns get left/right 30/10, 20/20 and 10/30,
            // so both outer edges and each inner gap are 30 wide.
            outRect.left = hSpacing - column * hSpacing / spanCount;
            outRect.right = (column + 1) * hSpacing / spanCount;
            if (position < spanCount) {
                outRect.top = vSpacing;
            }
            outRect.bottom = vSpacing;
        } else {
            // With spanCount 3 and hSpacing 30, the columns get left/right 0/20, 10/10 and 20/0:
            // the outer edges are 0, each inner gap is 30, and every cell gives up 20.
            outRect.left = column * hSpacing / spanCount;
            outRect.right = hSpacing - (column + 1) * hSpacing / spanCount;
            // Only the first row has no top gap; the rows below get vSpacing above them, so no
            // bottom offset is needed.
            if (position >= spanCount) {
                outRect.top = vSpacing;
            }
        }
    }
}
