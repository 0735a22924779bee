// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInAccount): sign-in never succeeds here, so none is made.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private String id;
    private String idToken;
    private String serverAuthCode;
    private String email;
    private String displayName;
    private String givenName;
    private String familyName;
    private Uri photoUrl;

    private GoogleSignInAccount() {
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
