/*
 * A Toolbar that can extend itself under the status bar: in immersive mode setImmersive adds the
 * status bar height as top padding and to a fixed layout height, and dispatchDraw paints a cover
 * rectangle over that strip. The cover color comes from StatusBarUtils at construction and can be
 * replaced through setCoverColor. setColorFilter tints the navigation icon, menu icons, title and
 * direct TextView children with one color.
 */
package com.baidu.baselibrary.fragment.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.baidu.baselibrary.util.StatusBarUtils;

public class MetaToolbar extends Toolbar {
    private boolean immersive;
    private int statusBarHeight;
    private Paint coverPaint;
    private boolean forceDraw;
    private Drawable navigationIconDrawable;
    private boolean drawEnabled = true;

    public MetaToolbar(Context context) {
        super(context);
        init(context, null);
    }

    public MetaToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MetaToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化状态栏遮盖画笔
     */
    private void init(Context context, AttributeSet attrs) {
        coverPaint = new Paint();
        int coverColor = StatusBarUtils.getCoverColor();
        coverPaint.setColor(coverColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The cover needs drawEnabled (true by default) and immersive mode, plus either the global
        // StatusBarUtils switch or forceDraw.
        if (drawEnabled && immersive && (StatusBarUtils.isDrawEnabled() || forceDraw)) {
            int right = getRight();
            int top = 0;
            // Drawn after the children so it sits above them, spanning the top padding strip that
            // setImmersive reserves.
            canvas.drawRect(0, top, right, statusBarHeight, coverPaint);
        }
    }

    /**
     * 设置导航图标、菜单图标和TextView的颜色
     * @param color
     */
    public void setColorFilter(@ColorInt int color) {
        navigationIconDrawable = getNavigationIcon();
        if (navigationIconDrawable != null) {
            // mutate() keeps the tint from reaching other users of the same drawable state.
            navigationIconDrawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        setTitleTextColor(color);
        if (getMenu() != null && getMenu().size() > 0) {
            for (int i = 0; i < getMenu().size(); i++) {
                MenuItem item = getMenu().getItem(i);
                Drawable itemDrawable = item.getIcon();
                if (itemDrawable != null) {
                    itemDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }

        // Direct TextView children, such as custom title views, are tinted too; nested ones are
        // not.
        for (int i=0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != null) {

                if (v instanceof TextView) {
                    ((TextView)v).setTextColor(color);
                }
            }
        }
    }

    public void setCoverColor(int color) {
        coverPaint.setColor(color);
    }

    public void setImmersive(boolean immersive) {
        // The early return stops the height and padding being added twice.
        if (this.immersive == immersive) return;
        this.immersive = immersive;
        ViewGroup.LayoutParams lps = this.getLayoutParams();
        if (this.immersive) {
            statusBarHeight = StatusBarUtils.getStatusBarHeight();
        } else {
            if (lps.height >= 0) lps.height -= statusBarHeight;
            statusBarHeight = 0;
        }
        if (lps.height >= 0) lps.height += statusBarHeight;
        // Left, right and bottom padding are forced to 0.
        this.setPadding(0, statusBarHeight, 0 , 0);
    }
}
