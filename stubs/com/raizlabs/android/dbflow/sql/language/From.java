// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): From.
package com.raizlabs.android.dbflow.sql.language;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * "SELECT ... FROM table" or "DELETE FROM table"; the query without conditions runs as the Where
 * with none.
 */
public class From<TModel> {
    private final String statement;
    private final Class<TModel> table;

    From(@NonNull String statement, @NonNull Class<TModel> table) {
        this.statement = statement;
        this.table = table;
    }

    @NonNull
    public Class<TModel> getTable() {
        return table;
    }

    @NonNull
    String getStatement() {
        return statement;
    }

    @NonNull
    public Where<TModel> where(@NonNull SQLOperator... conditions) {
        Where<TModel> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    @NonNull
    public List<TModel> queryList() {
        return where().queryList();
    }
}
