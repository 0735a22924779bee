// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): ModelSaver.
package com.raizlabs.android.dbflow.sql.saveable;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import app.database.DatabaseStatement;
import app.database.DatabaseWrapper;

/**
 * Writes single models with the adapter's statements and tells the database's notifier about
 * each change. save updates a stored row and inserts a new one.
 */
public class ModelSaver<TModel> {
    public static final int INSERT_FAILED = -1;

    private ModelAdapter<TModel> modelAdapter;

    public void setModelAdapter(@NonNull ModelAdapter<TModel> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    @NonNull
    public ModelAdapter<TModel> getModelAdapter() {
        return modelAdapter;
    }

    public boolean save(@NonNull TModel model, @NonNull DatabaseWrapper wrapper) {
        // In DBFlow, save also sends the UPDATE or INSERT notice of the step it takes, then SAVE;
        // this stub passes false so that only SAVE is sent.
        boolean saved = modelAdapter.exists(model, wrapper) && update(model, wrapper, false);
        if (!saved) {
            saved = insert(model, wrapper, false) > INSERT_FAILED;
        }
        if (saved) {
            notifyChanged(model, BaseModel.Action.SAVE);
        }
        return saved;
    }

    public boolean update(@NonNull TModel model, @NonNull DatabaseWrapper wrapper) {
        return update(model, wrapper, true);
    }

    private boolean update(TModel model, DatabaseWrapper wrapper, boolean notify) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getUpdateStatementQuery());
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            boolean updated = statement.executeUpdateDelete() != 0;
            if (updated && notify) {
                notifyChanged(model, BaseModel.Action.UPDATE);
            }
            return updated;
        } finally {
            statement.close();
        }
    }

    public long insert(@NonNull TModel model, @NonNull DatabaseWrapper wrapper) {
        return insert(model, wrapper, true);
    }

    private long insert(TModel model, DatabaseWrapper wrapper, boolean notify) {
        long id = insertRow(model, wrapper);
        if (id > INSERT_FAILED) {
            modelAdapter.updateAutoIncrement(model, id);
            if (notify) {
                notifyChanged(model, BaseModel.Action.INSERT);
            }
        }
        return id;
    }

    /**
     * Inserts with getInsertStatementQuery; returns the row id or -1.
     */
    protected long insertRow(@NonNull TModel model, @NonNull DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getInsertStatementQuery());
        try {
            modelAdapter.bindToInsertStatement(statement, model);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public boolean delete(@NonNull TModel model, @NonNull DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getDeleteStatementQuery());
        boolean deleted;
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            deleted = statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
        if (deleted) {
            notifyChanged(model, BaseModel.Action.DELETE);
        }
        modelAdapter.updateAutoIncrement(model, 0);
        return deleted;
    }

    private void notifyChanged(TModel model, BaseModel.Action action) {
        modelAdapter.getDatabaseDefinition().getModelNotifier().notifyModelChanged(model, action);
    }
}
