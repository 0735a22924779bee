/*
 * Two-argument function whose apply may throw any checked Exception.
 */
package function;

public interface ThrowingBiFunction<T1, T2, R> {

/** R ： return */
  /**
   * Gets the result of this function.
   * 产生一个结果
   * @return the result of this function
   */
  R apply(T1 t1, T2 t2) throws Exception;
}
