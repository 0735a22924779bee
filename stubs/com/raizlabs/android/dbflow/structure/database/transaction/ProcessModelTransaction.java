// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): ProcessModelTransaction.
package com.raizlabs.android.dbflow.structure.database.transaction;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.database.DatabaseWrapper;

/**
 * Applies one operation (such as BaseModel::insert) to each model of a list, in one transaction.
 */
public class ProcessModelTransaction<TModel> implements ITransaction {

    public interface ProcessModel<TModel> {
        void processModel(TModel model, DatabaseWrapper wrapper);
    }

    private final ProcessModel<TModel> processModel;
    private final List<TModel> models;

    ProcessModelTransaction(Builder<TModel> builder) {
        this.processModel = builder.processModel;
        this.models = new ArrayList<>(builder.models);
    }

    @Override
    public void execute(@NonNull DatabaseWrapper databaseWrapper) {
        for (TModel model : models) {
            processModel.processModel(model, databaseWrapper);
        }
    }

    public static final class Builder<TModel> {
        private final ProcessModel<TModel> processModel;
        private final List<TModel> models = new ArrayList<>();

        public Builder(@NonNull ProcessModel<TModel> processModel) {
            this.processModel = processModel;
        }

        @NonNull
        public Builder<TModel> addAll(@NonNull Collection<? extends TModel> models) {
            this.models.addAll(models);
            return this;
        }

        @NonNull
        public ProcessModelTransaction<TModel> build() {
            return new ProcessModelTransaction<>(this);
        }
    }
}
