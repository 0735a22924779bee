/*
 * Contract for models that supply both their query object and the model class that the query
 * builder needs.
 */
package db.query;

import androidx.annotation.NonNull;

import base.ModelBase;
import model.ModelQuery;

public interface Queryable<TModel> extends ModelBase {

    @NonNull
    ModelQuery<TModel> getQuery();

    @NonNull
    Class<TModel> getModelClass();
}
