// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): Operator.
package com.raizlabs.android.dbflow.sql.language;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A comparison of one column with a value. The value goes into the query as a ? argument;
 * booleans are stored as 1 and 0. A null value is written as NULL, so "= null" matches no row
 * (use isNull for that).
 */
public class Operator<T> implements SQLOperator {
    private final NameAlias nameAlias;
    private String operation = "";
    private Object value;
    private boolean isValueSet;

    Operator(@NonNull NameAlias nameAlias) {
        this.nameAlias = nameAlias;
    }

    @NonNull
    public static <T> Operator<T> op(@NonNull NameAlias column) {
        return new Operator<>(column);
    }

    @NonNull
    public Operator<T> eq(@Nullable T value) {
        return assign("=", value);
    }

    @NonNull
    public Operator<T> notEq(@Nullable T value) {
        return assign("!=", value);
    }

    @NonNull
    public Operator<T> greaterThan(@NonNull T value) {
        return assign(">", value);
    }

    @NonNull
    public Operator<T> lessThan(@Nullable T value) {
        return assign("<", value);
    }

    @NonNull
    public Operator<T> isNull() {
        operation = " IS NULL";
        isValueSet = false;
        return this;
    }

    private Operator<T> assign(String operation, Object value) {
        this.operation = operation;
        this.value = value;
        this.isValueSet = true;
        return this;
    }

    @Override
    public void appendConditionToQuery(@NonNull StringBuilder queryBuilder, @NonNull List<String> args) {
        // DBFlow writes the value into the SQL text as an escaped literal; this stub writes ? and
        // adds the value to args, so every runner of the query must bind args in order.
        queryBuilder.append(nameAlias.getQuery()).append(operation);
        if (!isValueSet) {
            return;
        }
        if (value == null) {
            queryBuilder.append("NULL");
        } else {
            queryBuilder.append('?');
            args.add(convertValueToString(value));
        }
    }

    @NonNull
    static String convertValueToString(@NonNull Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return String.valueOf(value);
    }
}
