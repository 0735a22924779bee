// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignIn): there are no Play services here, so every sign-in result is a failed task.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_FAILED */
    private static final int SIGN_IN_FAILED = 12500;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        final ApiException failure = new ApiException(new Status(SIGN_IN_FAILED, "Google Play services is not available"));
        return new Task<GoogleSignInAccount>() {
            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public Exception getException() {
                return failure;
            }

            @Override
            public <X extends Throwable> GoogleSignInAccount getResult(Class<X> exceptionType) throws X {
                if (exceptionType.isInstance(failure)) {
                    throw exceptionType.cast(failure);
                }
                // For other exception types the library's Task throws RuntimeExecutionException;
                // this stub throws IllegalStateException instead.
                throw new IllegalStateException(failure);
            }
        };
    }
}
