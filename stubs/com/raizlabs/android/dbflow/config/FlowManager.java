// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): FlowManager.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import app.database.DatabaseWrapper;

/**
 * Entry point: holds the configured databases and finds the database and adapter of a model class.
 * A model belongs to the database its @Table names, or to the only database when it has none.
 */
public final class FlowManager {
    private static FlowConfig config;
    private static final Map<Class<?>, DatabaseDefinition> databases = new LinkedHashMap<>();

    private FlowManager() {
    }

    /**
     * Sets up every database of the config; a second call replaces the earlier setup.
     */
    public static synchronized void init(@NonNull FlowConfig flowConfig) {
        destroy();
        config = flowConfig;
        for (DatabaseConfig databaseConfig : flowConfig.databaseConfigs()) {
            databases.put(databaseConfig.databaseClass(), new DatabaseDefinition(databaseConfig));
        }
    }

    /**
     * Closes every database and forgets the config.
     */
    public static synchronized void destroy() {
        for (DatabaseDefinition definition : databases.values()) {
            definition.close();
        }
        databases.clear();
        config = null;
    }

    @NonNull
    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init(FlowConfig) has not been called");
        }
        return config.getContext();
    }

    @NonNull
    public static synchronized DatabaseDefinition getDatabase(@NonNull Class<?> databaseClass) {
        DatabaseDefinition definition = databases.get(databaseClass);
        if (definition == null) {
            throw new IllegalStateException("Database " + databaseClass.getName()
                    + " is not configured. Call FlowManager.init with a DatabaseConfig for it");
        }
        return definition;
    }

    @NonNull
    public static synchronized DatabaseDefinition getDatabaseForTable(@NonNull Class<?> table) {
        Table annotation = table.getAnnotation(Table.class);
        if (annotation != null) {
            return getDatabase(annotation.database());
        }
        // With no @Table the class falls to the only configured database here; DBFlow looks tables
        // up in its generated database holder and throws InvalidDBConfiguration for an unknown
        // one.
        if (databases.size() == 1) {
            return databases.values().iterator().next();
        }
        throw new IllegalStateException("No database found for table " + table.getName());
    }

    @NonNull
    public static DatabaseWrapper getWritableDatabaseForTable(@NonNull Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    @NonNull
    public static <T> ModelAdapter<T> getModelAdapter(@NonNull Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }

    @NonNull
    public static <T> InstanceAdapter<T> getInstanceAdapter(@NonNull Class<T> modelClass) {
        // Only table models get an adapter here; DBFlow also returns adapters for query models and
        // views.
        return getModelAdapter(modelClass);
    }
}
