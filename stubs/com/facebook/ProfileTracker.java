// Stand-in for the Facebook Android SDK (com.facebook.ProfileTracker): the profile never changes here, so it is never called back.
package com.facebook;

public abstract class ProfileTracker {
    private boolean tracking;

    public ProfileTracker() {
        // Tracking is only a flag here; the SDK also registers a broadcast receiver for profile
        // changes.
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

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
