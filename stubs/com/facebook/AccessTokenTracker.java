// Stand-in for the Facebook Android SDK (com.facebook.AccessTokenTracker): the token never changes here, so it is never called back.
package com.facebook;

public abstract class AccessTokenTracker {
    private boolean tracking;

    public AccessTokenTracker() {
        // No SDK-initialized check, unlike the SDK, which throws here.
        startTracking();
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }

    public boolean isTracking() {
        return tracking;
    }
}
