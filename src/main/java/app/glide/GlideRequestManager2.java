/*
 * Request manager that makes Glide loading chains start from GlideRequestBuilder and keeps its
 * default options as GlideRequestOptions. as() creates the typed builder directly. asBitmap,
 * asDrawable, load and loadUrl cast what the superclass returns, which holds when the superclass
 * builds through this overridden as(). setRequestOptions wraps any plain RequestOptions before
 * storing it.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class GlideRequestManager2 extends RequestManager {
  public GlideRequestManager2(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  protected void setRequestOptions(@NonNull RequestOptions options) {
    if (options instanceof GlideRequestOptions) {
      super.setRequestOptions(options);
    } else {
      // A plain RequestOptions is copied onto a fresh GlideRequestOptions by apply, so the stored
      // options always have the subclass type.
      super.setRequestOptions((new GlideRequestOptions()).apply(options));
    }
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<Bitmap> asBitmap() {
    return (GlideRequestBuilder)super.asBitmap();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder)super.asDrawable();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<Drawable> load(@Nullable Object model) {
    return (GlideRequestBuilder)super.load(model);
  }

  @CheckResult
  @NonNull
  public GlideRequestBuilder<Drawable> loadUrl(@Nullable String url) {
    // String loads get this separate name; ImageLoader starts each of its GlideRequestManager
    // chains with it.
    return (GlideRequestBuilder)super.load(url);
  }

  @Override
  @CheckResult
  @NonNull
  public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
  }
}
