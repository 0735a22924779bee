/*
 * Holds typed references to the views of the book-detail fragment layout, so callers reach each
 * view as a field instead of looking it up by id. A subclass finds every view in one pass over the
 * inflated layout and hands them to the single constructor in a fixed order. The constructor
 * stores each one, then stores many of them a second time under other names. Both names of a pair
 * point to the same object, so a change made through either shows through both, and because every
 * field is final the pairs cannot drift apart.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.widget.EmptyView;

public abstract class FragmentBookDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final FrameLayout bottomLibraryFrame;

  @NonNull
  public final ImageView bottomLibraryIcon;

  @NonNull
  public final TextView bookDetailReport;

  @NonNull
  public final FrameLayout bottomRootFrame;

  @NonNull
  public final AppCompatTextView buyButton;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final TextView downloadTag;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final AppCompatTextView startReadingButton;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView expandTextView;

  /**
   * Binding object of the included header layout, not a View; the subclass takes it from slot 2 of
   * its mapped array.
   */
  @NonNull
  public final BookDetailHeaderLayoutBinding headerBinding;

  /**
   * The included header under the name the detail page reads; the title bar's background view
   * (layout_header) is ivTitleBg.
   */
  @NonNull
  public final BookDetailHeaderLayoutBinding layoutHeader;

  @NonNull
  public final View lineRecommend;

  @NonNull
  public final RelativeLayout headerRelativeLayout;

  @NonNull
  public final FrameLayout rootCatalogFrame;

  @NonNull
  public final RecyclerView recommendRecyclerView;

  @NonNull
  public final RecyclerView tagsRecyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Wraps a ViewStub; its layout is not inflated until the stub is, and until then the proxy's
   * binding is null.
   */
  @NonNull
  public final ViewStubProxy errorStub;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView expandCollapseText;

  @NonNull
  public final TextView lastUpdateChapterName;

  @NonNull
  public final TextView lastUpdateTime;

  @NonNull
  public final TextView mayLikeText;

  // The names the book page (GentlemanFinishVariableMedical) reads, for the views above.
  @NonNull
  public final ImageView ivBack;
  @NonNull
  public final FrameLayout btnAddShelf;
  @NonNull
  public final ImageView ivAddShelf;
  @NonNull
  public final ImageView btnMore;
  @NonNull
  public final AppCompatTextView btnRead;
  /**
   * Holds the same object as buyButton (the btn_buy view), while btnRead holds startReadingButton.
   */
  @NonNull
  public final AppCompatTextView btnStartRead;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final ImageView ivTitleBg;
  @NonNull
  public final FrameLayout layoutBottom;
  @NonNull
  public final FrameLayout layoutChapters;
  @NonNull
  public final RecyclerView rvRecommend;
  @NonNull
  public final RecyclerView rvTags;
  @NonNull
  public final TextView tvIntro;
  @NonNull
  public final TextView tvExpand;
  @NonNull
  public final TextView tvChapterCount;
  @NonNull
  public final TextView tvStatus;
  @NonNull
  public final TextView tvMayLike;
  @NonNull
  public final TextView tvLinkTip;

  /**
   * Parameter order is the contract with the subclass, which passes each view by its mapped slot;
   * swapping two parameters of the same type still compiles but wires the wrong view. The View
   * parameter layoutHeader is the raw view with id layout_header, not the field of that name.
   */
  protected FragmentBookDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, FrameLayout bottomLibraryFrame, ImageView bottomLibraryIcon,
      TextView bookDetailReport, FrameLayout bottomRootFrame, AppCompatTextView buyButton,
      ImageView downloadIcon, TextView downloadTag, ImageView moreIcon,
      AppCompatTextView startReadingButton, EmptyView emptyView, TextView expandTextView,
      BookDetailHeaderLayoutBinding headerBinding, View layoutHeader, View lineRecommend,
      RelativeLayout headerRelativeLayout, FrameLayout rootCatalogFrame,
      RecyclerView recommendRecyclerView, RecyclerView tagsRecyclerView, NestedScrollView scrollView,
      ViewStubProxy errorStub, TextView toolbarTitle, TextView expandCollapseText,
      TextView lastUpdateChapterName, TextView lastUpdateTime, TextView mayLikeText) {
    // _localFieldCount is the number of observable local fields the base class tracks; the
    // subclass passes 1, keeping local field 0 for the header binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.bottomLibraryFrame = bottomLibraryFrame;
    this.bottomLibraryIcon = bottomLibraryIcon;
    this.bookDetailReport = bookDetailReport;
    this.bottomRootFrame = bottomRootFrame;
    this.buyButton = buyButton;
    this.downloadIcon = downloadIcon;
    this.downloadTag = downloadTag;
    this.moreIcon = moreIcon;
    this.startReadingButton = startReadingButton;
    this.emptyView = emptyView;
    this.expandTextView = expandTextView;
    this.headerBinding = headerBinding;
    // The layoutHeader field takes headerBinding, not the View parameter of the same name, which
    // is used only for ivTitleBg.
    this.layoutHeader = headerBinding;
    this.lineRecommend = lineRecommend;
    this.headerRelativeLayout = headerRelativeLayout;
    this.rootCatalogFrame = rootCatalogFrame;
    this.recommendRecyclerView = recommendRecyclerView;
    this.tagsRecyclerView = tagsRecyclerView;
    this.scrollView = scrollView;
    this.errorStub = errorStub;
    this.toolbarTitle = toolbarTitle;
    this.expandCollapseText = expandCollapseText;
    this.lastUpdateChapterName = lastUpdateChapterName;
    this.lastUpdateTime = lastUpdateTime;
    this.mayLikeText = mayLikeText;
    // From here on, each name only aliases a view already stored above; nothing new is looked up.
    this.ivBack = backIcon;
    this.btnAddShelf = bottomLibraryFrame;
    this.ivAddShelf = bottomLibraryIcon;
    this.btnMore = moreIcon;
    this.btnRead = startReadingButton;
    this.btnStartRead = buyButton;
    this.tvTitle = toolbarTitle;
    // The cast requires the view mapped to layout_header to be an ImageView; any other type throws
    // ClassCastException and the binding is never built.
    this.ivTitleBg = (ImageView) layoutHeader;
    this.layoutBottom = bottomRootFrame;
    this.layoutChapters = rootCatalogFrame;
    this.rvRecommend = recommendRecyclerView;
    this.rvTags = tagsRecyclerView;
    this.tvIntro = expandTextView;
    this.tvExpand = expandCollapseText;
    this.tvChapterCount = lastUpdateChapterName;
    this.tvStatus = lastUpdateTime;
    this.tvMayLike = mayLikeText;
    this.tvLinkTip = bookDetailReport;
  }

}
