/*
 * Binds the base content layout: the page container with its title bar and empty view, and the
 * loading container with its animation view. The constructor maps six slots by id in one pass,
 * passes five to the superclass and keeps the RelativeLayout root. With no variables, the dirty
 * flag only marks a pending rebind.
 */
package com.jess.baselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.baselibrary.widget.EmptyView;
import com.baidu.baselibrary.widget.TitleBar;
import com.jess.baselibrary.R;

/**
 * Binding of layout_base_content: the page container with its title bar and empty view, and the
 * loading overlay with its animation.
 */
public class LayoutBaseContentBindingImpl extends LayoutBaseContentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        // Slots 1 to 5 follow this order, with slot 0 reserved for the root. Adding an id means
        // raising the 6 passed to mapBindings as well.
        sViewsWithIds.put(R.id.content_container, 1);
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
        sViewsWithIds.put(R.id.loading_container, 4);
        sViewsWithIds.put(R.id.loading_animation, 5);
    }

    public LayoutBaseContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutBaseContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast to fit the superclass order: 3 empty view, 5 animation, 1 content
        // container, 4 loading container, 2 title bar. Both containers are RelativeLayouts, so
        // swapping them would compile unnoticed.
        super(bindingComponent, root, 0, (EmptyView) bindings[3], (LottieAnimationView) bindings[5], (RelativeLayout) bindings[1], (RelativeLayout) bindings[4], (TitleBar) bindings[2]);
        // Set to all bits before invalidateAll narrows it to 1 and requests a rebind.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared, then setRootTag links root back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing only clears the dirty flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so a change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id although the layout has no variables to set.
        return true;
    }
}
