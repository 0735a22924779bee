/*
 * Exposes the views of the download prompt layout as final fields, set once by the subclass
 * constructor from the mapped view tree. The layout binds no values itself, so callers set texts,
 * visibility and listeners on these views directly through this binding.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.meta.ui.download.PurchaseGroup;

public abstract class ModuleActivityDownloadTipBinding extends ViewDataBinding {
    /**
     * Declared as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View agreeCheckView;

    @NonNull
    public final LinearLayout agreeLayout;

    @NonNull
    public final TextView balanceText;

    /**
     * Typed as the custom PurchaseGroup widget, so the view at chapter_options_view must stay that
     * class.
     */
    @NonNull
    public final PurchaseGroup chapterOptionsView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout memberBalanceLayout;

    @NonNull
    public final TextView memberBalanceText;

    @NonNull
    public final LinearLayout normalBalanceLayout;

    @NonNull
    public final TextView originalPriceText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView purchaseButton;

    @NonNull
    public final TextView rechargeButton;

    @NonNull
    public final TextView titleText;

    /**
     * Argument order follows the field list alphabetically, not the layout order; the subclass
     * passes views by slot index to match.
     */
    protected ModuleActivityDownloadTipBinding(Object _bindingComponent, View _root, int _localFieldCount, View agreeCheckView, LinearLayout agreeLayout, TextView balanceText, PurchaseGroup chapterOptionsView, ImageView closeButton, LinearLayout memberBalanceLayout, TextView memberBalanceText, LinearLayout normalBalanceLayout, TextView originalPriceText, TextView priceText, TextView purchaseButton, TextView rechargeButton, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeCheckView = agreeCheckView;
        this.agreeLayout = agreeLayout;
        this.balanceText = balanceText;
        this.chapterOptionsView = chapterOptionsView;
        this.closeButton = closeButton;
        this.memberBalanceLayout = memberBalanceLayout;
        this.memberBalanceText = memberBalanceText;
        this.normalBalanceLayout = normalBalanceLayout;
        this.originalPriceText = originalPriceText;
        this.priceText = priceText;
        this.purchaseButton = purchaseButton;
        this.rechargeButton = rechargeButton;
        this.titleText = titleText;
    }
}
