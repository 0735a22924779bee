/*
 * Builds the book-detail binding from an inflated layout and keeps it in step with one included
 * header layout and an optional error layout behind a ViewStub. The public constructor has
 * mapBindings scan the view tree once into a 28-slot array, using the include table and id-to-slot
 * table from the static block. The private constructor then casts each slot and passes it up in
 * the base class's parameter order. mDirtyFlags, guarded by the object's own lock, uses bit 0x1
 * for a header change and bit 0x2 for a full invalidation.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentBookDetailBindingImpl extends FragmentBookDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 28 slots cover indices 0 to 27, the highest one used being 27 (empty_view).
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(28);
        // The view in slot 1 holds one include of book_detail_header_layout, whose binding
        // mapBindings creates and stores in slot 2.
        sIncludes.setIncludes(1
            , new String[] {"book_detail_header_layout"}
            , new int[] {2}
            , new int[] {com.star.saganovel.R.layout.book_detail_header_layout});
        // Ids map to slots 3 to 27; slots 0 and 1 (root ConstraintLayout and inner LinearLayout)
        // and slot 2 (the include) are filled without an id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.star.saganovel.R.id.scroll_view, 3);
        sViewsWithIds.put(com.star.saganovel.R.id.expand_text_view, 4);
        sViewsWithIds.put(com.star.saganovel.R.id.tv_expandCollapse, 5);
        sViewsWithIds.put(com.star.saganovel.R.id.rv_tags, 6);
        sViewsWithIds.put(com.star.saganovel.R.id.root_catalog, 7);
        sViewsWithIds.put(com.star.saganovel.R.id.tv_lastUpdate_chapterName, 8);
        sViewsWithIds.put(com.star.saganovel.R.id.tv_last_update_time, 9);
        sViewsWithIds.put(com.star.saganovel.R.id.tv_may_like, 10);
        sViewsWithIds.put(com.star.saganovel.R.id.rv_recommend, 11);
        sViewsWithIds.put(com.star.saganovel.R.id.line_recommend, 12);
        sViewsWithIds.put(com.star.saganovel.R.id.book_detail_report, 13);
        sViewsWithIds.put(com.star.saganovel.R.id.bottom_root, 14);
        sViewsWithIds.put(com.star.saganovel.R.id.btn_start_reading, 15);
        sViewsWithIds.put(com.star.saganovel.R.id.book_detail_bottom_library, 16);
        sViewsWithIds.put(com.star.saganovel.R.id.book_detail_bottom_library_icon, 17);
        sViewsWithIds.put(com.star.saganovel.R.id.btn_buy, 18);
        sViewsWithIds.put(com.star.saganovel.R.id.layout_header, 19);
        sViewsWithIds.put(com.star.saganovel.R.id.rl_header, 20);
        sViewsWithIds.put(com.star.saganovel.R.id.back, 21);
        sViewsWithIds.put(com.star.saganovel.R.id.toolbar_title, 22);
        sViewsWithIds.put(com.star.saganovel.R.id.btn_download, 23);
        sViewsWithIds.put(com.star.saganovel.R.id.btn_download_tag, 24);
        sViewsWithIds.put(com.star.saganovel.R.id.btn_more, 25);
        sViewsWithIds.put(com.star.saganovel.R.id.stub_error_layout, 26);
        sViewsWithIds.put(com.star.saganovel.R.id.empty_view, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;
    @NonNull
    private final android.widget.LinearLayout rootLinearLayout;

    public FragmentBookDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentBookDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches onFieldChange, which handles only id 0. Slot 26 is wrapped
        // in a ViewStubProxy rather than passed as a view, so the stub can later give way to its
        // inflated layout.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[21]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (com.baidu.baselibrary.widget.EmptyView) bindings[27]
            , (android.widget.TextView) bindings[4]
            , (com.lanvalix.novelverse.databinding.BookDetailHeaderLayoutBinding) bindings[2]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[12]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[26])
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Makes this binding the header's container, so rebind requests from the header are
        // handled through this binding.
        setContainedBinding(this.headerBinding);
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLinearLayout.setTag(null);
        // Links the stub so the binding of its layout, once inflated, belongs to this binding and
        // can be run from executeBindings.
        this.errorStub.setContainingBinding(this);
        setRootTag(root);
        // Runs last, after every field is set, because it calls into headerBinding and schedules
        // the first rebind.
        invalidateAll();
    }

    /**
     * A change with field id 0 on the header sets bit 0x1 and returns true so a rebind follows;
     * any other field id is ignored.
     */
    private boolean onHeaderBindingChanged(BookDetailHeaderLayoutBinding HeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is replaced by the
                // full-invalidation bit 0x2; the header is then invalidated too.
                mDirtyFlags = 0x2L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding's flags or the header's are non-zero; the error layout's binding
        // is not checked.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onHeaderBindingChanged((BookDetailHeaderLayoutBinding) object, fieldId);
        }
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
            // Flags are cleared before the header and error layout run, so a change arriving
            // meanwhile sets a bit again and leaves a rebind pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerBinding);
        // getBinding stays null until the stub is inflated, so the error layout's bindings run
        // only after that.
        if (this.errorStub.getBinding() != null) {
            executeBindingsOn(this.errorStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
