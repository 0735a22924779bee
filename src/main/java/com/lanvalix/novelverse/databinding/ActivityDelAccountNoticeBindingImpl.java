/*
 * Binds a scrolling layout that includes one child layout with its own binding. Construction maps
 * the views and the include into a seven-slot array, registers the child as a contained binding
 * and calls invalidateAll. From then on, every invalidation, pending check, lifecycle-owner change
 * and binding pass is passed down to layoutConfirm, so the child is rebound along with this
 * binding. Bit 0x1 tracks the child as local field 0, and bit 0x2 means a full rebind.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class ActivityDelAccountNoticeBindingImpl extends ActivityDelAccountNoticeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    private long mDirtyFlags = -1L;

    static {
        // Seven slots: the root ScrollView in 0, the inner LinearLayout in 1, the included binding
        // in 2 and the mapped views in 3 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits inside the view in slot 1, and its binding goes into slot 2. The layout
        // resource given here is what the base class inflates and binds for that slot.
        sIncludes.setIncludes(1,
                new String[] {"layout_del_account_submitted"},
                new int[] {2},
                new int[] {R.layout.layout_del_account_submitted});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_content, 3);
        sViewsWithIds.put(R.id.layout_terms, 4);
        sViewsWithIds.put(R.id.iv_agree, 5);
        sViewsWithIds.put(R.id.tv_del_account, 6);
    }

    public ActivityDelAccountNoticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityDelAccountNoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1: the included binding is the one observed field, with id 0.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[5]
                , (com.lanvalix.novelverse.databinding.LayoutDelAccountSubmittedBinding) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[6]
        );
        // Registers layoutConfirm as a child of this binding. It can only run after super has
        // assigned the field.
        setContainedBinding(this.layoutConfirm);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the bit just above the single field bit 0x1, so a full rebind and a child
            // change never share a flag.
            mDirtyFlags = 0x2L;
        }
        // Invalidating the child too makes a full rebind reach the included views, not only this
        // layout's.
        layoutConfirm.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked after this binding's own flags and outside the lock, so a child
        // with work left still reports pending while this binding is clean.
        if (layoutConfirm.hasPendingBindings()) {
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
        // Forwarding keeps the included layout on the same lifecycle owner as this binding.
        layoutConfirm.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 with fieldId 0 is accepted; it sets 1L << 0 = 0x1 and returns true to
        // request a rebind. Any other combination returns false and leaves the flags alone.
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
        // Nothing of its own is bound, so the pass clears the flags and then runs any pending
        // bindings on layoutConfirm.
        executeBindingsOn(layoutConfirm);
    }
}
