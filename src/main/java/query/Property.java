package query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

import com.raizlabs.android.dbflow.sql.language.Operator;
import sql.QueryConvertible;

/**
 * Description: Represents a column in a SQLite property
 */
public class Property<T> implements Conditional<Property<T>>, QueryConvertible {

    /**
     * Use in all instances to find that all are selected
     */
    public static final Property<String> ALL = new Property<>(null,
            NameAlias.rawBuilder("*").build());

    /**
     * Represents the {@code ?} placeholder.
     */
    public static final Property<?> PLACEHOLDER = new Property<>(null,
            NameAlias.rawBuilder("?").build());

    @Nullable
    final Class<?> modelClass;

    protected NameAlias query;


    /**
     * The query is taken as given; modelClass may be null, as for ALL and PLACEHOLDER.
     */
    public Property(@Nullable Class<?> modelClass, @NonNull NameAlias query) {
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
            query = new NameAlias.Builder(columnName).build();
        }
    }


    /**
     * @return An equality condition on this column and another object.
     */
    @NonNull
    public Operator<T> eq(@Nullable T obj) {
        return startOperation().eq(obj);
    }

    /**
     * Renders the column's query text through the query object.
     */
    @Override
    public String toQueryString() {
        return getQuery().getQuery();
    }

    /**
     * Every condition starts from a fresh operator over this column's query, so builders never
     * share state between calls.
     */
    @NonNull
    protected Operator<T> startOperation() {
        return Operator.op(getQuery());
    }


    /**
     * @return A non-equality conditionto another object
     */
    @NonNull
    public Operator<T> isNot(@Nullable T obj) {
        // Builds a not-equal condition; the argument may be null and is passed on unchanged.
        return startOperation().notEq(obj);
    }


    /**
     * @return A condition that requires this column to be null.
     */
    @NonNull
    public Operator isNull() {
        return startOperation().isNull();
    }


    /**
     * @return A greater-than comparison to another object.
     */
    @NonNull
    public Operator<T> greaterThan(@NonNull T obj) {
        // The argument is marked non-null here, unlike eq, isNot and lessThan.
        return startOperation().greaterThan(obj);
    }

    @Override
    @NonNull
    public NameAlias getQuery() {
        return query;
    }


    /**
     * @return A less-than comparison to another object.
     */
    @NonNull
    public Operator<T> lessThan(@Nullable T obj) {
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
