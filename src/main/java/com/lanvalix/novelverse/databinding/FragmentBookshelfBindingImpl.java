/*
 * Binds the bookshelf fragment layout, whose root is a LinearLayout, to the twenty-one view fields
 * of its base class. The static table gives each view id a slot from 1 to 21, and the public
 * constructor has the views found into a 22-slot array. The private constructor casts each slot to
 * its widget type and passes the slots in the base constructor's order. The layout binds no
 * variables or observable fields, so after construction the class only keeps a dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class FragmentBookshelfBindingImpl extends FragmentBookshelfBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must agree with the indexes read in the private constructor. Adding a
        // view needs a new id here, a larger count in the public constructor and a matching cast
        // in the base call.
        sViewsWithIds.put(R.id.top_frame, 1);
        sViewsWithIds.put(R.id.book_shelf_edit_done, 2);
        sViewsWithIds.put(R.id.book_shelf_select_all, 3);
        sViewsWithIds.put(R.id.bottom_layout, 4);
        sViewsWithIds.put(R.id.lav_reward, 5);
        sViewsWithIds.put(R.id.iv_history, 6);
        sViewsWithIds.put(R.id.book_shelf_top_action_search, 7);
        sViewsWithIds.put(R.id.book_shelf_top_action_edit, 8);
        sViewsWithIds.put(R.id.login_hint_view, 9);
        sViewsWithIds.put(R.id.rl_banner, 10);
        sViewsWithIds.put(R.id.banner_view, 11);
        sViewsWithIds.put(R.id.tv_close, 12);
        sViewsWithIds.put(R.id.middle_frame, 13);
        sViewsWithIds.put(R.id.book_recycler_view, 14);
        sViewsWithIds.put(R.id.empty_view, 15);
        sViewsWithIds.put(R.id.error_layout, 16);
        sViewsWithIds.put(R.id.loading_layout, 17);
        sViewsWithIds.put(R.id.loading_animation, 18);
        sViewsWithIds.put(R.id.bottom_frame, 19);
        sViewsWithIds.put(R.id.footer_frame, 20);
        sViewsWithIds.put(R.id.btn_delete, 21);
    }

    public FragmentBookshelfBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is slot 0 for the root plus the 21 ids in the table, whose highest slot is 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FragmentBookshelfBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: the first is
        // slot 11 (banner_view) and the second is slot 1 (top_frame). Several slots share a type,
        // such as slots 5 (lav_reward) and 18 (loading_animation), both Lottie views, or the
        // FrameLayouts in slots 1, 13, 19 and 20. Swapping such a pair compiles but binds the
        // wrong view.
        super(bindingComponent, root, 0
                , (com.meta.ui.widget.BannerView) bindings[11]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.FrameLayout) bindings[13]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.FrameLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.FrameLayout) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (com.baidu.baselibrary.widget.EmptyView) bindings[15]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.ImageView) bindings[8]
                , (com.airbnb.lottie.LottieAnimationView) bindings[5]
                , (com.airbnb.lottie.LottieAnimationView) bindings[18]
                , (com.meta.ui.widget.LibraryLoginHintView) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.TextView) bindings[12]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value, since no variable exists to receive
        // it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
