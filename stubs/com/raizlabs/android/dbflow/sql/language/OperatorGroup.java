// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): OperatorGroup.
package com.raizlabs.android.dbflow.sql.language;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined with AND / OR, written in parentheses.
 */
public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    protected OperatorGroup() {
    }

    @NonNull
    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    @NonNull
    public static OperatorGroup clause(@NonNull SQLOperator... conditions) {
        OperatorGroup group = new OperatorGroup();
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
        return group;
    }

    @NonNull
    public OperatorGroup and(@NonNull SQLOperator condition) {
        return add("AND", condition);
    }

    @NonNull
    public OperatorGroup or(@NonNull SQLOperator condition) {
        return add("OR", condition);
    }

    private OperatorGroup add(String separator, SQLOperator condition) {
        conditions.add(condition);
        separators.add(separator);
        return this;
    }

    public int size() {
        return conditions.size();
    }

    @Override
    public void appendConditionToQuery(@NonNull StringBuilder queryBuilder, @NonNull List<String> args) {
        if (conditions.isEmpty()) {
            queryBuilder.append("1");
            return;
        }
        queryBuilder.append('(');
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                queryBuilder.append(' ').append(separators.get(i)).append(' ');
            }
            conditions.get(i).appendConditionToQuery(queryBuilder, args);
        }
        queryBuilder.append(')');
    }
}
