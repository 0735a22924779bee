package app.task

import java.util.function.Function

interface KeyedSource<T, V> : Function<T, V>, ValueTask<V> {

    public fun get(p: T): V


    public fun getHandle(): KeyedSourceHandle<T, V>


    /**
     * The handle offers the keyed lookup through ExecutableTask and Function.
     */
    public interface KeyedSourceHandle<T, V> : ExecutableTask<V>, Function<T, V>

}
