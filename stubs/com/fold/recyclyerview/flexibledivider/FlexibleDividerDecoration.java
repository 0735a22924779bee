// Stand-in for the BRVAH fork's flexible divider: divider lines between RecyclerView items, of a
// colour and size, each of which a VisibilityProvider may hide.
package com.fold.recyclyerview.flexibledivider;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    protected final Paint mPaint = new Paint();
    protected final int mSize;
    protected final VisibilityProvider mVisibilityProvider;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        mPaint.setColor(builder.mColor);
        mSize = builder.mSize;
        mVisibilityProvider = builder.mVisibilityProvider;
    }

    /** Whether the divider after the item of this view is shown. */
    protected boolean isShown(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && !mVisibilityProvider.shouldHideDivider(position, parent);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Every item, the last one too, gets the divider's space; the library by default leaves it
        // off the last item unless showLastDivider is set.
        setItemOffsets(outRect, isShown(view, parent) ? mSize : 0);
    }

    protected abstract void setItemOffsets(Rect outRect, int size);

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        protected final Context mContext;
        private int mColor = 0xFF000000;
        private int mSize = 2;
        private VisibilityProvider mVisibilityProvider = (position, parent) -> false;

        public Builder(Context context) {
            mContext = context;
        }

        public T color(@ColorInt int color) {
            mColor = color;
            return (T) this;
        }

        public T sizeResId(@DimenRes int sizeId) {
            mSize = mContext.getResources().getDimensionPixelSize(sizeId);
            return (T) this;
        }

        public T visibilityProvider(VisibilityProvider provider) {
            mVisibilityProvider = provider;
            return (T) this;
        }
    }
}
