// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): DirectModelNotifier.
package com.raizlabs.android.dbflow.runtime;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the listeners of a table about saved, inserted, updated and deleted models, directly on
 * the thread that changed them.
 */
public final class DirectModelNotifier {
    private static final DirectModelNotifier INSTANCE = new DirectModelNotifier();

    private final Map<Class<?>, List<ModelChangedListener<?>>> listeners = new HashMap<>();

    private DirectModelNotifier() {
    }

    @NonNull
    public static DirectModelNotifier get() {
        return INSTANCE;
    }

    public interface ModelChangedListener<T> {
        void onModelChanged(@NonNull T model, @NonNull BaseModel.Action action);

        void onTableChanged(@Nullable Class<?> tableChanged, @NonNull BaseModel.Action action);
    }

    public <T> void registerForModelChanges(@NonNull Class<T> table, @NonNull ModelChangedListener<T> listener) {
        synchronized (listeners) {
            List<ModelChangedListener<?>> list = listeners.get(table);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(table, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public <T> void unregisterForModelChanges(@NonNull Class<T> table, @NonNull ModelChangedListener<T> listener) {
        synchronized (listeners) {
            List<ModelChangedListener<?>> list = listeners.get(table);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void notifyModelChanged(@NonNull T model, @NonNull BaseModel.Action action) {
        // Listeners are matched on the model's runtime class here; DBFlow's notifyModelChanged
        // also takes the model adapter and matches on its model class.
        for (ModelChangedListener<?> listener : listenersOf(model.getClass())) {
            ((ModelChangedListener<T>) listener).onModelChanged(model, action);
        }
    }

    public void notifyTableChanged(@NonNull Class<?> table, @NonNull BaseModel.Action action) {
        for (ModelChangedListener<?> listener : listenersOf(table)) {
            listener.onTableChanged(table, action);
        }
    }

    @NonNull
    private List<ModelChangedListener<?>> listenersOf(Class<?> table) {
        synchronized (listeners) {
            List<ModelChangedListener<?>> list = listeners.get(table);
            return list != null ? list : new CopyOnWriteArrayList<>();
        }
    }
}
