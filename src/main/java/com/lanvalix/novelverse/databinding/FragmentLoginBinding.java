/*
 * Exposes the login layout's close button, three login option buttons, and the terms and privacy
 * texts as typed final fields.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentLoginBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;

    /**
     * The three login buttons are plain TextViews; nothing in this class attaches behaviour to
     * them.
     */
    @NonNull
    public final TextView loginFiveButton;

    @NonNull
    public final TextView loginSevenButton;

    @NonNull
    public final TextView loginSixButton;

    @NonNull
    public final TextView privacyPolicyText;

    /**
     * There are two separate terms views, a link and a text, alongside the privacy policy text.
     */
    @NonNull
    public final TextView termsServiceLink;

    @NonNull
    public final TextView termsServiceText;

    /**
     * The parameters follow alphabetical field order, which the subclass's casts must match one
     * for one.
     */
    protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton, TextView loginFiveButton, TextView loginSevenButton, TextView loginSixButton, TextView privacyPolicyText, TextView termsServiceLink, TextView termsServiceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.loginFiveButton = loginFiveButton;
        this.loginSevenButton = loginSevenButton;
        this.loginSixButton = loginSixButton;
        this.privacyPolicyText = privacyPolicyText;
        this.termsServiceLink = termsServiceLink;
        this.termsServiceText = termsServiceText;
    }
}
