// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): DatabaseConfig.
package com.raizlabs.android.dbflow.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.runtime.DirectModelNotifier;

/**
 * Settings of one database: its holder class, an optional file name that overrides the
 * holder's @Database name, and the notifier that hears model changes.
 */
public final class DatabaseConfig {
    private final Class<?> databaseClass;
    private final String databaseName;
    private final DirectModelNotifier modelNotifier;

    DatabaseConfig(Builder builder) {
        this.databaseClass = builder.databaseClass;
        this.databaseName = builder.databaseName;
        this.modelNotifier = builder.modelNotifier;
    }

    @NonNull
    public Class<?> databaseClass() {
        return databaseClass;
    }

    @Nullable
    public String getDatabaseName() {
        return databaseName;
    }

    @Nullable
    public DirectModelNotifier modelNotifier() {
        return modelNotifier;
    }

    public static final class Builder {
        final Class<?> databaseClass;
        String databaseName;
        DirectModelNotifier modelNotifier;

        public Builder(@NonNull Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        @NonNull
        public Builder databaseName(@Nullable String name) {
            this.databaseName = name;
            return this;
        }

        @NonNull
        public Builder modelNotifier(@Nullable DirectModelNotifier modelNotifier) {
            this.modelNotifier = modelNotifier;
            return this;
        }

        @NonNull
        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
