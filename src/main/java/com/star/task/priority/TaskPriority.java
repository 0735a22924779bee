/*
 * Three levels declared in ascending order, so ordinal() grows with priority.
 */
package com.star.task.priority;

/**
 * Order in which queued background tasks run: a higher priority is taken first.
 */
public enum TaskPriority {
    LOW,
    NORMAL,
    HIGH
}
