/*
 * Abstraction over a SQL database covering transactions, raw statements, compiled statements, the
 * schema version and queries whose results come back as NullSafeCursor.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface DatabaseWrapper {
    void beginTransaction();
    void execSQL(@NonNull String query);
    void setTransactionSuccessful();
    void endTransaction();

    @NonNull
    NullSafeCursor query(
            @NonNull String sql,
            @Nullable String[] selectionArgs);

    @NonNull
    DatabaseStatement compileStatement(@NonNull String sql);

    int getVersion();
}
