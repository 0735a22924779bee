package query;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.language.c_2;

import sql.QueryConvertible;

/**
 * Description: Defines a class that exposes its query.
 */
public interface Conditional<P extends Conditional> extends QueryConvertible {

    /**
     * Implementations must return a non-null query fragment for this condition.
     */
    @NonNull
    c_2 getQuery();
}
