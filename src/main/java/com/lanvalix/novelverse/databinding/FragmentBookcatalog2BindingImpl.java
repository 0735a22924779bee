/*
 * Builds the book-catalog binding from its inflated layout: mapBindings scans the view tree once
 * into a 17-slot array, and the constructor casts each slot and passes all of them, the root
 * included, to the base class in its parameter order. The layout holds header views for the cover,
 * name, author and title, a reverse button, a CommonRefreshLayout around a RecyclerView, an
 * EmptyView and a LottieAnimationView. There are no variables or observed fields, so the dirty
 * flag only marks a pending rebind and executeBindings just clears it.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentBookcatalog2BindingImpl extends FragmentBookcatalog2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 16; slot 0, the root ConstraintLayout, is filled without an id
        // entry.
        sViewsWithIds.put(com.star.saganovel.R.id.catalog_header, 1);
        sViewsWithIds.put(com.star.saganovel.R.id.catalog_header_book_cover_group, 2);
        sViewsWithIds.put(com.star.saganovel.R.id.catalog_header_book_cover, 3);
        sViewsWithIds.put(com.star.saganovel.R.id.catalog_header_book_cover_mask, 4);
        sViewsWithIds.put(com.star.saganovel.R.id.catalog_header_book_name, 5);
        sViewsWithIds.put(com.star.saganovel.R.id.catalog_header_book_author, 6);
        sViewsWithIds.put(com.star.saganovel.R.id.catalog_iv_arrow, 7);
        sViewsWithIds.put(com.star.saganovel.R.id.catalog_title, 8);
        sViewsWithIds.put(com.star.saganovel.R.id.tv_lastUpdate, 9);
        sViewsWithIds.put(com.star.saganovel.R.id.tv_line, 10);
        sViewsWithIds.put(com.star.saganovel.R.id.tv_totalCatalog, 11);
        sViewsWithIds.put(com.star.saganovel.R.id.btn_reverse, 12);
        sViewsWithIds.put(com.star.saganovel.R.id.list_swipeLayout, 13);
        sViewsWithIds.put(com.star.saganovel.R.id.recycler_view, 14);
        sViewsWithIds.put(com.star.saganovel.R.id.empty_view, 15);
        sViewsWithIds.put(com.star.saganovel.R.id.list_progress, 16);
    }

    public FragmentBookcatalog2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots cover indices 0 to 16, the highest one used being 16 (list_progress).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentBookcatalog2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the base constructor's, not slot order: btn_reverse (12) comes first, and
        // the root (0) ninth.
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
            , (com.baidu.baselibrary.widget.EmptyView) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (com.baidu.baselibrary.widget.CommonRefreshLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tag on the base binding's rootLayout view; this must follow the super call
        // that supplies the views.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and schedules the first rebind.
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
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; every id returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
