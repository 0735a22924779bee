/*
 * Names a task's result type V and declares nothing beyond Task.
 */
package app.task

interface ValueTask<V> : Task<V> {


}
