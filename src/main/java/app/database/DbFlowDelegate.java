/*
 * Subclass of the base callbacks that lets an optional holder see create, upgrade and open before
 * the base behaviour runs. It also keeps an optional backup helper, only so that it can release
 * it. Downgrade is not overridden, so the holder is never told of one.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * The callbacks of FlowOpenHelper: tells the holder first, then handles the tables. Keeps the
 * helper of the backup database when backups are enabled.
 */
public class DbFlowDelegate extends DbFlowCallbacks {
    /**
     * Prefix that marks the backup file name.
     */
    private static final String TEMP_DB_NAME = "temp-";

    @Nullable
    private final DatabaseHolder holder;
    @Nullable
    private final DatabaseHelper backupHelper;

    public DbFlowDelegate(@Nullable DatabaseHolder holder, @NonNull DatabaseDefinition databaseDefinition,
                          @Nullable DatabaseHelper backupHelper) {
        super(databaseDefinition);
        this.holder = holder;
        this.backupHelper = backupHelper;
    }

    /**
     * File name of the backup database.
     */
    @NonNull
    public static String getDatabaseName(@NonNull DatabaseDefinition databaseDefinition) {
        // Joins prefix, name and extension: a definition named "books" with extension ".db" gives
        // "temp-books.db".
        return TEMP_DB_NAME + databaseDefinition.getDatabaseName() + databaseDefinition.getDatabaseExtensionName();
    }

    @Override
    public void onCreate(@NonNull DatabaseWrapper database) {
        // The holder runs first, so it sees the database before the tables are created in it.
        if (holder != null) {
            holder.onCreate(database);
        }
        super.onCreate(database);
    }

    @Override
    public void onUpgrade(@NonNull DatabaseWrapper database, int oldVersion, int newVersion) {
        if (holder != null) {
            holder.onUpgrade(database, oldVersion, newVersion);
        }
        super.onUpgrade(database, oldVersion, newVersion);
    }

    @Override
    public void onOpen(@NonNull DatabaseWrapper database) {
        if (holder != null) {
            holder.onOpen(database);
        }
        super.onOpen(database);
    }

    public void releaseResources() {
        // Without a backup helper there is nothing to release; the main database is not touched.
        if (backupHelper != null) {
            backupHelper.releaseResources();
        }
    }
}
