/*
 * Gives a view a rounded, stroked background built from RoundTextView XML attributes, with a solid
 * or left-to-right gradient fill. The constructor reads the attributes once but applies nothing;
 * updateBackground, called directly or through a setter, installs the drawable. With ripple on,
 * the background is a RippleDrawable wrapping normalDrawable. With it off, a StateListDrawable
 * pairs normalDrawable with pressDrawable for the pressed state. Both GradientDrawables are reused
 * and reconfigured on every update. For TextViews it also adds a pressed text color.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fold.common.R;

public class RoundTextViewHelper {

    /**
     * Reused by both paths; pressDrawable is only installed on the non-ripple path.
     */
    private GradientDrawable normalDrawable = new GradientDrawable();
    private GradientDrawable pressDrawable = new GradientDrawable();

    private int cornerRadius; //圆角半径
    private int cornerRadiusTopLeft; //左上圆角半径
    private int cornerRadiusTopRight;   //右上圆角半径
    private int cornerRadiusBottomLeft; //左下圆角半径
    private int cornerRadiusBottomRight;    //右下圆角半径

    private int strokeWidth;    //边框宽度
    private int strokeColor;    //边框颜色
    private int strokePressColor;   //按压状态边框颜色

    private int backgroundColor;    //背景颜色
    private int pressColor; //按压状态下的背景颜色
    /**
     * One entry gives a solid fill, two or more a gradient; entry 0 always matches backgroundColor
     * or pressColor.
     */
    private int[] backgroundColors;
    private int[] pressColors;

    private int textPressColor; //按压状态下的文字颜色

    private boolean radiusHalfHeight;   //是否圆角为高度的一半
    private boolean widthHeightEqual;   //宽高是否相等
    private boolean rippleEnable;   //是否为水波纹效果

    private int dashWidth;
    private int dashGap;

    private View view;
    private Context context;

    /**
     * Eight values as x/y radius pairs for top-left, top-right, bottom-right and bottom-left, the
     * order setCornerRadii expects; reused on each call.
     */
    private float[] cornerRadii = new float[8];

    public RoundTextViewHelper(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;
        normalDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        pressDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // Orientation is set before any colors, so any multi-color array is drawn left to right.
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        backgroundColor = typedArray.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0);

        // An array resource overrides the single color; it needs at least one entry, since index 0
        // is read.
        int backgroundArrayId = typedArray.getResourceId(R.styleable.RoundTextView_rv_backgroundColor_array, 0);
        if (backgroundArrayId != 0) {
            Resources resources = context.getResources();
            backgroundColors = resources.getIntArray(backgroundArrayId);
            backgroundColor = backgroundColors[0];
        } else {
            backgroundColors = new int[1];
            backgroundColors[0] = backgroundColor;
        }

        // INVALID_COLOR as the default marks the pressed color as unset, which updateBackground
        // checks before using pressColors.
        pressColor = typedArray.getColor(R.styleable.RoundTextView_rv_backgroundPressColor, INVALID_COLOR);
        int pressArrayId = typedArray.getResourceId(R.styleable.RoundTextView_rv_backgroundPressColor_array, 0);
        if (pressArrayId != 0) {
            Resources resources = context.getResources();
            pressColors = resources.getIntArray(pressArrayId);
            pressColor = pressColors[0];
        } else {
            pressColors = new int[1];
            pressColors[0] = pressColor;
        }

        // Attribute dimensions arrive already in pixels; only the public setters convert from dp.
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
        strokeColor = typedArray.getColor(R.styleable.RoundTextView_rv_strokeColor, 0);
        strokePressColor = typedArray.getColor(R.styleable.RoundTextView_rv_strokePressColor, INVALID_COLOR);
        textPressColor = typedArray.getColor(R.styleable.RoundTextView_rv_textPressColor, INVALID_COLOR);
        radiusHalfHeight = typedArray.getBoolean(R.styleable.RoundTextView_rv_isRadiusHalfHeight, false);
        widthHeightEqual = typedArray.getBoolean(R.styleable.RoundTextView_rv_isWidthHeightEqual, false);

        cornerRadiusTopLeft = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TL, 0);
        cornerRadiusTopRight = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TR, 0);
        cornerRadiusBottomLeft = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BL, 0);
        cornerRadiusBottomRight = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BR, 0);

        // Defaults to true, so the pressed StateListDrawable path runs only when XML turns ripple
        // off.
        rippleEnable = typedArray.getBoolean(R.styleable.RoundTextView_rv_isRippleEnable, true);

        // Recycled only after every attribute has been read, since the array can't be used
        // afterwards.
        typedArray.recycle();
    }

    /**
     * Any positive per-corner radius overrides the uniform one; e.g. top-left 8 and the rest 0
     * gives {8,8,0,0,0,0,0,0}, rounding only that corner.
     */
    private void applyGradient(GradientDrawable gradientDrawable, int[] colors, int strokeColor) {
        if (colors.length < 2) {
            gradientDrawable.setColor(colors[0]);
        } else {
            gradientDrawable.setColors(colors);
        }

        if (this.cornerRadiusTopLeft > 0 || this.cornerRadiusTopRight > 0 || this.cornerRadiusBottomRight > 0 || this.cornerRadiusBottomLeft > 0) {
            cornerRadii[0] = cornerRadiusTopLeft;
            cornerRadii[1] = cornerRadiusTopLeft;
            cornerRadii[2] = cornerRadiusTopRight;
            cornerRadii[3] = cornerRadiusTopRight;
            cornerRadii[4] = cornerRadiusBottomRight;
            cornerRadii[5] = cornerRadiusBottomRight;
            cornerRadii[6] = cornerRadiusBottomLeft;
            cornerRadii[7] = cornerRadiusBottomLeft;

            gradientDrawable.setCornerRadii(cornerRadii);
        } else {
            gradientDrawable.setCornerRadius(cornerRadius);
        }

        if (dashGap != 0) {
            gradientDrawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        } else {
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        }
    }

    /**
     * Replaces any XML gradient with this one color; pressColors are left as they were.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        backgroundColors = new int[1];
        backgroundColors[0] = backgroundColor;
        updateBackground();
    }

    public void updateBackground() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (rippleEnable) {
            applyGradient(normalDrawable, backgroundColors, strokeColor);
            // Pressed, focused and activated states take pressColor for the ripple; any other
            // state uses backgroundColor.
            RippleDrawable rippleDrawable = new RippleDrawable(
                    createRippleColors(backgroundColor, pressColor),
                    normalDrawable,
                    null
            );
            view.setBackground(rippleDrawable);
        } else {
            applyGradient(normalDrawable, backgroundColors, strokeColor);
            // The negated attribute means "not pressed", so this entry matches whenever the view
            // isn't being pressed.
            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);

            if (pressColor != INVALID_COLOR || strokePressColor != INVALID_COLOR) {
                // Each unset pressed value falls back to its normal one; e.g. with only
                // strokePressColor set, pressing keeps the normal fill but changes the stroke.
                int[] pressedBackgroundColors = pressColor == INVALID_COLOR ? backgroundColors : pressColors;
                int pressStrokeColor = strokePressColor == INVALID_COLOR ? strokeColor : strokePressColor;
                applyGradient(pressDrawable, pressedBackgroundColors, pressStrokeColor);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
            }
            view.setBackground(stateListDrawable);
        }

        if (view instanceof TextView
                && textPressColor != INVALID_COLOR) {
            // Keeps the view's current default text color for the unpressed state, so this runs
            // after any text color was set.
            ColorStateList textColors = ((TextView) view).getTextColors();
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_pressed},
                            new int[]{android.R.attr.state_pressed}
                    },
                    new int[]{
                            textColors.getDefaultColor(),
                            textPressColor
                    }
            );
            ((TextView) view).setTextColor(colorStateList);
        }

    }

    public void setCornerRadius(int cornerRadius) {
        // Takes dp and stores pixels; per-corner radii read from XML still win if any is positive.
        this.cornerRadius = dp2px(cornerRadius);
        updateBackground();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updateBackground();
    }

    public void setStrokeWidth(float strokeWidth) {
        // Takes dp as a float and stores the rounded pixel width.
        this.strokeWidth = dp2px(strokeWidth);
        updateBackground();
    }


    @TargetApi(11)
    private ColorStateList createRippleColors(int normalColor, int pressColor) {
        // ColorStateList uses the first matching set, so the empty default set must stay last.
        return new ColorStateList(
                new int[][]{
                        // state_pressed
                        new int[]{android.R.attr.state_pressed},
                        // state_focused
                        new int[]{android.R.attr.state_focused},
                        // state_activated
                        new int[]{android.R.attr.state_activated},
                        // default
                        new int[]{},

                },
                new int[]{
                        pressColor,
                        pressColor,
                        pressColor,
                        normalColor
                }
        );
    }

    protected int dp2px(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5,
        // which truncates to 28px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Sentinel for an unset pressed fill, stroke or text color.
     */
    private static final int INVALID_COLOR = Integer.MAX_VALUE;

    /**
     * Read from XML but not applied by this class; the owning view decides how to use it.
     */
    public boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return widthHeightEqual;
    }
}
