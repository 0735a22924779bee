/*
 * Handle through which an observer requests n more items from its source.
 */
package observe;

public interface Subscription {

  void request(long n);

}
