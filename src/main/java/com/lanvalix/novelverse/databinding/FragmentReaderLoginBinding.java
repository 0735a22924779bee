/*
 * Exposes the reader login screen's views as typed fields: a close image, an email login text
 * button, a login panel and two more login-type text buttons. The constructor stores the views a
 * subclass resolves, so each field is set once and never null.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentReaderLoginBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView emailLoginButton;

    @NonNull
    public final LinearLayout loginPanel;

    @NonNull
    public final TextView loginTypeFiveButton;

    @NonNull
    public final TextView loginTypeSixButton;

    /**
     * Passes the binding component, root and observable-field count to ViewDataBinding, then keeps
     * each view in its field, in alphabetical argument order.
     */
    protected FragmentReaderLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton, TextView emailLoginButton, LinearLayout loginPanel, TextView loginTypeFiveButton, TextView loginTypeSixButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.emailLoginButton = emailLoginButton;
        this.loginPanel = loginPanel;
        this.loginTypeFiveButton = loginTypeFiveButton;
        this.loginTypeSixButton = loginTypeSixButton;
    }
}
