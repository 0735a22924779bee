// Stand-in for AndroidX WorkManager (androidx.work): WorkerParameters.
package androidx.work

import java.util.UUID

/** What WorkManager tells a worker it creates: the request's id, input and tags. */
class WorkerParameters internal constructor(
    val id: UUID,
    val inputData: Data,
    tags: Collection<String>,
    val runAttemptCount: Int
) {
    val tags: Set<String> = HashSet(tags)
}
