/*
 * Binds the account manage layout, which has no variables. The constructor maps twelve slots in
 * one pass over the ScrollView root, hands eleven views to the base in its parameter order and
 * keeps the root. The dirty flag only says a rebind is pending, and executeBindings clears it and
 * does nothing else.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class ActivityAccountManageBindingImpl extends ActivityAccountManageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots follow screen order from avatar (1) to delete account (11), with the root in slot
        // 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.id_text, 2);
        sViewsWithIds.put(R.id.nickname_edit, 3);
        sViewsWithIds.put(R.id.sex_layout, 4);
        sViewsWithIds.put(R.id.sex_text, 5);
        sViewsWithIds.put(R.id.birthday_layout, 6);
        sViewsWithIds.put(R.id.birthday_text, 7);
        sViewsWithIds.put(R.id.email_edit, 8);
        sViewsWithIds.put(R.id.save_button, 9);
        sViewsWithIds.put(R.id.agreement_text, 10);
        sViewsWithIds.put(R.id.delete_account_text, 11);
    }

    public ActivityAccountManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is eleven ids plus the root, so adding a view id means raising this number too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityAccountManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes are chosen to fit the alphabetical base order: agreement 10, avatar 1, birthday
        // row 6, birthday text 7, delete 11, email 8, id 2, nickname 3, save 9, sex row 4, sex
        // text 5.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[10]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[11]
                , (android.widget.EditText) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.widget.EditText) bindings[3]
                , (android.widget.TextView) bindings[9]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        // The ScrollView root stays private here, and the base exposes only the inner views.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag before setRootTag links the root back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag used, since the layout has no variables or observables.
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
        // Returns true for every id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so running the bindings only ends the pending state.
            mDirtyFlags = 0;
        }
    }
}
