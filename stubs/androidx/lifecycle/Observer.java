// Stand-in for AndroidX Lifecycle (lifecycle-livedata-core): Observer.
package androidx.lifecycle;

/** Receives the values of a LiveData. */
public interface Observer<T> {
    void onChanged(T value);
}
