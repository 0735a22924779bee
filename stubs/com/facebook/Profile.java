// Stand-in for the Facebook Android SDK (com.facebook.Profile): no login happens, so there is never a current profile.
package com.facebook;

import android.net.Uri;

public final class Profile {
    private final String id;
    private final String firstName;
    private final String name;
    private final Uri linkUri;

    public Profile(String id, String firstName, String name, Uri linkUri) {
        this.id = id;
        this.firstName = firstName;
        this.name = name;
        this.linkUri = linkUri;
    }

    public static Profile getCurrentProfile() {
        return null;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getName() {
        return name;
    }

    public Uri getLinkUri() {
        return linkUri;
    }
}
