/*
 * Constructs the deep-link handler, result, parser and router types and calls each listed method
 * once in source order, such as the handler's register, clear, dispatch and release. No object
 * outlives the call.
 */
package com.star.saganovel.shenlink;

import androidx.annotation.Keep;

import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkParser;
import app.deeplink.DeepLinkResult;
import app.deeplink.DeepLinkRouter;

@Keep
public class DeterminationAbnormalGraveCourse3 {
    public void keep() {
        DeepLinkHandler handler = new DeepLinkHandler();
        handler.registerHandlers();
        handler.clearHandlers();
        handler.dispatch();
        handler.release();
        new DeepLinkResult();
        new DeepLinkParser().parse();
        DeepLinkRouter router = new DeepLinkRouter();
        router.registerRoutes();
        router.unregisterRoutes();
        router.resolveRoute();
        router.handleRoute();
        router.clearRoutes();
        router.refreshRoutes();
    }
}
