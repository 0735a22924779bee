/*
 * Wraps a platform Cursor so that reading a NULL cell or an absent column yields null, zero or a
 * caller default. The index-based getters check for -1 and SQL NULL before reading. The ByName
 * variants look up the index with getColumnIndex, which returns -1 for an unknown column, and then
 * call them. Instances come only from wrap, which returns an existing NullSafeCursor unchanged so
 * wrappers do not nest.
 */
package app.database;

import android.database.Cursor;
import android.database.CursorWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NullSafeCursor extends CursorWrapper {
    /**
     * Same cursor passed to the superclass; every read in this class goes to it directly.
     */
    private Cursor cursor;

    private NullSafeCursor(@NonNull Cursor cursor) {
        super(cursor);
        this.cursor = cursor;
    }

    @Nullable
    public String getStringOrNull(int columnIndex) {
        // Example: for index -1 or a NULL cell, this returns null without calling getString.
        return columnIndex != -1 && !this.cursor.isNull(columnIndex) ? this.cursor.getString(columnIndex) : null;
    }

    public String getStringOrDefault(int index, String defaultValue) {
        return index != -1 && !this.cursor.isNull(index) ? this.cursor.getString(index) : defaultValue;
    }

    public double getDoubleOrZero(int columnIndex) {
        return columnIndex != -1 && !this.cursor.isNull(columnIndex) ? this.cursor.getDouble(columnIndex) : 0.0D;
    }

    public int getIntOrZero(int columnIndex) {
        return columnIndex != -1 && !this.cursor.isNull(columnIndex) ? this.cursor.getInt(columnIndex) : 0;
    }

    public long getLongOrZero(int columnIndex) {
        return columnIndex != -1 && !this.cursor.isNull(columnIndex) ? this.cursor.getLong(columnIndex) : 0L;
    }

    /**
     * The boxed default may itself be null, so this can return null; a present value is boxed from
     * getLong.
     */
    public Long getLongOrDefault(int columnIndex, Long defaultValue){
        return columnIndex != -1 && !this.cursor.isNull(columnIndex) ? this.cursor.getLong(columnIndex) : defaultValue;
    }

    @Nullable
    public String getStringOrNullByName(String columnName) {
        int column = this.cursor.getColumnIndex(columnName);
        return this.getStringOrNull(column);
    }

    public String getStringOrDefaultByName(String columnName, String defaultValue) {
        int column = this.cursor.getColumnIndex(columnName);
        return this.getStringOrDefault(column, defaultValue);
    }

    /**
     * This getter does not check for -1 or NULL, and only a stored integer 1 maps to true, so 0
     * and 2 both give false.
     */
    public boolean getBoolean(int columnIndex) {
        return this.cursor.getInt(columnIndex) == 1;
    }

    /**
     * Example: a query without the named column gives index -1, so this returns 0.0.
     */
    public double getDoubleOrZeroByName(String columnName) {
        int column = this.cursor.getColumnIndex(columnName);
        return this.getDoubleOrZero(column);
    }

    @Override
    public Cursor getWrappedCursor() {
        return this.cursor;
    }

    public int getIntOrZeroByName(String columnName) {
        int column = this.cursor.getColumnIndex(columnName);
        return this.getIntOrZero(column);
    }

    public long getLongOrZeroByName(String columnName) {
        int column = this.cursor.getColumnIndex(columnName);
        return this.getLongOrZero(column);
    }

    public Long getLongOrDefaultByName(String columnName, Long defaultValue){
        int column = this.cursor.getColumnIndex(columnName);
        return this.getLongOrDefault(column,defaultValue);
    }

    public static NullSafeCursor wrap(@NonNull Cursor cursor) {
        return cursor instanceof NullSafeCursor ? (NullSafeCursor)cursor : new NullSafeCursor(cursor);
    }
}
