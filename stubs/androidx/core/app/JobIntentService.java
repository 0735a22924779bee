// Stand-in for AndroidX Core (androidx.core): JobIntentService, as a started service.
package androidx.core.app;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A service that handles each enqueued Intent in onHandleWork on a background thread, one at a time,
 * and stops itself when no work is left.
 */
public abstract class JobIntentService extends Service {

    private ExecutorService worker;
    private int pendingWork;

    public JobIntentService() {
    }

    public static void enqueueWork(@NonNull Context context, @NonNull Class<?> cls, int jobId, @NonNull Intent work) {
        enqueueWork(context, new ComponentName(context, cls), jobId, work);
    }

    /**
     * jobId is ignored and the work is started as a service, unlike AndroidX, which schedules it
     * as a job under that id from Android 8.
     */
    public static void enqueueWork(@NonNull Context context, @NonNull ComponentName component, int jobId,
                                   @NonNull Intent work) {
        if (work == null) throw new IllegalArgumentException("work must not be null");
        Intent intent = new Intent(work);
        intent.setComponent(component);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        worker = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(@Nullable final Intent intent, int flags, final int startId) {
        synchronized (this) {
            pendingWork++;
        }
        worker.execute(() -> {
            try {
                if (intent != null && !isStopped()) onHandleWork(intent);
            } finally {
                boolean done;
                synchronized (JobIntentService.this) {
                    done = --pendingWork == 0;
                }
                if (done) stopSelf(startId);
            }
        });
        return START_REDELIVER_INTENT;
    }

    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (worker != null) worker.shutdown();
    }

    protected abstract void onHandleWork(@NonNull Intent intent);

    public boolean isStopped() {
        return worker == null || worker.isShutdown();
    }

    public boolean onStopCurrentWork() {
        return true;
    }

    /**
     * Ignored here, unlike AndroidX.
     */
    public void setInterruptIfStopped(boolean interruptIfStopped) {
    }
}
