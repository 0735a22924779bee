package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutReaderBottomBinding extends ViewDataBinding {
    @NonNull
    public final TextView catalogView;

    @NonNull
    public final ImageView nightModeIcon;

    @NonNull
    public final LinearLayout nightView;

    @NonNull
    public final ModuleActivityReadMoreSettingBinding settingLayout;

    @NonNull
    public final ModuleActivityReadMoreSettingBinding settingMenu;

    @NonNull
    public final ModuleActivityReadMoreSettingBinding settingPanel;

    @NonNull
    public final TextView settingView;

    protected LayoutReaderBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView catalogView, ImageView nightModeIcon, LinearLayout nightView, ModuleActivityReadMoreSettingBinding settingLayout, ModuleActivityReadMoreSettingBinding settingMenu, ModuleActivityReadMoreSettingBinding settingPanel, TextView settingView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.catalogView = catalogView;
        this.nightModeIcon = nightModeIcon;
        this.nightView = nightView;
        this.settingLayout = settingLayout;
        this.settingMenu = settingMenu;
        this.settingPanel = settingPanel;
        this.settingView = settingView;
    }
}
