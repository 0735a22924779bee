/*
 * Opens the platform SQLite database described by a database definition and forwards its create,
 * upgrade, downgrade and open callbacks to a DbFlowDelegate, wrapping the raw database on each
 * call. When the definition enables backup, a second open helper on a file name chosen by
 * DbFlowDelegate is built and handed to the delegate; that helper's callbacks go to a
 * DbFlowCallbacks instead. Callers get a cached wrapper from getSqlDatabase, and its first call
 * runs the framework callbacks through getWritableDatabase.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

public class FlowOpenHelper extends SQLiteOpenHelper implements DatabaseHelper {

    /**
     * Wrapper handed to callers; it is rebuilt once the wrapped database reports it is closed.
     */
    private FrameworkSqlDatabase cachedDatabase;
    private DbFlowDelegate delegate;

    public FlowOpenHelper(@NonNull DatabaseDefinition databaseDefinition, @NonNull DatabaseHolder holder) {
        // A null file name makes the platform helper keep the database in memory, so in-memory
        // definitions create no file.
        super(FlowManager.getContext(), databaseDefinition.isInMemory() ? null : databaseDefinition.getDatabaseFileName(),
                null, databaseDefinition.getDatabaseVersion());

        DelegateOpenHelper delegateOpenHelper = null;
        // The backup helper exists only when the definition enables backup; otherwise the delegate
        // receives null.
        if (databaseDefinition.backupEnabled())
            delegateOpenHelper = new DelegateOpenHelper(FlowManager.getContext(), DbFlowDelegate.getDatabaseName(databaseDefinition),
                    databaseDefinition.getDatabaseVersion(), databaseDefinition);

        delegate = new DbFlowDelegate(holder, databaseDefinition, delegateOpenHelper);
    }

    @NonNull
    @Override
    public DatabaseWrapper getSqlDatabase() {
        // The isOpen check keeps a closed handle from being reused; getWritableDatabase then opens
        // it again and may fire the lifecycle callbacks.
        if (cachedDatabase == null || !cachedDatabase.getDatabase().isOpen()) {
            cachedDatabase = FrameworkSqlDatabase.wrap(getWritableDatabase());
        }

        return cachedDatabase;
    }

    @Override
    public void releaseResources() {
        // Cleanup is left to the delegate; the cached wrapper is not cleared here.
        delegate.releaseResources();
    }

    @Override
    public void onOpen(@NonNull SQLiteDatabase db) {
        delegate.onOpen(FrameworkSqlDatabase.wrap(db));
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        delegate.onCreate(FrameworkSqlDatabase.wrap(db));
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        delegate.onUpgrade(FrameworkSqlDatabase.wrap(db), oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        delegate.onDowngrade(FrameworkSqlDatabase.wrap(db), oldVersion, newVersion);
    }

    /**
     * Opens the backup file at the same version as the main database, with callbacks built from
     * the same definition.
     */
    private class DelegateOpenHelper extends SQLiteOpenHelper implements DatabaseHelper {
        private FrameworkSqlDatabase sqlDatabase;
        private final DbFlowCallbacks callbacks;

        public DelegateOpenHelper(Context context, String name, int version, DatabaseDefinition databaseConfig) {
            super(context, name, null, version);
            this.callbacks = new DbFlowCallbacks(databaseConfig);
        }

        @NonNull
        @Override
        public DatabaseWrapper getSqlDatabase() {
            // The wrapper is made once on first call and reused afterwards; that first
            // getWritableDatabase also fires this helper's create or upgrade callbacks.
            if (sqlDatabase == null) {
                sqlDatabase = FrameworkSqlDatabase.wrap(getWritableDatabase());
            }
            return sqlDatabase;
        }

        /**
         * Holds nothing of its own to release.
         */
        @Override
        public void releaseResources() {
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            callbacks.onCreate(FrameworkSqlDatabase.wrap(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callbacks.onUpgrade(FrameworkSqlDatabase.wrap(db), oldVersion, newVersion);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callbacks.onDowngrade(FrameworkSqlDatabase.wrap(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            callbacks.onOpen(FrameworkSqlDatabase.wrap(db));
        }
    }
}
