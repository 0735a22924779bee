/*
 * A subclass supplies onInit, which runs during construction, and createView, which runs in
 * onCreate when the dialog is first shown. onCreate sets that view as the content and sizes the
 * window from widthScale and heightScale against the display's pixel size. show and dismiss then
 * run the optional animations on the same view. The scales are read only in that first onCreate,
 * while the animations are read on every show or dismiss.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.anim.dismiss.DialogOptionDismiss;
import app.anim.show.DialogOptionShow;

/**
 * Base of the app's small dialogs: the subclass builds the content view; the dialog sizes its
 * window as a share of the screen (a share of 0 wraps the content) and plays the show and dismiss
 * animations it was given. The setters return the dialog for chaining.
 */
public abstract class DialogHandle<T extends DialogHandle<T>> extends Dialog {

    private DialogOptionShow showAnim;
    private DialogOptionDismiss dismissAnim;
    private float widthScale;
    private float heightScale;
    private View contentView;
    private boolean dismissing;

    public DialogHandle(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This runs inside the base constructor, before a subclass's own field initialisers have
        // run, so a subclass cannot rely on its initialised fields here.
        onInit();
    }

    public abstract void onInit();

    public abstract View createView();

    /**
     * The cast holds when a subclass passes itself as T, as in class A extends DialogHandle<A>; it
     * lets every setter return the subclass type for chaining.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T showAnim(DialogOptionShow anim) {
        this.showAnim = anim;
        return self();
    }

    public T dismissAnim(DialogOptionDismiss anim) {
        this.dismissAnim = anim;
        return self();
    }

    public T widthScale(float scale) {
        this.widthScale = scale;
        return self();
    }

    public T heightScale(float scale) {
        this.heightScale = scale;
        return self();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = createView();
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            // Example: widthScale 0.85 on a 1080-pixel-wide display gives 918 px. A scale of 0 or
            // below keeps WRAP_CONTENT.
            int width = widthScale > 0 ? (int) (metrics.widthPixels * widthScale) : ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = heightScale > 0 ? (int) (metrics.heightPixels * heightScale) : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so contentView is already set when the
        // animation check below runs.
        super.show();
        if (showAnim != null && contentView != null) {
            showAnim.start(contentView);
        }
    }

    @Override
    public void dismiss() {
        // With no dismiss animation, no view yet, or a dialog not on screen, the dialog closes at
        // once.
        if (dismissAnim == null || contentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        // A second dismiss while the animation plays is ignored. The callback later calls
        // Dialog.dismiss directly, skipping this override, so the animation is not started again.
        if (dismissing) {
            return;
        }
        dismissing = true;
        dismissAnim.start(contentView, () -> {
            dismissing = false;
            DialogHandle.super.dismiss();
        });
    }
}
