// Stand-in for AndroidX RecyclerView (androidx.recyclerview): SimpleItemAnimator.
package androidx.recyclerview.widget;

/** An item animator that can be told not to animate item changes. */
public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {

    /**
     * Only stored here; unlike AndroidX, no canReuseUpdatedViewHolder reads it.
     */
    boolean mSupportsChangeAnimations = true;

    public boolean getSupportsChangeAnimations() {
        return mSupportsChangeAnimations;
    }

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        mSupportsChangeAnimations = supportsChangeAnimations;
    }
}
