// Stand-in for AndroidX WorkManager (androidx.work): Operation.
package androidx.work;

/** The outcome of a WorkManager call; here each call has taken effect when it returns. */
public interface Operation {
}
