// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): Where.
package com.raizlabs.android.dbflow.sql.language;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseStatement;
import app.database.DatabaseWrapper;
import app.database.NullSafeCursor;
import query.Conditional;

/**
 * The conditions, order and limit of a query, and the running of it. Values are passed to SQLite
 * as arguments, never written into the SQL text.
 */
public class Where<TModel> {
    private final From<TModel> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<String> orderBy = new ArrayList<>();

    Where(@NonNull From<TModel> from) {
        this.from = from;
    }

    @NonNull
    public Class<TModel> getTable() {
        return from.getTable();
    }

    @NonNull
    public Where<TModel> and(@NonNull SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    @NonNull
    public Where<TModel> or(@NonNull SQLOperator condition) {
        conditions.or(condition);
        return this;
    }

    @NonNull
    public Where<TModel> orderBy(@NonNull Conditional property, boolean ascending) {
        orderBy.add(property.getQuery().getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    /**
     * The SQL text; the values of its ? placeholders are added to args.
     */
    @NonNull
    public String getQuery(@NonNull List<String> args) {
        StringBuilder query = new StringBuilder(from.getStatement())
                .append(" FROM ")
                .append(getModelAdapter().getTableName());
        if (conditions.size() > 0) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        if (!orderBy.isEmpty()) {
            query.append(" ORDER BY ").append(String.join(",", orderBy));
        }
        return query.toString();
    }

    @NonNull
    public List<TModel> queryList() {
        return queryList(writableDatabase());
    }

    @NonNull
    public List<TModel> queryList(@NonNull DatabaseWrapper wrapper) {
        ModelAdapter<TModel> adapter = getModelAdapter();
        List<TModel> list = new ArrayList<>();
        try (NullSafeCursor cursor = query(wrapper)) {
            while (cursor.moveToNext()) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    @Nullable
    public TModel querySingle() {
        return querySingle(writableDatabase());
    }

    @Nullable
    public TModel querySingle(@NonNull DatabaseWrapper wrapper) {
        ModelAdapter<TModel> adapter = getModelAdapter();
        // DBFlow's Where adds LIMIT 1 before running a single-row query; this stub runs the full
        // query and reads only its first row.
        try (NullSafeCursor cursor = query(wrapper)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TModel model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        }
    }

    /**
     * The COUNT(*) of a count query; for any other select, the number of rows it gives.
     */
    public long count() {
        return count(writableDatabase());
    }

    public long count(@NonNull DatabaseWrapper wrapper) {
        try (NullSafeCursor cursor = query(wrapper)) {
            if (from.getStatement().startsWith("SELECT COUNT")) {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            }
            return cursor.getCount();
        }
    }

    public boolean hasData() {
        return hasData(writableDatabase());
    }

    public boolean hasData(@NonNull DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    public void execute() {
        execute(writableDatabase());
    }

    /**
     * Runs a DELETE (and tells the table's listeners), or runs a select and drops its rows.
     */
    public void execute(@NonNull DatabaseWrapper wrapper) {
        if (!from.getStatement().startsWith("DELETE")) {
            query(wrapper).close();
            return;
        }
        List<String> args = new ArrayList<>();
        DatabaseStatement statement = wrapper.compileStatement(getQuery(args));
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.bindString(i + 1, args.get(i));
            }
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
        getModelAdapter().getDatabaseDefinition().getModelNotifier()
                .notifyTableChanged(getTable(), BaseModel.Action.DELETE);
    }

    @NonNull
    public AsyncQuery<TModel> async() {
        return new AsyncQuery<>(this);
    }

    @NonNull
    private NullSafeCursor query(@NonNull DatabaseWrapper wrapper) {
        // DBFlow runs its SQL with the values already written in and no arguments; here the values
        // gathered by getQuery are passed as selection arguments.
        List<String> args = new ArrayList<>();
        String sql = getQuery(args);
        return wrapper.query(sql, args.toArray(new String[0]));
    }

    @NonNull
    private ModelAdapter<TModel> getModelAdapter() {
        return FlowManager.getModelAdapter(getTable());
    }

    @NonNull
    private DatabaseWrapper writableDatabase() {
        return FlowManager.getWritableDatabaseForTable(getTable());
    }
}
