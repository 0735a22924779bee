// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): SQLOperator.
package com.raizlabs.android.dbflow.sql.language;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A condition of a WHERE clause. It writes itself with ? placeholders and adds the values of
 * those placeholders to args, in order.
 */
public interface SQLOperator {
    void appendConditionToQuery(@NonNull StringBuilder queryBuilder, @NonNull List<String> args);
}
