/*
 * Wraps a typed value together with its class and a size, and lets it be released through recycle.
 */
package resource;

import androidx.annotation.NonNull;

public interface Resource<Z> {

    /**
     * Returns the {@link java.lang.Class} of the enclosed resource.
     */
    @NonNull Class<Z> getResourceClass();

    /**
     * Returns a resource of type Z.
     */
    @NonNull Z get();

    int getSize();

    void recycle();
}
