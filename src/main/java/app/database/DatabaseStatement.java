/*
 * Thin wrapper over an SQLiteStatement that forwards binds and executions one to one and adds
 * null-aware binders. The caller owns the statement and must close it.
 */
package app.database;

import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A compiled statement of a DatabaseWrapper. Indexes start at 1; the OrNull binders store SQL NULL
 * for a null value.
 */
public class DatabaseStatement {
    private final SQLiteStatement statement;

    public DatabaseStatement(@NonNull SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    /**
     * The platform binder rejects null; use bindStringOrNull when the value may be missing.
     */
    public void bindString(int index, @NonNull String value) {
        statement.bindString(index, value);
    }

    public void bindStringOrNull(int index, @Nullable String value) {
        if (value != null) {
            statement.bindString(index, value);
        } else {
            statement.bindNull(index);
        }
    }

    /**
     * Whole numbers are bound as long, others as double.
     */
    public void bindNumberOrNull(int index, @Nullable Number value) {
        // Double and Float are bound as REAL and every other Number goes through longValue. So
        // Integer 7 binds 7, and a BigDecimal of 2.9 binds 2.
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, value.doubleValue());
        } else {
            statement.bindLong(index, value.longValue());
        }
    }

    /**
     * @return the row id of the new row.
     */
    public long executeInsert() {
        // The platform statement returns -1 when the insert fails.
        return statement.executeInsert();
    }

    /**
     * @return the number of rows changed.
     */
    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    /**
     * Releases the compiled statement; it cannot be executed afterwards.
     */
    public void close() {
        statement.close();
    }
}
