/*
 * Loads the first row of a cursor into a single model, reusing a passed model or creating one
 * through the adapter.
 */
package db.query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.database.NullSafeCursor;

public class SingleQuery<TModel> extends BaseQuery<TModel, TModel> {

    public SingleQuery(Class<TModel> modelClass) {
        super(modelClass);
    }

    @Override
    public TModel convertCursor(@NonNull NullSafeCursor cursor, @Nullable TModel model) {
        return loadRow(cursor, model, true);
    }

    @Nullable
    public TModel loadRow(@NonNull NullSafeCursor cursor, @Nullable TModel model, boolean load) {
        // With load false the row at the cursor's current position is read without moving; with
        // load true an empty cursor leaves the passed model, possibly null, unchanged.
        if (!load || cursor.moveToFirst()) {
            model = model != null ? model : this.getAdapter().newInstance();
            this.getAdapter().loadFromCursor(cursor, model);
        }
        return model;
    }
}
