// Stand-in for the Facebook Android SDK (com.facebook.login.LoginManager): there is no Facebook app or web login here, so every login ends in an error given to the last registered callback.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.LoginStatusCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static final String NOT_AVAILABLE = "Log in attempt failed: Facebook login is not available on this device";

    private volatile CallbackManagerImpl callbackManager;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        // A CallbackManager of another class fails here with ClassCastException, where the SDK
        // throws FacebookException.
        CallbackManagerImpl impl = (CallbackManagerImpl) callbackManager;
        impl.registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCancel();
                    } else {
                        callback.onError(new FacebookException(NOT_AVAILABLE));
                    }
                    return true;
                });
        this.callbackManager = impl;
    }

    /**
     * Takes any Context (the project passes the application context as well as activities). The
     * login result comes back on the main thread, as an activity result would.
     */
    public void logInWithReadPermissions(Context context, Collection<String> permissions) {
        // With no callback registered, the call does nothing, and the context and permissions are
        // never read.
        final CallbackManagerImpl target = callbackManager;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> target.onActivityResult(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_OK, new Intent()));
    }

    /** No Facebook app answers the status request, so it fails at once. */
    public void retrieveLoginStatus(Context context, LoginStatusCallback responseCallback) {
        responseCallback.onFailure();
    }
}
