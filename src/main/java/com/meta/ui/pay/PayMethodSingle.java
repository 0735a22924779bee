/*
 * Draws one payment-method tile: an icon, an optional tips line and a selection mask that
 * PayMethodGroup toggles. bind picks the icon from imgUrl when one is given, and otherwise from a
 * built-in drawable chosen by the method code.
 */
package com.meta.ui.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.star.saganovel.R;

import app.glide.ImageLoader;

public class PayMethodSingle extends FrameLayout {

    /**
     * These are the codes that PayMethodGroup and bind compare against RechargePlatformBean codes.
     */
    public static int TYPE_GOOGLE = 1;
    public static int TYPE_PAYPAL = 2;
    private final ImageView iconView;
    private final FrameLayout maskView;
    private final TextView extraView;

    public PayMethodSingle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.module_view_pay_method_single, this);
        iconView = findViewById(R.id.pay_method_img);
        maskView = findViewById(R.id.pay_method_mask);
        extraView = findViewById(R.id.tv_pay_extra);
    }

    public void setMaskVisible(boolean visible) {
        if (visible) {
            maskView.setVisibility(VISIBLE);
        } else {
            maskView.setVisibility(GONE);
        }
    }

    public void bind(int type, String tips, String imgUrl) {
        // Null or empty tips hide the line. The text is still replaced, so rebinding a tile drops
        // the old tips.
        extraView.setVisibility(TextUtils.isEmpty(tips) ? GONE : VISIBLE);
        extraView.setText(tips);

        // A non-empty URL always wins over the code. With no URL, codes other than 1, 2 and 6 keep
        // whatever image the layout or an earlier bind left.
        if (TextUtils.isEmpty(imgUrl)) {
            if (type == TYPE_GOOGLE) {
                iconView.setImageResource(R.drawable.icon_google_pay);
            } else if (type == TYPE_PAYPAL) {
                iconView.setImageResource(R.drawable.icon_pay_pal);
            } else if (type == 6) {
                iconView.setImageResource(R.drawable.icon_stripe);
            }
        } else {
            ImageLoader.loadImageWithPlaceholder(iconView, imgUrl, -1);
        }
    }
}
