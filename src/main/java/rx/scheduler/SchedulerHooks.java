/*
 * Creates or wraps RxJava schedulers, passing them through an optional static hook function when
 * one is installed and otherwise using the callable's result or the scheduler directly. Each hook
 * is read once into a local, so a concurrent change to the volatile field cannot come between the
 * null check and the call. Any throwable from a callable or hook is rethrown through
 * Exceptions.propagate, which passes unchecked ones on and wraps checked ones in a
 * RuntimeException.
 */
package rx.scheduler;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

import io.reactivex.functions.Function;

import io.reactivex.exceptions.Exceptions;

public final class SchedulerHooks {

    private static volatile Function<Callable<Scheduler>, Scheduler> callableHandler;
    private static volatile Function<Scheduler, Scheduler> schedulerHandler;

    static Scheduler applyCallableHook(Function<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> callable) {
        Scheduler result = applyHook(handler, callable);
        // A hook that returns null fails here with a NullPointerException instead of handing null
        // to callers.
        Objects.requireNonNull(result, "Scheduler Callable returned null");
        return result;
    }

    static Scheduler callCallable(Callable<Scheduler> callable) {
        try {
            Scheduler result = callable.call();
            Objects.requireNonNull(result, "Scheduler Callable returned null");
            return result;
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
    }

    static <T, R> R applyHook(Function<T, R> function, T obj) {
        try {
            return function.apply(obj);
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
    }

    public static Scheduler createScheduler(Callable<Scheduler> callable) {
        // A null callable fails at once, before any hook sees it.
        Objects.requireNonNull(callable, "scheduler == null");
        Function<Callable<Scheduler>, Scheduler> function = callableHandler;
        if (function == null) {
            return callCallable(callable);
        }
        return applyCallableHook(function, callable);
    }

    public static Scheduler wrapScheduler(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        Function<Scheduler, Scheduler> function = schedulerHandler;
        return function == null ? scheduler : applyHook(function, scheduler);
    }

}
