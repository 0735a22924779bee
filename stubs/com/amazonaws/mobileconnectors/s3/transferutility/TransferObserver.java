// Stand-in for the AWS SDK for Android (com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver): passes a transfer's updates to its listener on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TransferObserver {
    private final int id;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private TransferListener listener;
    private volatile TransferState state = TransferState.WAITING;

    TransferObserver(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public TransferState getState() {
        return state;
    }

    /** Updates that came before the listener was set are handed to it in order. */
    public void setTransferListener(TransferListener listener) {
        final List<Runnable> earlier;
        synchronized (this) {
            this.listener = listener;
            earlier = new ArrayList<>(pending);
            pending.clear();
        }
        if (!earlier.isEmpty()) {
            mainHandler.post(() -> {
                for (Runnable update : earlier) {
                    update.run();
                }
            });
        }
    }

    void stateChanged(TransferState newState) {
        state = newState;
        deliver(() -> listener.onStateChanged(id, newState));
    }

    void progressChanged(long bytesCurrent, long bytesTotal) {
        deliver(() -> listener.onProgressChanged(id, bytesCurrent, bytesTotal));
    }

    void error(Exception ex) {
        deliver(() -> listener.onError(id, ex));
    }

    private void deliver(Runnable update) {
        mainHandler.post(() -> {
            synchronized (this) {
                if (listener == null) {
                    pending.add(update);
                    return;
                }
            }
            update.run();
        });
    }
}
