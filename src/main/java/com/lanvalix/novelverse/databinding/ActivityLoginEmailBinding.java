/*
 * Holds final, typed references to the email and code input fields, a back image and three
 * TextViews for a sent-code hint, a get-code action and a login action of one layout, all set once
 * by a subclass constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginEmailBinding extends ViewDataBinding {
    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etVerify;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvCodeSendHint;

    @NonNull
    public final TextView tvGetCode;

    @NonNull
    public final TextView tvLogin;

    /**
     * The base class gets only the component, the root and the observed-field count; the six views
     * are stored here for direct access.
     */
    protected ActivityLoginEmailBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etEmail, EditText etVerify, ImageView ivBack, TextView tvCodeSendHint, TextView tvGetCode, TextView tvLogin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etEmail = etEmail;
        this.etVerify = etVerify;
        this.ivBack = ivBack;
        this.tvCodeSendHint = tvCodeSendHint;
        this.tvGetCode = tvGetCode;
        this.tvLogin = tvLogin;
    }
}
