/*
 * Runs a raw SQL string against the database that owns a model class and turns the resulting
 * cursor into a value of type TReturn. The database definition and the instance adapter are looked
 * up from the model class on first use and then cached on the instance. Each query path ends in
 * readCursorInto, which hands row mapping to the subclass's convertCursor and then closes the
 * cursor.
 */
package db.query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

import app.database.DatabaseWrapper;
import app.database.NullSafeCursor;

public abstract class BaseQuery<TModel, TReturn> {
    private final Class<TModel> modelClass;
    private DatabaseDefinition database;
    private com.raizlabs.android.dbflow.structure.InstanceAdapter<TModel> adapter;

    public BaseQuery(@NonNull Class<TModel> modelClass) {
        this.modelClass = modelClass;
    }

    @NonNull
    public DatabaseDefinition getDatabase() {
        // The first call resolves the database from the model class, and later calls reuse the
        // cached definition.
        if (this.database == null) {
            this.database = FlowManager.getDatabaseForTable(this.modelClass);
        }

        return this.database;
    }

    @NonNull
    public com.raizlabs.android.dbflow.structure.InstanceAdapter<TModel> getAdapter() {
        if (this.adapter == null) {
            this.adapter = FlowManager.getInstanceAdapter(this.modelClass);
        }

        return this.adapter;
    }

    @Nullable
    public TReturn queryString(@NonNull String sql) {
        // Uses the writable database handle and goes through query, so subclass overrides of query
        // and of the later steps still apply.
        return this.query(this.getDatabase().getWritableDatabase(), sql);
    }

    @Nullable
    public TReturn query(@NonNull DatabaseWrapper wrapper, @NonNull String sql) {
        return this.queryWithDefault(wrapper, sql, null);
    }

    @Nullable
    public TReturn queryWithDefault(@NonNull DatabaseWrapper wrapper, @NonNull String sql, @Nullable TReturn defaultValue) {
        NullSafeCursor cursor = wrapper.query(sql, null);
        return readCursorInto(cursor, defaultValue);
    }

    @Nullable
    public TReturn readCursor(@Nullable NullSafeCursor cursor) {
        return this.readCursorInto(cursor, null);
    }

    @Nullable
    public TReturn readCursorInto(@Nullable NullSafeCursor cursor, @Nullable TReturn result) {
        // A null cursor skips conversion and returns the passed result unchanged, so
        // readCursor(null) yields null.
        if (cursor != null) {
            try {
                result = this.convertCursor(cursor, result);
            } finally {
                // Closing in finally releases the cursor even when convertCursor throws.
                cursor.close();
            }
        }
        return result;
    }

    @Nullable
    public abstract TReturn convertCursor(@NonNull NullSafeCursor cursor, @Nullable TReturn result);
}
