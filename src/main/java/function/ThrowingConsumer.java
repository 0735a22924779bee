/*
 * One-argument consumer whose accept may throw a checked Exception.
 */
package function;

public interface ThrowingConsumer<T> {

  /**
   * Performs this operation on the given argument.
   * @param t the input argument
   * @throws if ecxception occur
   */
  void accept(T t) throws Exception;
}
