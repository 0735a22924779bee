/*
 * Typed handle on the web view container layout, whose root FrameLayout is passed in by a
 * subclass. The field is final, so the container stays the same view for the life of the binding.
 */
package com.jess.baselibrary.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Fields of activity_webview_container: its root FrameLayout, which holds the web view.
 */
public abstract class ActivityWebviewContainerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout webviewContainer;

    /**
     * The container is stored only after ViewDataBinding has been set up with the component, root
     * and field count.
     */
    protected ActivityWebviewContainerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout webviewContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webviewContainer = webviewContainer;
    }
}
