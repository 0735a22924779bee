/*
 * Creates the reading settings panel binding, used on its own or as the included settingPanel of
 * the reader bottom bar. mapBindings fills 22 slots from the id table, and the constructor casts
 * each to its declared type and hands it to the base. It then tags the root and schedules a
 * rebind. No variables or observables exist, so rebinding only clears the dirty flag; when the
 * panel is included, the parent's invalidateAll and executeBindings drive these methods.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class ModuleActivityReadMoreSettingBindingImpl extends ModuleActivityReadMoreSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Twenty-one ids map to slots 1 to 21; slot 0 is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.brightness_min, 1);
        sViewsWithIds.put(R.id.brightness_seek_bar, 2);
        sViewsWithIds.put(R.id.brightness_seek_bar2, 3);
        sViewsWithIds.put(R.id.brightness_max, 4);
        sViewsWithIds.put(R.id.font_size_decrease, 5);
        sViewsWithIds.put(R.id.tv_font_size, 6);
        sViewsWithIds.put(R.id.font_size_increase, 7);
        sViewsWithIds.put(R.id.row_space1, 8);
        sViewsWithIds.put(R.id.row_space2, 9);
        sViewsWithIds.put(R.id.row_space3, 10);
        sViewsWithIds.put(R.id.row_style_type1, 11);
        sViewsWithIds.put(R.id.row_style_type2, 12);
        sViewsWithIds.put(R.id.row_style_type3, 13);
        sViewsWithIds.put(R.id.row_flip_type1, 14);
        sViewsWithIds.put(R.id.row_flip_type2, 15);
        sViewsWithIds.put(R.id.row_flip_type3, 16);
        sViewsWithIds.put(R.id.bg_day, 17);
        sViewsWithIds.put(R.id.bg_yellow, 18);
        sViewsWithIds.put(R.id.bg_green, 19);
        sViewsWithIds.put(R.id.bg_pink, 20);
        sViewsWithIds.put(R.id.bg_custom, 21);
    }

    public ModuleActivityReadMoreSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root plus 21 ids. A new id needs a new slot, a larger count and a matching
        // cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ModuleActivityReadMoreSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are taken out of order to match the alphabetical parameters; for example, bgCustom
        // is slot 21, brightnessMax slot 4 and tvFontSize slot 6.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[21]
                , (android.view.View) bindings[17]
                , (android.view.View) bindings[19]
                , (android.view.View) bindings[20]
                , (android.view.View) bindings[18]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.SeekBar) bindings[2]
                , (android.widget.SeekBar) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[6]
        );
        // The root LinearLayout has no public field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind before the constructor returns, so a first
        // pass always runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 alone signals pending work; the parent checks it through hasPendingBindings.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so nothing is tracked and false is always returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // After this reset, hasPendingBindings returns false until invalidateAll sets the bit
            // again.
            mDirtyFlags = 0;
        }
    }
}
