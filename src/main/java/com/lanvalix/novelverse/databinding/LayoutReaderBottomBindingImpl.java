/*
 * Builds the reader bottom bar binding from an inflated view tree and keeps it, together with its
 * included settings panel, in step with the binding rebind cycle. The constructor maps views to
 * slots, wires the settings panel in as a contained binding and marks everything dirty.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all forward to
 * settingPanel, so the child is rebound whenever this binding is. No variables or expressions are
 * bound, so a rebind only clears flags and runs the child.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class LayoutReaderBottomBindingImpl extends LayoutReaderBottomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bit set of pending work. Starting at -1 sets every bit, so the binding counts as pending
     * until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are nine slots in total: the root at 0 includes the settings layout, whose binding
        // goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
                new String[] {"module_activity_read_more_setting"},
                new int[] {1},
                new int[] {R.layout.module_activity_read_more_setting});
        // Maps each view id to its slot in the bindings array, 2 to 8. The constructor casts by
        // these same indices, so the two must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_bar, 2);
        sViewsWithIds.put(R.id.read_tv_category, 3);
        sViewsWithIds.put(R.id.catalog_icon, 4);
        sViewsWithIds.put(R.id.read_tv_night_mode, 5);
        sViewsWithIds.put(R.id.night_mode_icon, 6);
        sViewsWithIds.put(R.id.read_tv_setting, 7);
        sViewsWithIds.put(R.id.setting_icon, 8);
    }

    public LayoutReaderBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LayoutReaderBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (com.lanvalix.novelverse.databinding.ModuleActivityReadMoreSettingBinding) bindings[1]
        );
        // Links the included binding to this one as its container, so the child takes part in this
        // binding's rebinds.
        setContainedBinding(this.settingPanel);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the invalidate-all flag; bit 0 is kept for the single observed local field.
            mDirtyFlags = 0x2L;
        }
        settingPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (settingPanel.hasPendingBindings()) {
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
        settingPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 with fieldId 0 marks work. For example, localFieldId 0 sets bit 0x1,
        // while any other id is ignored and returns false.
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
            // Flags are cleared before the child runs, so a change raised during the pass marks
            // the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(settingPanel);
    }
}
