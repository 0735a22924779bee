/*
 * Base open-helper callbacks. Create, upgrade and downgrade all run the same step, which issues
 * each model adapter's creation query, while open does nothing. Version numbers are never
 * consulted, so no migration runs here.
 */
package app.database;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Open-helper callbacks of a database definition: creating the database, and moving it to another
 * version, create every table of the definition's adapters that the file does not have yet.
 */
public class DbFlowCallbacks {
    private final DatabaseDefinition databaseDefinition;

    public DbFlowCallbacks(@NonNull DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public void onCreate(@NonNull DatabaseWrapper database) {
        executeTableCreations(database);
    }

    public void onUpgrade(@NonNull DatabaseWrapper database, int oldVersion, int newVersion) {
        executeTableCreations(database);
    }

    public void onDowngrade(@NonNull DatabaseWrapper database, int oldVersion, int newVersion) {
        executeTableCreations(database);
    }

    public void onOpen(@NonNull DatabaseWrapper database) {
    }

    protected void executeTableCreations(@NonNull DatabaseWrapper database) {
        // All creation queries share one transaction. If any query throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every table made in
        // this pass.
        database.beginTransaction();
        try {
            for (ModelAdapter<?> adapter : databaseDefinition.getModelAdapters()) {
                database.execSQL(adapter.getCreationQuery());
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
