/*
 * Gives typed access to a language row's selection image and language text. The subclass finds
 * both views and supplies them through the protected constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemChangeLanguageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSelectLanguage;

    @NonNull
    public final TextView languageText;

    protected ItemChangeLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSelectLanguage, TextView languageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSelectLanguage = ivSelectLanguage;
        this.languageText = languageText;
    }
}
