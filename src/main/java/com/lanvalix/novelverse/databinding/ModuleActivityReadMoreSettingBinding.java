/*
 * Gives typed access to the reading settings panel's views, assigned once by the subclass
 * constructor and final afterwards. It also serves as the included settingPanel of the reader
 * bottom bar binding, so there these views are reached as settingPanel fields. The panel binds no
 * values, so all state on these views is set by code.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ModuleActivityReadMoreSettingBinding extends ViewDataBinding {
    /**
     * The five bg fields are plain Views, so only View methods such as setSelected or
     * setBackground are available on them.
     */
    @NonNull
    public final View bgCustom;

    @NonNull
    public final View bgDay;

    @NonNull
    public final View bgGreen;

    @NonNull
    public final View bgPink;

    @NonNull
    public final View bgYellow;

    @NonNull
    public final ImageView brightnessMax;

    @NonNull
    public final ImageView brightnessMin;

    /**
     * Two separate SeekBars are held; setting one does nothing to the other.
     */
    @NonNull
    public final SeekBar brightnessSeekBar;

    @NonNull
    public final SeekBar brightnessSeekBar2;

    @NonNull
    public final TextView fontSizeDecrease;

    @NonNull
    public final TextView fontSizeIncrease;

    /**
     * Each row group has three TextViews numbered 1 to 3, kept as separate fields rather than an
     * array.
     */
    @NonNull
    public final TextView rowFlipType1;

    @NonNull
    public final TextView rowFlipType2;

    @NonNull
    public final TextView rowFlipType3;

    @NonNull
    public final TextView rowSpace1;

    @NonNull
    public final TextView rowSpace2;

    @NonNull
    public final TextView rowSpace3;

    @NonNull
    public final TextView rowStyleType1;

    @NonNull
    public final TextView rowStyleType2;

    @NonNull
    public final TextView rowStyleType3;

    @NonNull
    public final TextView tvFontSize;

    /**
     * Arguments come in alphabetical field order, not layout order. The subclass maps each slot
     * index to its parameter, so both lists must stay aligned.
     */
    protected ModuleActivityReadMoreSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, View bgCustom, View bgDay, View bgGreen, View bgPink, View bgYellow, ImageView brightnessMax, ImageView brightnessMin, SeekBar brightnessSeekBar, SeekBar brightnessSeekBar2, TextView fontSizeDecrease, TextView fontSizeIncrease, TextView rowFlipType1, TextView rowFlipType2, TextView rowFlipType3, TextView rowSpace1, TextView rowSpace2, TextView rowSpace3, TextView rowStyleType1, TextView rowStyleType2, TextView rowStyleType3, TextView tvFontSize) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgCustom = bgCustom;
        this.bgDay = bgDay;
        this.bgGreen = bgGreen;
        this.bgPink = bgPink;
        this.bgYellow = bgYellow;
        this.brightnessMax = brightnessMax;
        this.brightnessMin = brightnessMin;
        this.brightnessSeekBar = brightnessSeekBar;
        this.brightnessSeekBar2 = brightnessSeekBar2;
        this.fontSizeDecrease = fontSizeDecrease;
        this.fontSizeIncrease = fontSizeIncrease;
        this.rowFlipType1 = rowFlipType1;
        this.rowFlipType2 = rowFlipType2;
        this.rowFlipType3 = rowFlipType3;
        this.rowSpace1 = rowSpace1;
        this.rowSpace2 = rowSpace2;
        this.rowSpace3 = rowSpace3;
        this.rowStyleType1 = rowStyleType1;
        this.rowStyleType2 = rowStyleType2;
        this.rowStyleType3 = rowStyleType3;
        this.tvFontSize = tvFontSize;
    }
}
