/*
 * Zero-argument value task: a Supplier of V whose handle is both an ExecutableTask and a Supplier.
 */
package app.task

import java.util.function.Supplier

interface ValueSource<V> : ValueTask<V>, Supplier<V> {

    public override fun get(): V

    public fun getHandle(): ValueSourceHandle<V>;

    public interface ValueSourceHandle<V> : ExecutableTask<V>, Supplier<V> {

    }
}
