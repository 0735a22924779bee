/*
 * Inflates the reading-screen pay button layout and looks up its primary line, secondary line and
 * tag text views. The shown code stores these references but sets no text on them.
 */
package com.meta.ui.read;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.star.saganovel.R;

public class ReadPayButton extends FrameLayout {

    private final TextView tagView;
    private final TextView secondaryTextView;
    private final TextView primaryTextView;

    public ReadPayButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.module_view_read_pay_bottom, this);
        primaryTextView = findViewById(R.id.read_pay_button_text0);
        secondaryTextView = findViewById(R.id.read_pay_button_text1);
        tagView = findViewById(R.id.read_pay_button_tag);
    }
}
