/*
 * Adds to Named a getLabel method whose result may be null.
 */
package app.task

interface LabeledTask<T> : Named {
    fun getLabel(): String?
}
