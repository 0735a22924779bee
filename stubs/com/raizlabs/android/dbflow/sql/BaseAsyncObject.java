// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): BaseAsyncObject.
package com.raizlabs.android.dbflow.sql;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

/**
 * Base of the asynchronous wrappers: runs a transaction on the background queue of the table's
 * database.
 */
public class BaseAsyncObject<TAsync> {
    private final Class<?> table;

    public BaseAsyncObject(@NonNull Class<?> table) {
        this.table = table;
    }

    protected void executeTransaction(@NonNull ITransaction transaction) {
        // DBFlow also cancels the prior transaction and attaches callbacks; not here.
        FlowManager.getDatabaseForTable(table).beginTransactionAsync(transaction).build().execute();
    }
}
