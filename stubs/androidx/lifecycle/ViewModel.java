// Stand-in for AndroidX Lifecycle (lifecycle-viewmodel): ViewModel.
package androidx.lifecycle;

/** Holds screen data beyond one view; cleared when its store is cleared. */
public abstract class ViewModel {

    private volatile boolean cleared;

    protected void onCleared() {
    }

    /**
     * Only onCleared runs here; the library's clear also closes the Closeable objects attached to
     * the ViewModel.
     */
    final void clear() {
        cleared = true;
        onCleared();
    }
}
