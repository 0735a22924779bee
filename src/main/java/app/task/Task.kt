/*
 * Base task contract: execute takes any number of nullable arguments and returns an R, and getName
 * returns a name.
 */
package app.task

interface Task<R> {

    public fun execute(vararg param: Any?): R

    public fun getName(): String
}
