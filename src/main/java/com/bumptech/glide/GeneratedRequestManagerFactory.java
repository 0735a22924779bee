/*
 * Creates the request manager that Glide's RequestManagerRetriever asks for on each lifecycle,
 * returning the app's GlideRequestManager2 so that requests started through Glide.with use its
 * builders. Each call builds a new instance, and the retriever decides when to call.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import app.glide.GlideRequestManager2;

/**
 * What Glide's annotation processor generates for the app's generated API: Glide.with hands out
 * GlideRequestManager2, whose builders are GlideRequestBuilder.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @NonNull
    @Override
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        return new GlideRequestManager2(glide, lifecycle, treeNode, context);
    }
}
