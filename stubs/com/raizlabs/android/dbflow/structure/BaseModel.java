// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): BaseModel.
package com.raizlabs.android.dbflow.structure;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;

import app.database.DatabaseWrapper;

/**
 * Base of the models: saves, updates, deletes and inserts itself through its ModelAdapter.
 */
public class BaseModel {

    public enum Action {
        SAVE,
        INSERT,
        UPDATE,
        DELETE,
        CHANGE
    }

    public boolean save() {
        return getModelAdapter().save(this);
    }

    public boolean update() {
        return getModelAdapter().update(this);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    public boolean exists() {
        return getModelAdapter().exists(this);
    }

    /**
     * @return the row id, or -1 when the insert failed.
     */
    public long insert(@NonNull DatabaseWrapper wrapper) {
        return getModelAdapter().insert(this, wrapper);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }
}
