// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): FlowConfig.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What FlowManager.init needs: the application context and the databases to open.
 */
public final class FlowConfig {
    private final Context context;
    private final List<DatabaseConfig> databaseConfigs;

    FlowConfig(Builder builder) {
        this.context = builder.context;
        this.databaseConfigs = Collections.unmodifiableList(new ArrayList<>(builder.databaseConfigs));
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public List<DatabaseConfig> databaseConfigs() {
        return databaseConfigs;
    }

    public static final class Builder {
        final Context context;
        final List<DatabaseConfig> databaseConfigs = new ArrayList<>();

        public Builder(@NonNull Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @NonNull
        public Builder addDatabaseConfig(@NonNull DatabaseConfig databaseConfig) {
            databaseConfigs.add(databaseConfig);
            return this;
        }

        @NonNull
        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
