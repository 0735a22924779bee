// Stand-in for Glide 4: a named request option with a default value.
package com.bumptech.glide.load;

import androidx.annotation.NonNull;

/**
 * Glide compares options by key; here equality is identity.
 */
public final class Option<T> {
    private final String key;
    private final T defaultValue;

    private Option(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @NonNull
    public static <T> Option<T> memory(@NonNull String key, T defaultValue) {
        return new Option<>(key, defaultValue);
    }

    public String getKey() {
        return key;
    }

    public T getDefaultValue() {
        return defaultValue;
    }
}
