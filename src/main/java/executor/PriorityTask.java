/*
 * Orders tasks first by priority and then by a number taken at construction, so equal-priority
 * tasks come out in the order they were created.
 */
package executor;

import com.star.task.priority.TaskPriority;

/**
 * A task for PriorityExecutors: tasks of a higher priority run first, tasks of equal priority in
 * the order they were queued.
 */
public abstract class PriorityTask implements Runnable, Comparable<PriorityTask> {
    /**
     * Shared by every instance and guarded by the class lock, so two tasks never get the same
     * sequence.
     */
    private static long counter;

    private final TaskPriority priority;
    private final long sequence;

    public PriorityTask(TaskPriority priority) {
        // A null priority counts as NORMAL, so compareTo never meets a null priority.
        this.priority = priority == null ? TaskPriority.NORMAL : priority;
        synchronized (PriorityTask.class) {
            this.sequence = counter++;
        }
    }

    @Override
    public int compareTo(PriorityTask other) {
        // The arguments are swapped, so the priority that compares greater under TaskPriority's
        // compareTo sorts first. A tie falls to the lower sequence, which is the task created
        // earlier.
        int byPriority = other.priority.compareTo(priority);
        return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
    }
}
