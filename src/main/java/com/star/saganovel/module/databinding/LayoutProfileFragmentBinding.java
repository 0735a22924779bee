/*
 * Holds direct references to the profile screen's views, one public final non-null field each,
 * typed as callers may use them. The class is abstract and its constructor protected, so a
 * subclass supplies every view. The constructor hands the binding component, root and local field
 * count to ViewDataBinding, then stores each view once. Nothing here looks views up, changes them
 * or reacts to them.
 */
package com.star.saganovel.module.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutProfileFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout balanceArea;

    @NonNull
    public final CardView cardAvatar;

    /**
     * feedbackDot and messageDot are plain View fields, so callers get only View methods, such as
     * visibility changes, on them.
     */
    @NonNull
    public final View feedbackDot;

    @NonNull
    public final View messageDot;

    @NonNull
    public final ImageView ivCoin;

    @NonNull
    public final ImageView ivForward;

    @NonNull
    public final ImageView ivForwardFeedback;

    @NonNull
    public final ImageView ivIconBonus;

    @NonNull
    public final ImageView ivReward;

    @NonNull
    public final ImageView ivAvatar;

    /**
     * itemShare and itemWallet are typed as plain View while most other items are RelativeLayout,
     * so only View methods reach them.
     */
    @NonNull
    public final View itemShare;

    @NonNull
    public final RelativeLayout itemFeedback;

    @NonNull
    public final RelativeLayout itemAbout;

    @NonNull
    public final RelativeLayout itemHelp;

    @NonNull
    public final RelativeLayout itemSettings;

    @NonNull
    public final RelativeLayout itemOrder;

    @NonNull
    public final View itemWallet;

    @NonNull
    public final RelativeLayout itemMessage;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final RelativeLayout itemVip;

    /**
     * These three are AppCompatTextView while tvBonus, tvCoins and the tips below are plain
     * TextView; setText works on both alike.
     */
    @NonNull
    public final AppCompatTextView tvNickname;

    @NonNull
    public final AppCompatTextView tvUserId;

    @NonNull
    public final AppCompatTextView tvLoginTip;

    @NonNull
    public final TextView tvBonus;

    @NonNull
    public final TextView userAccountBonusTip;

    @NonNull
    public final TextView tvCoins;

    @NonNull
    public final TextView userAccountCoinsTip;

    @NonNull
    public final RelativeLayout itemBonus;

    /**
     * btnRecharge is a TextView, so any click behaviour comes from the caller.
     */
    @NonNull
    public final TextView btnRecharge;

    @NonNull
    public final LinearLayout userHeader;

    /**
     * Arguments must follow the parameter order exactly: two neighbouring arguments of the same
     * type, if swapped, would still compile and bind the wrong views.
     */
    protected LayoutProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout balanceArea, CardView cardAvatar, View feedbackDot, View messageDot, ImageView ivCoin, ImageView ivForward, ImageView ivForwardFeedback, ImageView ivIconBonus, ImageView ivReward, ImageView ivAvatar, View itemShare, RelativeLayout itemFeedback, RelativeLayout itemAbout, RelativeLayout itemHelp, RelativeLayout itemSettings, RelativeLayout itemOrder, View itemWallet, RelativeLayout itemMessage, RelativeLayout rlTop, RelativeLayout itemVip, AppCompatTextView tvNickname, AppCompatTextView tvUserId, AppCompatTextView tvLoginTip, TextView tvBonus, TextView userAccountBonusTip, TextView tvCoins, TextView userAccountCoinsTip, RelativeLayout itemBonus, TextView btnRecharge, LinearLayout userHeader) {
        // The superclass receives the binding component, root and local field count before any
        // view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.balanceArea = balanceArea;
        this.cardAvatar = cardAvatar;
        this.feedbackDot = feedbackDot;
        this.messageDot = messageDot;
        this.ivCoin = ivCoin;
        this.ivForward = ivForward;
        this.ivForwardFeedback = ivForwardFeedback;
        this.ivIconBonus = ivIconBonus;
        this.ivReward = ivReward;
        this.ivAvatar = ivAvatar;
        this.itemShare = itemShare;
        this.itemFeedback = itemFeedback;
        this.itemAbout = itemAbout;
        this.itemHelp = itemHelp;
        this.itemSettings = itemSettings;
        this.itemOrder = itemOrder;
        this.itemWallet = itemWallet;
        this.itemMessage = itemMessage;
        this.rlTop = rlTop;
        this.itemVip = itemVip;
        this.tvNickname = tvNickname;
        this.tvUserId = tvUserId;
        this.tvLoginTip = tvLoginTip;
        this.tvBonus = tvBonus;
        this.userAccountBonusTip = userAccountBonusTip;
        this.tvCoins = tvCoins;
        this.userAccountCoinsTip = userAccountCoinsTip;
        this.itemBonus = itemBonus;
        this.btnRecharge = btnRecharge;
        this.userHeader = userHeader;
    }
}
