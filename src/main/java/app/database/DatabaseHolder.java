/*
 * Hook interface for DbFlowDelegate. Its methods receive the database before table creation runs
 * on create and upgrade.
 */
package app.database;

import androidx.annotation.NonNull;

/**
 * Listener that FlowOpenHelper passes to its DbFlowDelegate: told when the database is opened,
 * created or upgraded, before the tables are handled.
 */
public interface DatabaseHolder {
    void onOpen(@NonNull DatabaseWrapper database);

    void onCreate(@NonNull DatabaseWrapper database);

    void onUpgrade(@NonNull DatabaseWrapper database, int oldVersion, int newVersion);
}
