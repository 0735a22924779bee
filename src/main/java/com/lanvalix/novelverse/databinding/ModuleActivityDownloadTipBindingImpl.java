/*
 * Turns an already inflated download prompt tree into a binding. mapBindings fills fourteen slots,
 * the constructor casts each slot to its declared type and passes it to the base, then tags the
 * root and schedules a rebind. Because the layout has no variables or observables, executeBindings
 * only clears the dirty flag.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class ModuleActivityDownloadTipBindingImpl extends ModuleActivityDownloadTipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Thirteen ids map to slots 1 to 13, and slot 0 is the root. A cast in the constructor
        // throws ClassCastException if a view's type in the layout differs from the one expected
        // at its slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.chapter_options_view, 3);
        sViewsWithIds.put(R.id.price_text, 4);
        sViewsWithIds.put(R.id.original_price_text, 5);
        sViewsWithIds.put(R.id.normal_balance_layout, 6);
        sViewsWithIds.put(R.id.balance_text, 7);
        sViewsWithIds.put(R.id.member_balance_layout, 8);
        sViewsWithIds.put(R.id.member_balance_text, 9);
        sViewsWithIds.put(R.id.agree_layout, 10);
        sViewsWithIds.put(R.id.agree_check_view, 11);
        sViewsWithIds.put(R.id.purchase_button, 12);
        sViewsWithIds.put(R.id.recharge_button, 13);
    }

    public ModuleActivityDownloadTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count: the root plus the thirteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ModuleActivityDownloadTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in field order, so slots are picked out of sequence; for example,
        // agreeCheckView comes from slot 11 and titleText from slot 1.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[11]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[7]
                , (com.meta.ui.download.PurchaseGroup) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[1]
        );
        // The root LinearLayout is kept privately; it has no public field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit marks that everything must be rebound.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reset under the same lock that hasPendingBindings reads under, so both see one
        // consistent flag value.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
