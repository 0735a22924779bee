/*
 * Gives every RecyclerView item a right inset of 12 dp, converted to pixels, so adjacent items are
 * spaced apart horizontally.
 */
package com.star.saganovel.yuedu;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.util.ScreenUtils;

public class EndangerSubstance extends RecyclerView.ItemDecoration {

    // fixed spacing on the right of every item
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call runs first so the right inset set afterwards is not overwritten.
        super.getItemOffsets(outRect, view, parent, state);
        parent.getChildAdapterPosition(view);
        outRect.right = ScreenUtils.dpToPx(12.0F);
    }
}
