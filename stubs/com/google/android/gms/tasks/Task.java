// Stand-in for Google Play services (com.google.android.gms.tasks.Task): a task that is already complete.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    public abstract Exception getException();

    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;
}
