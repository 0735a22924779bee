package model;

import sql.QueryConvertible;

/**
 * A select whose rows are models of TModel; toQueryString gives its SQL.
 */
public interface ModelQuery<TModel> extends QueryConvertible {
}
