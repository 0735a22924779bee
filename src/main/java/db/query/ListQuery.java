/*
 * Maps every row of a query cursor to a new model instance and collects them in a list. queryList
 * goes through queryString, query, queryWithDefault and readCursorInto, and because those calls
 * dispatch to the overrides here, the list paths return a non-null list even when there is no
 * cursor.
 */
package db.query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseWrapper;
import app.database.NullSafeCursor;

public class ListQuery<TModel> extends BaseQuery<TModel, List<TModel>> {
    public ListQuery(@NonNull Class<TModel> modelClass) {
        super(modelClass);
    }

    @NonNull
    public List<TModel> queryList(String sql) {
        return super.queryString(sql);
    }

    @Override
    @NonNull
    public List<TModel> query(@NonNull DatabaseWrapper wrapper, String sql) {
        return super.query(wrapper, sql);
    }

    @NonNull
    public List<TModel> readCursorList(@Nullable NullSafeCursor cursor) {
        return super.readCursor(cursor);
    }

    @Override
    public @NonNull List<TModel> readCursorInto(@Nullable NullSafeCursor cursor, @Nullable List<TModel> list) {
        // A passed list is emptied before filling, so a default list given to queryWithDefault is
        // cleared rather than appended to; with a null cursor the result is that empty list.
        if (list == null) {
            list = new ArrayList<>();
        }else {
            list.clear();
        }

        return super.readCursorInto(cursor, list);
    }

    @Override
    @NonNull
    public List<TModel> convertCursor(@NonNull NullSafeCursor cursor, @Nullable List<TModel> list) {
        TModel model;
        if (list == null) {
            list = new ArrayList<>();
        }else {
            list.clear();
        }

        // On an empty cursor moveToFirst is false and the list stays empty; with three rows the
        // list holds three models in cursor order, each a fresh adapter instance.
        if (cursor.moveToFirst()) {
            do {
                model = this.getAdapter().newInstance();
                this.getAdapter().loadFromCursor(cursor, model);
                list.add(model);
            } while (cursor.moveToNext());
        }
        return list;
    }

    @Override
    public @NonNull List<TModel> queryWithDefault(@NonNull DatabaseWrapper wrapper, String sql, @Nullable List<TModel> list) {
        return super.queryWithDefault(wrapper, sql, list);
    }
}
