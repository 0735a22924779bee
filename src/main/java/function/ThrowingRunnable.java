/*
 * Runnable variant whose run may throw a checked Exception.
 */
package function;

public interface ThrowingRunnable
{
  void run() throws Exception;
}
