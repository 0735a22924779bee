// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): RetrievalAdapter.
package com.raizlabs.android.dbflow.structure;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;

import app.database.DatabaseWrapper;
import app.database.NullSafeCursor;

/**
 * Reads models of one table: fills a model from a cursor row and finds whether it is stored.
 */
public abstract class RetrievalAdapter<TModel> {
    private final DatabaseDefinition databaseDefinition;

    public RetrievalAdapter(@NonNull DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    @NonNull
    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    @NonNull
    public abstract Class<TModel> getModelClass();

    public abstract void loadFromCursor(@NonNull NullSafeCursor cursor, @NonNull TModel model);

    public abstract boolean exists(@NonNull TModel model, @NonNull DatabaseWrapper wrapper);

    public boolean exists(@NonNull TModel model) {
        return exists(model, databaseDefinition.getWritableDatabase());
    }

    @NonNull
    public abstract OperatorGroup getPrimaryConditionClause(@NonNull TModel model);
}
