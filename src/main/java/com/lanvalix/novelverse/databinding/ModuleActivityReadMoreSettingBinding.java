package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ModuleActivityReadMoreSettingBinding extends ViewDataBinding {
    @NonNull
    public final TextView animCover;

    @NonNull
    public final TextView animScroll;

    @NonNull
    public final TextView animSimulation;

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
    public final SeekBar brightnessSeekBar;

    @NonNull
    public final SeekBar brightnessSeekBar2;

    @NonNull
    public final LinearLayout fillGroup;

    @NonNull
    public final TextView fontSizeDecrease;

    @NonNull
    public final TextView fontSizeIncrease;

    @NonNull
    public final LinearLayout funcGroup;

    @NonNull
    public final SeekBar progressSeekBar;

    @NonNull
    public final SeekBar progressSlider;

    @NonNull
    public final View rlBgView1;

    @NonNull
    public final View rlBgView2;

    @NonNull
    public final View rlBgView3;

    @NonNull
    public final View rlBgView4;

    @NonNull
    public final View rlNightMode;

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
    public final SeekBar sb;

    @NonNull
    public final TextView styleOption1;

    @NonNull
    public final TextView styleOption2;

    @NonNull
    public final TextView styleOption3;

    @NonNull
    public final LinearLayout titleGroup;

    @NonNull
    public final TextView tvFontSize;

    @NonNull
    public final TextView tvTextSize;

    protected ModuleActivityReadMoreSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView animCover, TextView animScroll, TextView animSimulation, View bgCustom, View bgDay, View bgGreen, View bgPink, View bgYellow, SeekBar brightnessSeekBar, SeekBar brightnessSeekBar2, LinearLayout fillGroup, TextView fontSizeDecrease, TextView fontSizeIncrease, LinearLayout funcGroup, SeekBar progressSeekBar, SeekBar progressSlider, View rlBgView1, View rlBgView2, View rlBgView3, View rlBgView4, View rlNightMode, TextView rowFlipType1, TextView rowFlipType2, TextView rowFlipType3, TextView rowSpace1, TextView rowSpace2, TextView rowSpace3, TextView rowStyleType1, TextView rowStyleType2, TextView rowStyleType3, SeekBar sb, TextView styleOption1, TextView styleOption2, TextView styleOption3, LinearLayout titleGroup, TextView tvFontSize, TextView tvTextSize) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animCover = animCover;
        this.animScroll = animScroll;
        this.animSimulation = animSimulation;
        this.bgCustom = bgCustom;
        this.bgDay = bgDay;
        this.bgGreen = bgGreen;
        this.bgPink = bgPink;
        this.bgYellow = bgYellow;
        this.brightnessSeekBar = brightnessSeekBar;
        this.brightnessSeekBar2 = brightnessSeekBar2;
        this.fillGroup = fillGroup;
        this.fontSizeDecrease = fontSizeDecrease;
        this.fontSizeIncrease = fontSizeIncrease;
        this.funcGroup = funcGroup;
        this.progressSeekBar = progressSeekBar;
        this.progressSlider = progressSlider;
        this.rlBgView1 = rlBgView1;
        this.rlBgView2 = rlBgView2;
        this.rlBgView3 = rlBgView3;
        this.rlBgView4 = rlBgView4;
        this.rlNightMode = rlNightMode;
        this.rowFlipType1 = rowFlipType1;
        this.rowFlipType2 = rowFlipType2;
        this.rowFlipType3 = rowFlipType3;
        this.rowSpace1 = rowSpace1;
        this.rowSpace2 = rowSpace2;
        this.rowSpace3 = rowSpace3;
        this.rowStyleType1 = rowStyleType1;
        this.rowStyleType2 = rowStyleType2;
        this.rowStyleType3 = rowStyleType3;
        this.sb = sb;
        this.styleOption1 = styleOption1;
        this.styleOption2 = styleOption2;
        this.styleOption3 = styleOption3;
        this.titleGroup = titleGroup;
        this.tvFontSize = tvFontSize;
        this.tvTextSize = tvTextSize;
    }
}
