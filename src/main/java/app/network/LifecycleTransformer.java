package app.network;

import androidx.lifecycle.Lifecycle;

import r9.k_2;

/**
 * Applies a fixed thread setup to any stream and, when given, binds it to a lifecycle subject.
 */
public class LifecycleTransformer<T> implements k_2<T, T> {
    private io.reactivex.subjects.a_2<Lifecycle.Event> lifecycleSubject;

    public LifecycleTransformer(io.reactivex.subjects.a_2<Lifecycle.Event> lifecycleSubject) {
        this.lifecycleSubject = lifecycleSubject;
    }

    @Override
    public r9.j<T> a(r9.g_2<T> upstream) {
        r9.g_2<T> subscribeOn = upstream.F(da.a_2.b()).K(da.a_2.b()).y(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // With a null subject the stream is returned without lifecycle binding.
        return lifecycleSubject != null ? subscribeOn.G(lifecycleSubject) : subscribeOn;
    }
}
