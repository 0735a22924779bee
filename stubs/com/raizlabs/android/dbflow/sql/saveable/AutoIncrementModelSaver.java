// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): AutoIncrementModelSaver.
package com.raizlabs.android.dbflow.sql.saveable;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import app.database.DatabaseStatement;
import app.database.DatabaseWrapper;

/**
 * Saver of tables with an autoincrement key: a model that already has a key is inserted with it,
 * one without gets the key SQLite assigns.
 */
public class AutoIncrementModelSaver<TModel> extends ModelSaver<TModel> {

    @Override
    protected long insertRow(@NonNull TModel model, @NonNull DatabaseWrapper wrapper) {
        ModelAdapter<TModel> adapter = getModelAdapter();
        if (!adapter.hasAutoIncrement(model)) {
            return super.insertRow(model, wrapper);
        }
        DatabaseStatement statement = wrapper.compileStatement(adapter.getCompiledStatementQuery());
        try {
            adapter.bindToStatement(statement, model);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
