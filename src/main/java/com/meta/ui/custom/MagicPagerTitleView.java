/*
 * Pager tab title that adds a size change to the base view's selection colouring: selecting scales
 * the title to 110% and deselecting returns it to 100%.
 */
package com.meta.ui.custom;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title of the app's pager strips: the selected title is drawn in the selected colour and a
 * little larger than the others.
 */
public class MagicPagerTitleView extends SimplePagerTitleView {
    /**
     * Scaling works around the view's pivot, the centre by default, and leaves the layout size
     * unchanged, so the enlarged title can reach slightly past its own bounds.
     */
    private static final float SELECTED_SCALE = 1.1f;

    public MagicPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(SELECTED_SCALE);
        setScaleY(SELECTED_SCALE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScaleX(1f);
        setScaleY(1f);
    }
}
