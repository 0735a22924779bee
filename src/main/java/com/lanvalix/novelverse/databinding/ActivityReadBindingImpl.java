/*
 * Binds the reading screen layout, a DrawerLayout root containing a FrameLayout that includes
 * layout_reader_bottom, and keeps that included binding in step with this one. mapBindings fills a
 * 19-slot array using both the include table and the id table. The private constructor casts those
 * slots into the superclass fields, with slot 2 becoming readMenu. Invalidation, pending checks,
 * the lifecycle owner and binding passes are all forwarded to readMenu. Changes reported for local
 * field 0 set bit 0 of the dirty flags.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class ActivityReadBindingImpl extends ActivityReadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The FrameLayout at slot 1 that holds the included reader bottom layout.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    private long mDirtyFlags = -1L;

    static {
        // The 19 slots are the root, the FrameLayout at slot 1, the include at slot 2 and sixteen
        // views with ids at slots 3 to 18. setIncludes records that the view at slot 1 contains
        // layout_reader_bottom and that its binding belongs in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1,
                new String[] {"layout_reader_bottom"},
                new int[] {2},
                new int[] {R.layout.layout_reader_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.page_view, 3);
        sViewsWithIds.put(R.id.rv_read, 4);
        sViewsWithIds.put(R.id.menu_background, 5);
        sViewsWithIds.put(R.id.top_bar, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.read_btn_download, 8);
        sViewsWithIds.put(R.id.iv_more, 9);
        sViewsWithIds.put(R.id.view_pending, 10);
        sViewsWithIds.put(R.id.chapter_tip, 11);
        sViewsWithIds.put(R.id.add_shelf_layout, 12);
        sViewsWithIds.put(R.id.add_shelf_button, 13);
        sViewsWithIds.put(R.id.loading_layout, 14);
        sViewsWithIds.put(R.id.loading_view, 15);
        sViewsWithIds.put(R.id.empty_view, 16);
        sViewsWithIds.put(R.id.new_user_guide, 17);
        sViewsWithIds.put(R.id.scroll_guide, 18);
    }

    public ActivityReadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivityReadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0, the only one onFieldChange accepts.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[13]
                , (android.widget.FrameLayout) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (com.baidu.baselibrary.widget.EmptyView) bindings[16]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.FrameLayout) bindings[14]
                , (androidx.core.widget.ContentLoadingProgressBar) bindings[15]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[17]
                , (com.meta.ui.reader.PageView) bindings[3]
                , (android.widget.ImageView) bindings[8]
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (com.lanvalix.novelverse.databinding.LayoutReaderBottomBinding) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[18]
                , (androidx.appcompat.widget.Toolbar) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (com.meta.ui.widget.PendingView) bindings[10]
        );
        // Marks this binding as the container of readMenu, linking the child binding to its
        // parent.
        setContainedBinding(this.readMenu);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // readDlSlide is bindings[0], the root, so this resets the root's plain tag.
        this.readDlSlide.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full invalidate uses bit 1 (0x2), because bit 0 is left for changes on local field
            // 0. The included binding is invalidated too, so both layouts rebind.
            mDirtyFlags = 0x2L;
        }
        readMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, so callers get one answer
        // for both layouts.
        if (readMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Takes no variables: it ignores the id and value and always returns true.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout runs under the same lifecycle as this one.
        readMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is tracked, and only when fieldId is 0. Example: localFieldId 0 with
        // fieldId 0 ORs in 1L << 0 = 0x1 and returns true; any other field id returns false and
        // leaves the flags unchanged.
        if (localFieldId >= 0 && localFieldId < 1 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Clears this binding's flags first, then runs any pending pass on the included binding;
        // this layout binds nothing of its own.
        executeBindingsOn(readMenu);
    }
}
