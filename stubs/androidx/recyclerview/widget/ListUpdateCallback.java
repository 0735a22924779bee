// Stand-in for AndroidX RecyclerView (androidx.recyclerview): ListUpdateCallback.
package androidx.recyclerview.widget;

import androidx.annotation.Nullable;

/** Receives the updates a DiffUtil result dispatches. */
public interface ListUpdateCallback {
    void onInserted(int position, int count);

    void onRemoved(int position, int count);

    void onMoved(int fromPosition, int toPosition);

    void onChanged(int position, int count, @Nullable Object payload);
}
