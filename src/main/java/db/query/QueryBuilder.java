/*
 * Collects listeners for an asynchronous select over a Queryable model. On execute it builds a
 * select from the model and those listeners and hands it to the inherited transaction runner. The
 * setters return this for chaining and must be called before execute, because the fields are read
 * only when execute builds the select.
 */
package db.query;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.BaseAsyncObject;
import select.Query;

public class QueryBuilder<TModel> extends BaseAsyncObject<QueryBuilder<TModel>> {
    private final Queryable<TModel> model;
    private Query.ChangeListener<TModel> loader;
    private Query.ListenerIgnored<TModel> callback;
    private Query.ErrorListener<TModel> listener;

    public QueryBuilder(@NonNull Queryable<TModel> model) {
        super(model.getModelClass());
        this.model = model;
    }

    public void execute() {
        executeTransaction(new Query.SelectBuilder<>(this.model)
                .listenerIgnored(this.callback)
                .changeListener(this.loader)
                .errorListener(this.listener)
                .build());
    }

    /**
     * Stores the change listener, which execute passes to changeListener.
     */
    public QueryBuilder<TModel> setCallback(@NonNull Query.ChangeListener<TModel> loader) {
        this.loader = loader;
        return this;
    }

    public QueryBuilder<TModel> setListener(@NonNull Query.ErrorListener<TModel> listener) {
        this.listener = listener;
        return this;
    }
}
