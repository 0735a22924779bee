package app.task

/**
 * Marker for tasks that carry a label (see LabeledTask).
 */
interface Named
