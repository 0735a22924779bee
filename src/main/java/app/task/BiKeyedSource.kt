/*
 * Joins KeyedSource and ValueTask over the same value type V and adds no members.
 */
package app.task

interface BiKeyedSource<T, V> : KeyedSource<T, V>, ValueTask<V> {

}
