/*
 * Creates one instance of each of several stats classes and calls each listed method on it once,
 * in the order written, then discards the objects. The @Keep annotation tells the Android shrinker
 * to keep this class, and the direct references in keep() mark the tracker classes and methods as
 * used. What each call does is decided by the tracker classes themselves.
 */
package com.star.saganovel.callback;

import androidx.annotation.Keep;

import stats.EventTracker;
import stats.PurchaseTracker;
import stats.ScreenTracker;
import stats.SessionTracker;
import stats.StatsReporter;
import stats.UserTracker;

@Keep
public class ResolutionResponsibilityTongueExpert {
    /**
     * No value is returned or stored, so the only effects are whatever the listed calls do.
     */
    public void keep(){
        ScreenTracker screenTracker = new ScreenTracker();
        screenTracker.trackExit();
        screenTracker.trackStay();
        screenTracker.trackEnter();
        EventTracker eventTracker = new EventTracker();
        eventTracker.trackScroll();
        eventTracker.trackShow();
        eventTracker.trackSearch();
        eventTracker.trackClick();
        eventTracker.trackComment();
        eventTracker.trackShare();
        eventTracker.trackFollow();
        eventTracker.trackLike();
        // Only constructed, with no methods called.
        new StatsReporter();
        SessionTracker sessionTracker = new SessionTracker();
        sessionTracker.refresh();
        sessionTracker.start();
        sessionTracker.expire();
        sessionTracker.pause();
        sessionTracker.stop();
        sessionTracker.restore();
        sessionTracker.resume();
        new UserTracker().identify();
        PurchaseTracker purchaseTracker = new PurchaseTracker();
        purchaseTracker.trackBegin();
        purchaseTracker.trackSuccess();
        purchaseTracker.trackCancel();
        purchaseTracker.trackFail();
    }
}
