/*
 * Adapter that forwards each DatabaseWrapper call to the wrapped platform database. It wraps the
 * returned cursor in NullSafeCursor and the compiled statement in DatabaseStatement. Instances
 * come only from wrap, which makes a new wrapper on every call.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * DatabaseWrapper over the platform SQLiteDatabase.
 */
public class FrameworkSqlDatabase implements DatabaseWrapper {
    private final SQLiteDatabase database;

    private FrameworkSqlDatabase(@NonNull SQLiteDatabase database) {
        this.database = database;
    }

    @NonNull
    public static FrameworkSqlDatabase wrap(@NonNull SQLiteDatabase database) {
        return new FrameworkSqlDatabase(database);
    }

    @NonNull
    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void beginTransaction() {
        // Transactions nest as the platform's do. Every beginTransaction needs a matching
        // endTransaction, and work commits only if setTransactionSuccessful ran first.
        database.beginTransaction();
    }

    @Override
    public void execSQL(@NonNull String query) {
        database.execSQL(query);
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @NonNull
    @Override
    public NullSafeCursor query(@NonNull String sql, @Nullable String[] selectionArgs) {
        // selectionArgs fill the ? placeholders in order; null means the SQL has none.
        return NullSafeCursor.wrap(database.rawQuery(sql, selectionArgs));
    }

    @NonNull
    @Override
    public DatabaseStatement compileStatement(@NonNull String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }

    @Override
    public int getVersion() {
        // The version is the user_version value SQLite keeps in the file.
        return database.getVersion();
    }
}
