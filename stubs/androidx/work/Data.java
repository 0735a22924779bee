// Stand-in for AndroidX WorkManager (androidx.work): Data.
package androidx.work;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Key-value input and output of work. */
public final class Data {

    public static final Data EMPTY = new Builder().build();

    private final Map<String, Object> values;

    Data(Map<String, ?> values) {
        this.values = new HashMap<>(values);
    }

    public int getInt(@NonNull String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long getLong(@NonNull String key, long defaultValue) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Nullable
    public String getString(@NonNull String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    @NonNull
    public Map<String, Object> getKeyValueMap() {
        return Collections.unmodifiableMap(values);
    }

    public int size() {
        return values.size();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Data && values.equals(((Data) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "Data " + values;
    }

    /** Builds a Data. */
    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        @NonNull
        public Builder putInt(@NonNull String key, int value) {
            values.put(key, value);
            return this;
        }

        @NonNull
        public Builder putLong(@NonNull String key, long value) {
            values.put(key, value);
            return this;
        }

        @NonNull
        public Builder putBoolean(@NonNull String key, boolean value) {
            values.put(key, value);
            return this;
        }

        @NonNull
        public Builder putString(@NonNull String key, @Nullable String value) {
            values.put(key, value);
            return this;
        }

        @NonNull
        public Builder putAll(@NonNull Data data) {
            values.putAll(data.values);
            return this;
        }

        @NonNull
        public Data build() {
            // No size check is made here; the library's build throws IllegalStateException when
            // the serialized data is over its size limit.
            return new Data(values);
        }
    }
}
