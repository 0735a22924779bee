package ha

/**
 * Something that produces an R when run; ExecutableTask joins it with Task.
 */
interface Invocable<R>
