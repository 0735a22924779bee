/*
 * Binds the rewards screen's view tree to typed view fields using AndroidX data binding, with no
 * variables or expressions. mapBindings fills an 18-slot array: slot 0 is the root RelativeLayout,
 * and slots 1 to 17 come from the id table. The private constructor passes these slots to the
 * parent as typed views. mDirtyFlags follows a set-then-clear cycle: invalidateAll sets bit 0x1
 * and schedules a rebind, and executeBindings clears it.
 */
package com.star.saganovel.module.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class LayoutRewardsFragmentBindingImpl extends LayoutRewardsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * -1L means every bit is dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots run 1 to 17 with no gaps. empty_view sits in slot 17, which sets the array length
        // of 18 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rewards_title_bar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_rules, 4);
        sViewsWithIds.put(R.id.iv_bg, 5);
        sViewsWithIds.put(R.id.tv_daily_check, 6);
        sViewsWithIds.put(R.id.fl_check, 7);
        sViewsWithIds.put(R.id.rv_check, 8);
        sViewsWithIds.put(R.id.ll_check_login, 9);
        sViewsWithIds.put(R.id.tv_sign_in, 10);
        sViewsWithIds.put(R.id.tv_novice_tasks, 11);
        sViewsWithIds.put(R.id.line1, 12);
        sViewsWithIds.put(R.id.rv_novice_task, 13);
        sViewsWithIds.put(R.id.tv_daily_tasks, 14);
        sViewsWithIds.put(R.id.line2, 15);
        sViewsWithIds.put(R.id.rv_daily_task, 16);
        sViewsWithIds.put(R.id.empty_view, 17);
    }

    public LayoutRewardsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private LayoutRewardsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are handed over in the parent's parameter order. For example, slot 17 becomes the
        // EmptyView and slot 8 the first RecyclerView, so each index must match its id in the
        // table.
        super(bindingComponent, root, 0
                , (com.baidu.baselibrary.widget.EmptyView) bindings[17]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.ImageView) bindings[2]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[15]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[16]
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root needs its binding tag cleared here, because it has no field in the parent.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing a value, because this layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so nothing here ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A rebind only clears the flags.
            mDirtyFlags = 0;
        }
    }
}
