/*
 * A navigation item that inflates an icon and a title and fills them from two styled attributes
 * given in XML. Selection state is applied to both views together, and setters replace the icon or
 * title later.
 */
package com.meta.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.saganovel.R;

public class ToolBar extends RelativeLayout {

    private final ImageView icon;
    private final TextView title;

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read from index 0 for the icon resource and index 1 for the title
        // text.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.bottom_navigation_bar);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.bottom_navigation_bar, this);
        icon = findViewById(R.id.tool_bar_img);
        title = findViewById(R.id.tool_bar_title);
        // If the attribute is absent the id is 0, and setBackgroundResource(0) removes any
        // background.
        int image = array.getResourceId(0, 0);
        String text = array.getString(1);
        icon.setBackgroundResource(image);
        title.setText(text);
        // Recycling after both reads returns the TypedArray to the framework; it must not be used
        // after this.
        array.recycle();
    }

    /**
     * Selecting both views lets selector drawables and colour state lists switch together.
     */
    public void setChecked(boolean checked) {
        icon.setSelected(checked);
        title.setSelected(checked);
    }

    public void setImg(Drawable id) {
        icon.setBackground(id);
    }

    public void setTitle(int id) {
        title.setText(id);
    }

    public void setTitleColor(ColorStateList color) {
        title.setTextColor(color);
    }
}
