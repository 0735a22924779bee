/*
 * A transaction step built by SelectBuilder. execute turns the Queryable's select into SQL once
 * and runs it once for each listener that is present, up to three times. Each result is then
 * posted through the transaction handler, in the order cursor, list, single row.
 */
package select;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

import app.database.DatabaseWrapper;
import app.database.NullSafeCursor;
import db.query.ListQuery;
import db.query.Queryable;
import db.query.SingleQuery;

/**
 * Runs the select of a Queryable inside a transaction and hands the result to the listeners on
 * the main thread: the cursor to the ListenerIgnored (which closes it), every row to the
 * ChangeListener, the first row to the ErrorListener. Listeners left null are skipped.
 */
public class Query<TModel> implements ITransaction {

    public interface ListenerIgnored<TModel> {
        void onQueryResult(@NonNull Query<TModel> query, @NonNull NullSafeCursor cursor);
    }

    public interface ChangeListener<TModel> {
        void onListQueryResult(@NonNull Query<TModel> query, @NonNull List<TModel> result);
    }

    public interface ErrorListener<TModel> {
        void onSingleQueryResult(@NonNull Query<TModel> query, @Nullable TModel result);
    }

    private final Queryable<TModel> queryable;
    private final ListenerIgnored<TModel> listenerIgnored;
    private final ChangeListener<TModel> changeListener;
    private final ErrorListener<TModel> errorListener;

    /**
     * Package-private, so instances come only from SelectBuilder.build, which passes in the
     * builder's current listeners.
     */
    Query(SelectBuilder<TModel> builder) {
        this.queryable = builder.queryable;
        this.listenerIgnored = builder.listenerIgnored;
        this.changeListener = builder.changeListener;
        this.errorListener = builder.errorListener;
    }

    @Override
    public void execute(@NonNull DatabaseWrapper databaseWrapper) {
        // Built once and shared by all three reads below.
        String sql = queryable.getQuery().toQueryString();
        if (listenerIgnored != null) {
            // The cursor stays open after execute returns, until the ListenerIgnored runs on the
            // handler thread.
            NullSafeCursor cursor = databaseWrapper.query(sql, null);
            Transaction.getTransactionHandler().post(() -> listenerIgnored.onQueryResult(this, cursor));
        }
        if (changeListener != null) {
            // Maps every row to a TModel using the Queryable's model class; the list is complete
            // before it is posted.
            List<TModel> result = new ListQuery<>(queryable.getModelClass()).query(databaseWrapper, sql);
            Transaction.getTransactionHandler().post(() -> changeListener.onListQueryResult(this, result));
        }
        if (errorListener != null) {
            // Runs the same SQL again and keeps only the first row, or null when there are no
            // rows.
            TModel result = new SingleQuery<>(queryable.getModelClass()).query(databaseWrapper, sql);
            Transaction.getTransactionHandler().post(() -> errorListener.onSingleQueryResult(this, result));
        }
    }

    /**
     * Collects the Queryable and any listeners; the fields are package-private so that the Query
     * constructor can read them.
     */
    public static class SelectBuilder<TModel> {
        final Queryable<TModel> queryable;
        ListenerIgnored<TModel> listenerIgnored;
        ChangeListener<TModel> changeListener;
        ErrorListener<TModel> errorListener;

        /**
         * The Queryable is fixed here; the listeners can be set in any order or left null.
         */
        public SelectBuilder(@NonNull Queryable<TModel> queryable) {
            this.queryable = queryable;
        }

        public SelectBuilder<TModel> listenerIgnored(@Nullable ListenerIgnored<TModel> listenerIgnored) {
            this.listenerIgnored = listenerIgnored;
            return this;
        }

        public SelectBuilder<TModel> changeListener(@Nullable ChangeListener<TModel> changeListener) {
            this.changeListener = changeListener;
            return this;
        }

        public SelectBuilder<TModel> errorListener(@Nullable ErrorListener<TModel> errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * Each build gives a new Query with the listeners set so far; setter calls made later
         * don't change it.
         */
        public Query<TModel> build() {
            return new Query<>(this);
        }
    }
}
