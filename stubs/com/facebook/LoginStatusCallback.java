// Stand-in for the Facebook Android SDK (com.facebook.LoginStatusCallback).
package com.facebook;

public interface LoginStatusCallback {
    void onCompleted(AccessToken accessToken);

    void onFailure();

    void onError(Exception exception);
}
