// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.internal.SignInHubActivity): Play services are missing, so it returns RESULT_CANCELED at once.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
