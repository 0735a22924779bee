// Stand-in for AndroidX WorkManager (androidx.work): WorkRequest.
package androidx.work;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/** Which worker to run, with what input and tags, after what delay. */
public abstract class WorkRequest {

    private final UUID id;
    final Class<? extends ListenableWorker> workerClass;
    final Data inputData;
    private final Set<String> tags;
    final long initialDelayMillis;

    WorkRequest(Builder<?, ?> builder) {
        this.id = builder.id;
        this.workerClass = builder.workerClass;
        this.inputData = builder.inputData;
        this.tags = Collections.unmodifiableSet(new LinkedHashSet<>(builder.tags));
        this.initialDelayMillis = builder.initialDelayMillis;
    }

    @NonNull
    public UUID getId() {
        return id;
    }

    @NonNull
    public Set<String> getTags() {
        return tags;
    }

    /** Builds a WorkRequest. */
    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        /**
         * Fixed once per builder, so every request built from one builder shares this id; the
         * WorkManager builder picks a fresh random id after each build().
         */
        final UUID id = UUID.randomUUID();
        final Class<? extends ListenableWorker> workerClass;
        Data inputData = Data.EMPTY;
        final Set<String> tags = new LinkedHashSet<>();
        long initialDelayMillis;

        Builder(@NonNull Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
            tags.add(workerClass.getName());
        }

        @NonNull
        public final B addTag(@NonNull String tag) {
            tags.add(tag);
            return getThis();
        }

        @NonNull
        public final B setInputData(@NonNull Data inputData) {
            this.inputData = inputData;
            return getThis();
        }

        @NonNull
        public B setInitialDelay(long duration, @NonNull TimeUnit timeUnit) {
            initialDelayMillis = timeUnit.toMillis(duration);
            return getThis();
        }

        @NonNull
        public final W build() {
            return buildInternal();
        }

        @NonNull
        abstract W buildInternal();

        @NonNull
        abstract B getThis();
    }
}
