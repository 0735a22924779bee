/*
 * Runs an action once after the given number of seconds using an RxJava timer whose emitted value
 * is ignored. The action runs in onComplete, on the timer's scheduler thread rather than the
 * caller's, and the subscription is not kept, so it cannot be cancelled.
 */
package app.analytics;

import app.file.DelayedAction;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DelayedCallback {
    public static void runAfterSeconds(int seconds, DelayedAction action) {
        Observable.timer(seconds, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onComplete() {
                if (null != action) action.run();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {

            }
        });
    }
}
