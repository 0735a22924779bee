/*
 * Runs a 150 ms ViewPropertyAnimator on the view. The end action fires only when the animation
 * ends rather than being cancelled, so the caller's close comes after the fade.
 */
package app.anim.dismiss;

import android.view.View;

/**
 * Dismiss animation of a dialog's content: fades out while shrinking to 90 %, then runs the end
 * action (which closes the dialog).
 */
public class DialogOptionDismiss {

    private static final long DURATION = 150;

    public void start(View view, Runnable end) {
        view.animate().alpha(0f).scaleX(0.9f).scaleY(0.9f).setDuration(DURATION)
                .withEndAction(end).start();
    }
}
