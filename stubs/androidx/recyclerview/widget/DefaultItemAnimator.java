// Stand-in for AndroidX RecyclerView (androidx.recyclerview): DefaultItemAnimator.
package androidx.recyclerview.widget;

/** The RecyclerView's default animator; changes show at once. */
public class DefaultItemAnimator extends SimpleItemAnimator {
}
