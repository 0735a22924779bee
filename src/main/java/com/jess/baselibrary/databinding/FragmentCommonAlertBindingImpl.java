/*
 * Binds the alert layout, which has no variables. The constructor finds six views by id in one
 * pass, passes five to the base and keeps the LinearLayout root itself. One dirty flag reports
 * whether a rebind is pending, and executeBindings only clears it.
 */
package com.jess.baselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jess.baselibrary.R;

/**
 * Binding of fragment_common_alert: a LinearLayout root and five views found by id.
 */
public class FragmentCommonAlertBindingImpl extends FragmentCommonAlertBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow screen order from title (1) to confirm (5), with the root in slot 0.
     * That is why mapBindings below asks for 6 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_message, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
        sViewsWithIds.put(R.id.view_cancel_line, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
    }

    public FragmentCommonAlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentCommonAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes are picked to fit the base order: 3 cancel, 5 confirm, 2 message, 1 title, 4
        // line. Renumbering the ids above means changing these indexes too.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[1], (View) bindings[4]);
        // Starts with every bit set, and invalidateAll below narrows it to 1 and requests a
        // rebind. Either way a rebind stays pending until executeBindings runs.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag puts this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so running the bindings only ends the pending
            // state.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // No field is observed, so a change never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing it.
        return true;
    }
}
