/*
 * Generic interface over two type parameters that declares no methods.
 */
package function;

public interface ThrowingPairMarker<T1, T2> {
}
