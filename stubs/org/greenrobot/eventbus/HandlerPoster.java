// Stand-in for the Android part of greenrobot EventBus (an AAR): posts events to subscribers on a Looper.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

public class HandlerPoster implements Poster {
    private final EventBus eventBus;
    private final Handler handler;

    public HandlerPoster(EventBus eventBus, Looper looper) {
        this.eventBus = eventBus;
        this.handler = new Handler(looper);
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        // One Runnable per event; the library batches queued events instead.
        handler.post(() -> eventBus.invokeSubscriber(pendingPost));
    }
}
