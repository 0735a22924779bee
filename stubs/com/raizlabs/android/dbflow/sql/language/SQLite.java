// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): SQLite (query builder entry point).
package com.raizlabs.android.dbflow.sql.language;

import androidx.annotation.NonNull;

/**
 * Starts SELECT and DELETE queries.
 */
public class SQLite {

    @NonNull
    public static Select select() {
        return new Select(false);
    }

    @NonNull
    public static Select selectCountOf() {
        return new Select(true);
    }

    @NonNull
    public static <TModel> From<TModel> delete(@NonNull Class<TModel> table) {
        return new From<>("DELETE", table);
    }
}
