// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): InstanceAdapter.
package com.raizlabs.android.dbflow.structure;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * A RetrievalAdapter that can also create empty models.
 */
public abstract class InstanceAdapter<TModel> extends RetrievalAdapter<TModel> {

    public InstanceAdapter(@NonNull DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @NonNull
    public abstract TModel newInstance();
}
