// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): AsyncQuery.
package com.raizlabs.android.dbflow.sql.queriable;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.BaseAsyncObject;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

/**
 * Runs a query on the database's background queue; its result callbacks are called on the main
 * thread.
 */
public class AsyncQuery<TModel> extends BaseAsyncObject<AsyncQuery<TModel>> {
    private final Where<TModel> query;
    private QueryTransaction.QueryResultListCallback<TModel> queryResultListCallback;
    private QueryTransaction.QueryResultSingleCallback<TModel> queryResultSingleCallback;

    public AsyncQuery(@NonNull Where<TModel> query) {
        super(query.getTable());
        this.query = query;
    }

    @NonNull
    public AsyncQuery<TModel> queryListResultCallback(@NonNull QueryTransaction.QueryResultListCallback<TModel> callback) {
        this.queryResultListCallback = callback;
        return this;
    }

    @NonNull
    public AsyncQuery<TModel> querySingleResultCallback(@NonNull QueryTransaction.QueryResultSingleCallback<TModel> callback) {
        this.queryResultSingleCallback = callback;
        return this;
    }

    public void execute() {
        executeTransaction(new QueryTransaction.Builder<>(query)
                .queryListResult(queryResultListCallback)
                .querySingleResult(queryResultSingleCallback)
                .build());
    }
}
