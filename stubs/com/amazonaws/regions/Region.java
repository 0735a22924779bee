// Stand-in for the AWS SDK for Android (com.amazonaws.regions.Region).
package com.amazonaws.regions;

public final class Region {
    private final String name;

    private Region(String name) {
        this.name = name;
    }

    public static Region getRegion(String regionName) {
        return new Region(regionName);
    }

    public String getName() {
        return name;
    }
}
