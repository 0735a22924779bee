/*
 * Resets the view to transparent and 90 % scale before animating it to opaque full size over 200
 * ms, so every show starts from the same state.
 */
package app.anim.show;

import android.view.View;

/**
 * Show animation of a dialog's content: fades in while growing from 90 % to full size.
 */
public class DialogOptionShow {

    private static final long DURATION = 200;

    public void start(View view) {
        view.setAlpha(0f);
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }
}
