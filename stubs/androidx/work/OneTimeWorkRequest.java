// Stand-in for AndroidX WorkManager (androidx.work): OneTimeWorkRequest.
package androidx.work;

import androidx.annotation.NonNull;

/** Work to run once. */
public final class OneTimeWorkRequest extends WorkRequest {

    OneTimeWorkRequest(Builder builder) {
        super(builder);
    }

    @NonNull
    public static OneTimeWorkRequest from(@NonNull Class<? extends ListenableWorker> workerClass) {
        return new Builder(workerClass).build();
    }

    /** Builds a OneTimeWorkRequest. */
    public static final class Builder extends WorkRequest.Builder<Builder, OneTimeWorkRequest> {
        public Builder(@NonNull Class<? extends ListenableWorker> workerClass) {
            super(workerClass);
        }

        @NonNull
        @Override
        OneTimeWorkRequest buildInternal() {
            return new OneTimeWorkRequest(this);
        }

        @NonNull
        @Override
        Builder getThis() {
            return this;
        }
    }
}
