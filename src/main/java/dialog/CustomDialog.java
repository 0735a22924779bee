/*
 * Sets up its window in the constructor, before any content is added, and offers setters that
 * change the window or theme afterwards. Each window setter does nothing when the dialog has no
 * window.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * The window that CustomDialogFragment shows its page in: untitled, transparent, full width, with
 * the gravity, animation and style the page asks for.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Activity activity) {
        super(activity);
        // A window feature must be requested before content is set, which is why this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    public void setAnimation(int animation) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(animation);
        }
    }

    public void setStyle(int style) {
        // Changes the theme of the dialog's context, so only views inflated after this call pick
        // up the style; true lets the style replace values the theme already sets.
        getContext().getTheme().applyStyle(style, true);
    }
}
