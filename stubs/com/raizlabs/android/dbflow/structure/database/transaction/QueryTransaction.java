// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): QueryTransaction.
package com.raizlabs.android.dbflow.structure.database.transaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.List;

import app.database.DatabaseWrapper;

/**
 * Runs a query inside a transaction and hands its result to the callbacks on the main thread. A
 * query without callbacks (such as a DELETE) is just executed.
 */
public class QueryTransaction implements ITransaction {

    public interface QueryResultListCallback<TResult> {
        void onListQueryResult(QueryTransaction transaction, @NonNull List<TResult> tResult);
    }

    public interface QueryResultSingleCallback<TResult> {
        void onSingleQueryResult(QueryTransaction transaction, TResult tResult);
    }

    private final Where<?> query;
    private final QueryResultListCallback<?> listCallback;
    private final QueryResultSingleCallback<?> singleCallback;

    QueryTransaction(Builder<?> builder) {
        this.query = builder.query;
        this.listCallback = builder.listCallback;
        this.singleCallback = builder.singleCallback;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void execute(@NonNull DatabaseWrapper databaseWrapper) {
        if (listCallback == null && singleCallback == null) {
            query.execute(databaseWrapper);
            return;
        }
        if (listCallback != null) {
            List list = query.queryList(databaseWrapper);
            Transaction.getTransactionHandler().post(() -> ((QueryResultListCallback) listCallback).onListQueryResult(this, list));
        }
        if (singleCallback != null) {
            Object single = query.querySingle(databaseWrapper);
            Transaction.getTransactionHandler().post(() -> ((QueryResultSingleCallback) singleCallback).onSingleQueryResult(this, single));
        }
    }

    public static final class Builder<TResult> {
        final Where<TResult> query;
        QueryResultListCallback<TResult> listCallback;
        QueryResultSingleCallback<TResult> singleCallback;

        public Builder(@NonNull Where<TResult> query) {
            this.query = query;
        }

        @NonNull
        public Builder<TResult> queryListResult(@Nullable QueryResultListCallback<TResult> callback) {
            this.listCallback = callback;
            return this;
        }

        @NonNull
        public Builder<TResult> querySingleResult(@Nullable QueryResultSingleCallback<TResult> callback) {
            this.singleCallback = callback;
            return this;
        }

        @NonNull
        public QueryTransaction build() {
            return new QueryTransaction(this);
        }
    }
}
