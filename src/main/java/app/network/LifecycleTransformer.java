/*
 * Applies the threading and lifetime policy for request streams: work runs on the io scheduler,
 * results arrive on the Android main thread, and the stream ends when the lifecycle subject emits.
 */
package app.network;

import androidx.lifecycle.Lifecycle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

public class LifecycleTransformer<T> implements ObservableTransformer<T, T> {
    private Subject<Lifecycle.Event> lifecycleSubject;

    public LifecycleTransformer(Subject<Lifecycle.Event> lifecycleSubject) {
        this.lifecycleSubject = lifecycleSubject;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        Observable<T> subscribeOn = upstream.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Any emitted event ends the stream, not only a particular one; with a null subject the
        // stream is only rescheduled.
        return lifecycleSubject != null ? subscribeOn.takeUntil(lifecycleSubject) : subscribeOn;
    }
}
