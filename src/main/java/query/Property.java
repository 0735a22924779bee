package query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.sql.language.c_2;

import condition.ConditionOperator;
import sql.QueryConvertible;

/**
 * Description: Represents a column in a SQLite property
 */
public class Property<T> implements Conditional<Property<T>>, QueryConvertible {

    /**
     * Use in all instances to find that all are selected
     */
    public static final Property<String> ALL = new Property<>(null,
            c_2.g("*").i());

    /**
     * Represents the {@code ?} placeholder.
     */
    public static final Property<?> PLACEHOLDER = new Property<>(null,
            c_2.g("?").i());

    @Nullable
    final Class<?> modelClass;

    protected c_2 query;


    /**
     * The query is taken as given; modelClass may be null, as for ALL and PLACEHOLDER.
     */
    public Property(@Nullable Class<?> modelClass, @NonNull c_2 query) {
        this.modelClass = modelClass;
        this.query = query;
    }

    /**
     * A null column name leaves query unset, so getQuery and every condition builder would then
     * operate on null.
     */
    public Property(@Nullable Class<?> table, @Nullable String columnName) {
        this.modelClass = table;
        if (columnName != null) {
            query = new c_2.b_2(columnName).i();
        }
    }


    /**
     * @return An equality condition on this column and another object.
     */
    @NonNull
    public ConditionOperator<T> eq(@Nullable T obj) {
        return startOperation().eq(obj);
    }

    /**
     * Renders the column's query text through the query object.
     */
    @Override
    public String toQueryString() {
        return getQuery().c();
    }

    /**
     * Every condition starts from a fresh operator over this column's query, so builders never
     * share state between calls.
     */
    @NonNull
    protected ConditionOperator<T> startOperation() {
        return ConditionOperator.of(getQuery());
    }


    /**
     * @return A non-equality conditionto another object
     */
    @NonNull
    public ConditionOperator<T> isNot(@Nullable T obj) {
        // Builds a not-equal condition; the argument may be null and is passed on unchanged.
        return startOperation().notEq(obj);
    }


    /**
     * @return A condition that requires this column to be null.
     */
    @NonNull
    public ConditionOperator isNull() {
        return startOperation().isNull();
    }


    /**
     * @return A greater-than comparison to another object.
     */
    @NonNull
    public ConditionOperator<T> greaterThan(@NonNull T obj) {
        // The argument is marked non-null here, unlike eq, isNot and lessThan.
        return startOperation().greaterThan(obj);
    }

    @Override
    @NonNull
    public c_2 getQuery() {
        return query;
    }


    /**
     * @return A less-than comparison to another object.
     */
    @NonNull
    public ConditionOperator<T> lessThan(@Nullable T obj) {
        return startOperation().lessThan(obj);
    }

    /**
     * Delegates to the query object's own toString, which may differ from toQueryString.
     */
    @Override
    public String toString() {
        return getQuery().toString();
    }

}
