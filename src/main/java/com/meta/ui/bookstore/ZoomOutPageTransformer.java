package com.meta.ui.bookstore;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    /**
     * position 0 is the centered page, and -1 or 1 is one full page to either side.
     */
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();


        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(0.8f);
            page.setScaleY(0.8f);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(0.8f, 1 - Math.abs(position));
            if (position < 0) {
                page.setPivotX(pageWidth);
            } else {
                page.setPivotX(pageWidth);
            }
            // The scale never drops below 0.8. For example, position 0.1 gives 0.9, and anything
            // past 0.2 gives 0.8, the same scale used off-screen.
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            // Scaling pivots on the bottom edge.
            page.setPivotY(pageHeight);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleX(0.8f);
            page.setScaleY(0.8f);
        }
    }
}
