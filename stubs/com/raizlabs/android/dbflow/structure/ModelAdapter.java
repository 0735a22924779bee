// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): ModelAdapter.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import app.database.DatabaseStatement;
import app.database.DatabaseWrapper;
import query.Conditional;
import query.Property;

/**
 * The whole mapping of one table, as the generated X_Table classes give it: SQL texts, statement
 * binding and cursor loading. Saving, inserting, updating and deleting go through its ModelSaver.
 */
public abstract class ModelAdapter<TModel> extends InstanceAdapter<TModel> {
    private ModelSaver<TModel> modelSaver;

    public ModelAdapter(@NonNull DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @NonNull
    public abstract String getTableName();

    @NonNull
    public abstract String getCreationQuery();

    /**
     * The insert with every column, the primary key included.
     */
    @NonNull
    public abstract String getCompiledStatementQuery();

    /**
     * The insert used for new rows; autoincrement tables leave their key out of it.
     */
    @NonNull
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    @NonNull
    public abstract String getUpdateStatementQuery();

    @NonNull
    public abstract String getDeleteStatementQuery();

    public abstract void bindToInsertValues(@NonNull ContentValues values, @NonNull TModel model);

    public void bindToContentValues(@NonNull ContentValues values, @NonNull TModel model) {
        bindToInsertValues(values, model);
    }

    public abstract void bindToInsertStatement(@NonNull DatabaseStatement statement, @NonNull TModel model, int start);

    public void bindToInsertStatement(@NonNull DatabaseStatement statement, @NonNull TModel model) {
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * Binds every column of getCompiledStatementQuery.
     */
    public void bindToStatement(@NonNull DatabaseStatement statement, @NonNull TModel model) {
        bindToInsertStatement(statement, model, 0);
    }

    public abstract void bindToUpdateStatement(@NonNull DatabaseStatement statement, @NonNull TModel model);

    public abstract void bindToDeleteStatement(@NonNull DatabaseStatement statement, @NonNull TModel model);

    @NonNull
    public abstract Property getProperty(@NonNull String columnName);

    @NonNull
    public abstract Conditional[] getAllColumnProperties();

    @Nullable
    public Number getAutoIncrementingId(@NonNull TModel model) {
        // DBFlow throws its InvalidDBConfiguration here; this stub throws IllegalStateException,
        // so code that catches one does not catch the other.
        throw new IllegalStateException(getTableName() + " has no autoincrementing column");
    }

    @NonNull
    public String getAutoIncrementingColumnName() {
        // DBFlow throws InvalidDBConfiguration here too, not IllegalStateException.
        throw new IllegalStateException(getTableName() + " has no autoincrementing column");
    }

    /**
     * Stores the key SQLite gave a new row; tables without an autoincrement key ignore it.
     */
    public void updateAutoIncrement(@NonNull TModel model, @NonNull Number id) {
    }

    /**
     * Whether the model already carries a key of its own (a null or non-positive key does not).
     */
    public boolean hasAutoIncrement(@NonNull TModel model) {
        Number id = getAutoIncrementingId(model);
        return id != null && id.longValue() > 0;
    }

    @NonNull
    public ModelSaver<TModel> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    @NonNull
    public synchronized ModelSaver<TModel> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    public boolean save(@NonNull TModel model) {
        return save(model, getDatabaseDefinition().getWritableDatabase());
    }

    public boolean save(@NonNull TModel model, @NonNull DatabaseWrapper wrapper) {
        return getModelSaver().save(model, wrapper);
    }

    public long insert(@NonNull TModel model, @NonNull DatabaseWrapper wrapper) {
        return getModelSaver().insert(model, wrapper);
    }

    public boolean update(@NonNull TModel model) {
        return update(model, getDatabaseDefinition().getWritableDatabase());
    }

    public boolean update(@NonNull TModel model, @NonNull DatabaseWrapper wrapper) {
        return getModelSaver().update(model, wrapper);
    }

    public boolean delete(@NonNull TModel model) {
        return delete(model, getDatabaseDefinition().getWritableDatabase());
    }

    public boolean delete(@NonNull TModel model, @NonNull DatabaseWrapper wrapper) {
        return getModelSaver().delete(model, wrapper);
    }
}
