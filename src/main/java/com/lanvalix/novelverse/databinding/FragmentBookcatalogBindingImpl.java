/*
 * Builds the book-catalog binding: mapBindings scans the inflated view tree once into a 16-slot
 * array, and the constructor casts each slot and hands all of them, the root included, to the base
 * class in its parameter order. Besides the header views and a reverse button, the layout holds a
 * SwipeRefreshLayout around a RecyclerView and a LottieAnimationView. There are no variables or
 * observed fields, so the dirty flag only marks a pending rebind and executeBindings just clears
 * it.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class FragmentBookcatalogBindingImpl extends FragmentBookcatalogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 15; slot 0, the root ConstraintLayout, is filled without an id
        // entry.
        sViewsWithIds.put(R.id.catalog_header, 1);
        sViewsWithIds.put(R.id.catalog_header_book_cover_group, 2);
        sViewsWithIds.put(R.id.catalog_header_book_cover, 3);
        sViewsWithIds.put(R.id.catalog_header_book_cover_mask, 4);
        sViewsWithIds.put(R.id.catalog_header_book_name, 5);
        sViewsWithIds.put(R.id.catalog_header_book_author, 6);
        sViewsWithIds.put(R.id.catalog_iv_arrow, 7);
        sViewsWithIds.put(R.id.catalog_title, 8);
        sViewsWithIds.put(R.id.tv_lastUpdate, 9);
        sViewsWithIds.put(R.id.tv_line, 10);
        sViewsWithIds.put(R.id.tv_totalCatalog, 11);
        sViewsWithIds.put(R.id.btn_reverse, 12);
        sViewsWithIds.put(R.id.list_swipeLayout, 13);
        sViewsWithIds.put(R.id.recycler_view, 14);
        sViewsWithIds.put(R.id.list_progress, 15);
    }

    public FragmentBookcatalogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots cover indices 0 to 15, the highest one used being 15 (list_progress).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentBookcatalogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base parameter order, not slot order: btn_reverse (12) first, the root (0) ninth,
        // list_progress (15) before list_swipeLayout (13).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tag on the base binding's rootLayout view, which the super call must already
        // have supplied.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every id returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view is updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
