// Stand-in for Glide 4: one RequestManager per activity, bound to its lifecycle, and one for the
// application.
package com.bumptech.glide.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class RequestManagerRetriever {
    public interface RequestManagerFactory {
        @NonNull
        RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                             @NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context);
    }

    private static final RequestManagerTreeNode EMPTY_TREE = Collections::emptySet;

    private final RequestManagerFactory factory;
    private final Map<Activity, RequestManager> activityManagers = new HashMap<>();
    private RequestManager applicationManager;

    public RequestManagerRetriever(@Nullable RequestManagerFactory factory) {
        this.factory = factory != null ? factory : RequestManager::new;
    }

    @NonNull
    public RequestManager get(@NonNull Context context) {
        // Glide unwraps contexts only on the main thread, using the application manager elsewhere;
        // this stub unwraps on any thread.
        for (Context c = context; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) {
                return get((Activity) c);
            }
            if (c instanceof Application) {
                break;
            }
        }
        synchronized (this) {
            if (applicationManager == null) {
                Context app = context.getApplicationContext();
                applicationManager = factory.build(Glide.get(app), new Lifecycle() {
                    @Override
                    public void addListener(@NonNull LifecycleListener listener) {
                        listener.onStart();
                    }

                    @Override
                    public void removeListener(@NonNull LifecycleListener listener) {
                    }
                }, EMPTY_TREE, app);
            }
            return applicationManager;
        }
    }

    @NonNull
    public synchronized RequestManager get(@NonNull Activity activity) {
        // Glide gives the application manager when called off the main thread; this stub binds to
        // the activity from any thread.
        if (activity.isDestroyed()) {
            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        }
        RequestManager manager = activityManagers.get(activity);
        if (manager == null) {
            // The tree is always empty here; Glide's fragment-backed nodes list child fragments'
            // managers.
            manager = factory.build(Glide.get(activity), new ActivityLifecycle(activity), EMPTY_TREE, activity);
            activityManagers.put(activity, manager);
        }
        return manager;
    }

    /** Follows one activity: its stop pauses loads, its start resumes them, its end clears them. */
    private final class ActivityLifecycle implements Lifecycle, Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final Set<LifecycleListener> listeners = new CopyOnWriteArraySet<>();
        private boolean started = true;

        ActivityLifecycle(Activity activity) {
            this.activity = activity;
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }

        @Override
        public void addListener(@NonNull LifecycleListener listener) {
            listeners.add(listener);
            // Glide's lifecycle gives a listener added after destruction onDestroy; this stub has
            // no destroyed state.
            if (started) {
                listener.onStart();
            } else {
                listener.onStop();
            }
        }

        @Override
        public void removeListener(@NonNull LifecycleListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onActivityStarted(@NonNull Activity a) {
            if (a == activity) {
                started = true;
                for (LifecycleListener l : listeners) {
                    l.onStart();
                }
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity a) {
            if (a == activity) {
                started = false;
                for (LifecycleListener l : listeners) {
                    l.onStop();
                }
            }
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity a) {
            if (a == activity) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                synchronized (RequestManagerRetriever.this) {
                    activityManagers.remove(activity);
                }
                for (LifecycleListener l : listeners) {
                    l.onDestroy();
                }
            }
        }

        @Override
        public void onActivityCreated(@NonNull Activity a, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity a) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle outState) {
        }
    }
}
