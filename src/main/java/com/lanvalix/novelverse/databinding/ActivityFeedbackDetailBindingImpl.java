/*
 * Binds a LinearLayout root that includes one feedback item layout next to a RecyclerView. The
 * include is bound directly under the root into slot 1 and registered as a contained binding.
 * Every invalidation, pending check, lifecycle-owner change and binding pass is passed on to it,
 * so the item rebinds whenever this binding does. Bit 0x1 marks a change reported for the item,
 * and 0x2 means a full rebind.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class ActivityFeedbackDetailBindingImpl extends ActivityFeedbackDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Index 0 names the parent slot: the include is a direct child of the root LinearLayout,
        // and its binding fills slot 1.
        sIncludes.setIncludes(0,
                new String[] {"item_feedback"},
                new int[] {1},
                new int[] {R.layout.item_feedback});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public ActivityFeedbackDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root in 0, the included binding in 1 and recyclerView in 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityFeedbackDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, id 0, stands for the included item.
        super(bindingComponent, root, 1
                , (com.lanvalix.novelverse.databinding.ItemFeedbackBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        // Must follow super, since feedbackItem is only assigned there.
        setContainedBinding(this.feedbackItem);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 sits above the field bit 0x1, so this value means rebind everything without
            // implying that the item changed.
            mDirtyFlags = 0x2L;
        }
        feedbackItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are zero; the child is checked outside the
        // lock.
        if (feedbackItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included item shares this binding's lifecycle owner.
        feedbackItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A report for field 0 with fieldId 0 sets 1L << 0 = 0x1 and returns true; any other ids
        // leave the flags unchanged and return false.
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
        // Runs the item's pending bindings right after clearing this binding's flags, which carry
        // no expressions of their own.
        executeBindingsOn(feedbackItem);
    }
}
