// Stand-in for AndroidX CardView (androidx.cardview): CardView.
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A FrameLayout on a rounded card background that clips its content to the corners. */
public class CardView extends FrameLayout {

    private final GradientDrawable mBackground = new GradientDrawable();
    private float mRadius;

    public CardView(@NonNull Context context) {
        this(context, null);
    }

    public CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Card attributes in attrs, such as corner radius and background colour, are not read here,
     * unlike AndroidX.
     */
    public CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackground.setColor(0xFFFFFFFF);
        setBackground(mBackground);
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
    }

    public void setRadius(float radius) {
        mRadius = radius;
        mBackground.setCornerRadius(radius);
        invalidateOutline();
    }

    public float getRadius() {
        return mRadius;
    }

    public void setCardBackgroundColor(@ColorInt int color) {
        mBackground.setColor(color);
    }

    public void setCardBackgroundColor(@Nullable ColorStateList color) {
        mBackground.setColor(color);
    }

    @NonNull
    public ColorStateList getCardBackgroundColor() {
        ColorStateList color = mBackground.getColor();
        return color != null ? color : ColorStateList.valueOf(0xFFFFFFFF);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public float getCardElevation() {
        return getElevation();
    }

    /**
     * Ignored here, unlike AndroidX, where compat padding adds room for the shadow around the
     * content.
     */
    public void setUseCompatPadding(boolean useCompatPadding) {
    }

    public void setPreventCornerOverlap(boolean preventCornerOverlap) {
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }
}
