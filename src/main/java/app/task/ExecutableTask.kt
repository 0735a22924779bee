/*
 * Joins Task and Invocable for the result type R and adds no members.
 */
package app.task

import ha.Invocable

interface ExecutableTask<R> : Task<R>, Invocable<R> {
}
