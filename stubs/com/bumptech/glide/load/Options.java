// Stand-in for Glide 4: the option values of a request.
package com.bumptech.glide.load;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Options implements Key {
    private final Map<Option<?>, Object> values = new LinkedHashMap<>();

    public void putAll(@NonNull Options other) {
        values.putAll(other.values);
    }

    @NonNull
    public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
        values.put(option, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull Option<T> option) {
        return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        for (Map.Entry<Option<?>, Object> entry : values.entrySet()) {
            // Hashes every entry; Glide's memory() options add nothing to the disk cache key.
            messageDigest.update((entry.getKey().getKey() + "=" + entry.getValue()).getBytes(StandardCharsets.UTF_8));
        }
    }
}
