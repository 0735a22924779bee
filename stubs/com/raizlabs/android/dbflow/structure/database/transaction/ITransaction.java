// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): ITransaction.
package com.raizlabs.android.dbflow.structure.database.transaction;

import androidx.annotation.NonNull;

import app.database.DatabaseWrapper;

/**
 * Work that runs inside one database transaction.
 */
public interface ITransaction {
    void execute(@NonNull DatabaseWrapper databaseWrapper);
}
