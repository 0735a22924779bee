/*
 * Exposes the newer login layout's back icon, content container, two typed login buttons, email
 * login button and agreement text as final typed fields.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentLoginNewBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnEmailLogin;

    /**
     * btnLoginType5 and btnLoginType6 are plain TextViews; nothing here decides what each one
     * does.
     */
    @NonNull
    public final TextView btnLoginType5;

    @NonNull
    public final TextView btnLoginType6;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvAgreement;

    /**
     * The parameters run in alphabetical field order, and the subclass passes views cast in that
     * same order.
     */
    protected FragmentLoginNewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnEmailLogin, TextView btnLoginType5, TextView btnLoginType6, ImageView ivBack, LinearLayout llContent, TextView tvAgreement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEmailLogin = btnEmailLogin;
        this.btnLoginType5 = btnLoginType5;
        this.btnLoginType6 = btnLoginType6;
        this.ivBack = ivBack;
        this.llContent = llContent;
        this.tvAgreement = tvAgreement;
    }
}
