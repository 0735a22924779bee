// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): Transaction.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * An ITransaction bound to its database. execute() queues it on the database's background thread;
 * the success or error callback is then called on the main thread. Without an error callback a
 * failure is thrown on the background thread.
 */
public final class Transaction {
    private static Handler mainHandler;

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;
    private final Success successCallback;
    private final Error errorCallback;

    public interface Success {
        void onSuccess(@NonNull Transaction transaction);
    }

    public interface Error {
        void onError(@NonNull Transaction transaction, @NonNull Throwable error);
    }

    Transaction(Builder builder) {
        this.transaction = builder.transaction;
        this.databaseDefinition = builder.databaseDefinition;
        this.successCallback = builder.successCallback;
        this.errorCallback = builder.errorCallback;
    }

    public void execute() {
        databaseDefinition.getTransactionExecutor().execute(this::executeSync);
    }

    /**
     * Runs the transaction on the calling thread; the callbacks still go to the main thread.
     */
    public void executeSync() {
        try {
            databaseDefinition.executeTransaction(transaction);
        } catch (Throwable throwable) {
            if (errorCallback == null) {
                throw new RuntimeException("An exception occurred while executing a transaction", throwable);
            }
            getTransactionHandler().post(() -> errorCallback.onError(this, throwable));
            return;
        }
        if (successCallback != null) {
            getTransactionHandler().post(() -> successCallback.onSuccess(this));
        }
    }

    /**
     * The handler of the main thread, where the callbacks run.
     */
    @NonNull
    public static synchronized Handler getTransactionHandler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static final class Builder {
        final ITransaction transaction;
        final DatabaseDefinition databaseDefinition;
        Success successCallback;
        Error errorCallback;

        public Builder(@NonNull ITransaction transaction, @NonNull DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        @NonNull
        public Builder success(@Nullable Success successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        @NonNull
        public Builder error(@Nullable Error errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        @NonNull
        public Transaction build() {
            return new Transaction(this);
        }
    }
}
