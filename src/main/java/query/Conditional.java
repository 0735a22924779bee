package query;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

import sql.QueryConvertible;

/**
 * Description: Defines a class that exposes its query.
 */
public interface Conditional<P extends Conditional> extends QueryConvertible {

    /**
     * Implementations must return a non-null query fragment for this condition.
     */
    @NonNull
    NameAlias getQuery();
}
