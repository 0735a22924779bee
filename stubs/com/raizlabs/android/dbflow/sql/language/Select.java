// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): Select.
package com.raizlabs.android.dbflow.sql.language;

import androidx.annotation.NonNull;

/**
 * SELECT * or SELECT COUNT(*).
 */
public class Select {
    private final boolean count;

    Select(boolean count) {
        this.count = count;
    }

    @NonNull
    public <TModel> From<TModel> from(@NonNull Class<TModel> table) {
        return new From<>(count ? "SELECT COUNT(*)" : "SELECT *", table);
    }
}
