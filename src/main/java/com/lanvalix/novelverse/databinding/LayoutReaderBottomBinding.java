/*
 * Holds typed references to every view of the reader's bottom bar layout so callers can reach them
 * without findViewById. A subclass constructor locates the views and passes them in once, and the
 * fields are final afterwards. settingPanel is itself a binding for an included settings layout,
 * so its views are reached through it, for example settingPanel.brightnessSeekBar.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutReaderBottomBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final ImageView catalogIcon;

    @NonNull
    public final ImageView nightModeIcon;

    @NonNull
    public final TextView readTvCategory;

    @NonNull
    public final TextView readTvNightMode;

    @NonNull
    public final TextView readTvSetting;

    @NonNull
    public final ImageView settingIcon;

    @NonNull
    public final ModuleActivityReadMoreSettingBinding settingPanel;

    /**
     * _localFieldCount is passed to ViewDataBinding to size its table of observed fields; the
     * subclass passes 1.
     */
    protected LayoutReaderBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bottomBar, ImageView catalogIcon, ImageView nightModeIcon, TextView readTvCategory, TextView readTvNightMode, TextView readTvSetting, ImageView settingIcon, ModuleActivityReadMoreSettingBinding settingPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.catalogIcon = catalogIcon;
        this.nightModeIcon = nightModeIcon;
        this.readTvCategory = readTvCategory;
        this.readTvNightMode = readTvNightMode;
        this.readTvSetting = readTvSetting;
        this.settingIcon = settingIcon;
        this.settingPanel = settingPanel;
    }
}
