/*
 * Binds the profile screen's inflated view tree to typed view fields using AndroidX data binding,
 * with no variables or expressions to evaluate. The public constructor has mapBindings walk the
 * root and fill a 32-slot array. Slots 0 and 1 hold views that have no id entry, and slots 2 to 31
 * come from the id table. The private constructor hands those slots to the parent as typed views.
 * mDirtyFlags tracks pending work: invalidateAll sets it and schedules a rebind, and
 * executeBindings clears it.
 */
package com.star.saganovel.module.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class LayoutProfileFragmentBindingImpl extends LayoutProfileFragmentBinding {

    /**
     * Null, so mapBindings maps no included layouts for this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root and the slot-1 layout have no field in the parent binding. They are kept here so
     * their binding tags can be cleared in the constructor.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Starts as -1L with every bit set, so the binding counts as pending until executeBindings
     * first runs. invalidateAll narrows it to bit 0x1, the only flag this layout uses.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots run 2 to 31 with no gaps, so
        // the length of 32 passed to mapBindings must stay one above the largest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line_become_writer, 2);
        sViewsWithIds.put(R.id.profile_wallet, 3);
        sViewsWithIds.put(R.id.user_avatar, 4);
        sViewsWithIds.put(R.id.user_account_group, 5);
        sViewsWithIds.put(R.id.card_avatar, 6);
        sViewsWithIds.put(R.id.iv_user_avatar, 7);
        sViewsWithIds.put(R.id.tv_profile_username, 8);
        sViewsWithIds.put(R.id.tv_user_motto, 9);
        sViewsWithIds.put(R.id.tv_user_id, 10);
        sViewsWithIds.put(R.id.rl_top, 11);
        sViewsWithIds.put(R.id.avatar_profile_wallet, 12);
        sViewsWithIds.put(R.id.user_account_coins, 13);
        sViewsWithIds.put(R.id.user_account_coins_tip, 14);
        sViewsWithIds.put(R.id.iv_coin, 15);
        sViewsWithIds.put(R.id.user_account_bonus_tip, 16);
        sViewsWithIds.put(R.id.user_account_bonus, 17);
        sViewsWithIds.put(R.id.iv_icon_bonus, 18);
        sViewsWithIds.put(R.id.user_account_top_up, 19);
        sViewsWithIds.put(R.id.rl_reward, 20);
        sViewsWithIds.put(R.id.iv_reward, 21);
        sViewsWithIds.put(R.id.dot_reward, 22);
        sViewsWithIds.put(R.id.iv_forward, 23);
        sViewsWithIds.put(R.id.profile_views, 24);
        sViewsWithIds.put(R.id.profile_preference, 25);
        sViewsWithIds.put(R.id.root_become_writer, 26);
        sViewsWithIds.put(R.id.profile_rating, 27);
        sViewsWithIds.put(R.id.profile_feedback_layout, 28);
        sViewsWithIds.put(R.id.iv_forward_feedback, 29);
        sViewsWithIds.put(R.id.dot_feedback, 30);
        sViewsWithIds.put(R.id.profile_setting_layout, 31);
    }

    public LayoutProfileFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the slot count. For example, R.id.profile_setting_layout maps to 31, the last
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private LayoutProfileFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange never reporting
        // a change. Each slot is cast to its view's type and passed in the order the parent
        // constructor declares, not in slot order. If ids are renumbered in the table, these
        // indices must be changed to match.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[12]
                , (androidx.cardview.widget.CardView) bindings[6]
                , (android.view.View) bindings[30]
                , (android.view.View) bindings[22]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[29]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[7]
                , (android.view.View) bindings[2]
                , (android.widget.RelativeLayout) bindings[28]
                , (android.widget.RelativeLayout) bindings[25]
                , (android.widget.RelativeLayout) bindings[27]
                , (android.widget.RelativeLayout) bindings[31]
                , (android.widget.RelativeLayout) bindings[24]
                , (android.view.View) bindings[3]
                , (android.widget.RelativeLayout) bindings[20]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.RelativeLayout) bindings[26]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.TextView) bindings[19]
                , (android.widget.LinearLayout) bindings[4]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that data binding used to locate this view during mapBindings, so the tag
        // does not stay on the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, because invalidateAll may run off the UI thread while
        // executeBindings runs on it.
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
        // Accepts any id and value and stores nothing, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to apply, so a rebind only resets the flags, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
