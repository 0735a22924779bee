package auth;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import lifecycle.AppContextProvider;

/**
 * Ends the Google sign-in session of the device, so the next Google login asks for the account
 * again. Without an activity on screen there is no client to sign out and nothing happens.
 */
public class SignOutHelper {

    public void signOut() {
        Activity activity = AppContextProvider.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }
}
