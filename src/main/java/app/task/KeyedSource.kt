package app.task

import oa.KeyedFunction

interface KeyedSource<T, V> : KeyedFunction<T, V>, ValueTask<V> {

    public fun get(p: T): V


    public fun getHandle(): KeyedSourceHandle<T, V>


    /**
     * The handle offers the keyed lookup through ExecutableTask and KeyedFunction.
     */
    public interface KeyedSourceHandle<T, V> : ExecutableTask<V>, KeyedFunction<T, V>

}
