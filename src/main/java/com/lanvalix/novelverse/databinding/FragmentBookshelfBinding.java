/*
 * Declares typed view fields for the bookshelf fragment layout, so callers reach each view
 * directly rather than by id. A subclass maps the views from the inflated layout and passes them
 * to the one constructor in its fixed parameter order, and the constructor stores each view in a
 * final field. Two getters return fields under the names the bookshelf code uses, and each gives
 * back the same object as the field itself.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.baselibrary.widget.EmptyView;
import com.meta.ui.widget.BannerView;
import com.meta.ui.widget.LibraryLoginHintView;

public abstract class FragmentBookshelfBinding extends ViewDataBinding {
  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final FrameLayout middleFrame;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final LottieAnimationView firstAnimation;

  @NonNull
  public final LottieAnimationView secondAnimation;

  @NonNull
  public final LibraryLoginHintView loginHintView;

  @NonNull
  public final RecyclerView bookRecyclerView;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final TextView hintText;

  /**
   * Parameter order is the contract with the subclass. Several parameters share a type
   * (FrameLayout, ImageView, TextView, LinearLayout, RelativeLayout, LottieAnimationView), so a
   * swapped pair still compiles but wires the wrong view.
   */
  protected FragmentBookshelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerView bannerView, FrameLayout topFrame, TextView titleView, TextView subtitleView,
      FrameLayout middleFrame, ImageView firstIcon, ImageView secondIcon, FrameLayout bottomFrame,
      LinearLayout bottomLayout, FrameLayout footerFrame, TextView footerText, EmptyView emptyView,
      LinearLayout actionLayout, ImageView actionIcon, LottieAnimationView firstAnimation,
      LottieAnimationView secondAnimation, LibraryLoginHintView loginHintView,
      RecyclerView bookRecyclerView, RelativeLayout firstRelativeLayout,
      RelativeLayout secondRelativeLayout, TextView hintText) {
    // Passes the observable field count through to the base class, which tracks that many local
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.topFrame = topFrame;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.middleFrame = middleFrame;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.bottomFrame = bottomFrame;
    this.bottomLayout = bottomLayout;
    this.footerFrame = footerFrame;
    this.footerText = footerText;
    this.emptyView = emptyView;
    this.actionLayout = actionLayout;
    this.actionIcon = actionIcon;
    this.firstAnimation = firstAnimation;
    this.secondAnimation = secondAnimation;
    this.loginHintView = loginHintView;
    this.bookRecyclerView = bookRecyclerView;
    this.firstRelativeLayout = firstRelativeLayout;
    this.secondRelativeLayout = secondRelativeLayout;
    this.hintText = hintText;
  }

  /** The banner row (rl_banner), as the bookshelf names it. */
  public RelativeLayout getRlBanner() {
    // Returns firstRelativeLayout itself, so a change made through this getter shows on the field,
    // and the reverse.
    return firstRelativeLayout;
  }

  /** The login hint, as the bookshelf names it. */
  public LibraryLoginHintView getLoginHint() {
    // Hands back the final loginHintView field, so every call returns the same view.
    return loginHintView;
  }
}
