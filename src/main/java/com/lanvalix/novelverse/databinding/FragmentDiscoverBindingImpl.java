/*
 * Binds the discover screen layout by finding ten views by resource id, plus the root
 * LinearLayout, and passing them to FragmentDiscoverBinding's typed fields. The layout has no
 * variables or expressions, so mDirtyFlags is the only state. invalidateAll sets it and schedules
 * a rebind, hasPendingBindings reads it, and executeBindings clears it. The public constructor
 * must run first, because it fills the view array that the private constructor reads.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class FragmentDiscoverBindingImpl extends FragmentDiscoverBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll narrows it to the single 0x1 flag.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each resource id maps to its slot in the array that mapBindings returns. Slot 0 is kept
        // for the root, so the ids take slots 1 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_layout, 1);
        sViewsWithIds.put(R.id.search_text, 2);
        sViewsWithIds.put(R.id.quick_entry_button, 3);
        sViewsWithIds.put(R.id.language_layout, 4);
        sViewsWithIds.put(R.id.language_text, 5);
        sViewsWithIds.put(R.id.language_button, 6);
        sViewsWithIds.put(R.id.content_layout, 7);
        sViewsWithIds.put(R.id.magic_indicator, 8);
        sViewsWithIds.put(R.id.view_pager, 9);
        sViewsWithIds.put(R.id.status_view, 10);
    }

    public FragmentDiscoverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 11 is the root plus the ten mapped ids. A smaller size would leave no
        // slot for view_pager or status_view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentDiscoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // contentLayout is passed first but is read from slot 7.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[8]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (com.baidu.baselibrary.widget.EmptyView) bindings[10]
                , (androidx.viewpager.widget.ViewPager) bindings[9]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once it has been mapped, then registers this binding on the root
        // so the binding can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing, because the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
