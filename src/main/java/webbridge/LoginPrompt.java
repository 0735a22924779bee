package webbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.star.saganovel.R;

import app.router.Router;

/**
 * Asks a visitor of a web page that needs an account to log in; "log in" opens the login screen.
 * Nothing is shown when the context is not a live activity.
 */
public class LoginPrompt {

    public static void show(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.pp_web_login_prompt)
                .setPositiveButton(R.string.pp_web_login, (dialog, which) -> {
                    dialog.dismiss();
                    Router.openString(context, "/app/login/LoginActivity");
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
