// Stand-in for AndroidX Lifecycle (lifecycle-viewmodel): ViewModelStoreOwner.
package androidx.lifecycle;

import androidx.annotation.NonNull;

/** Something that owns a ViewModelStore (activities, fragments). */
public interface ViewModelStoreOwner {
    @NonNull
    ViewModelStore getViewModelStore();
}
