/*
 * Two-argument value task: combine builds a V from a D and an E, and the handle is both an
 * ExecutableTask and a BiFunction.
 */
package app.task

import java.util.function.BiFunction

interface PairedSource<D, E, V> : BiFunction<D, E, V>, ValueTask<V> {


    public fun combine(d: D, e: E): V

    public fun getHandle(): PairedSourceHandle<D, E, V>

    public interface PairedSourceHandle<D, E, V> : ExecutableTask<V>, BiFunction<D, E, V> {

    }
}
