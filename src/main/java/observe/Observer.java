/*
 * Callback contract for a stream: a subscription first, then items, then an error or completion.
 */
package observe;

public interface Observer<T> {

  void onSubscribe(Subscription s);

  void onNext(T t);

  void onError(Throwable t);

  void onComplete();

}
