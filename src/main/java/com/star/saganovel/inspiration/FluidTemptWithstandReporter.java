/*
 * Creates five telemetry objects and calls each listed method once with no arguments, dropping
 * every result. The @Keep annotation keeps this class, and its calls mark the telemetry classes
 * and methods as used by the shrinker. Each object is local to keep(), and the calls run in the
 * written order, such as report after init and lap before start.
 */
package com.star.saganovel.inspiration;

import androidx.annotation.Keep;

import telemetry.ActionLogger;
import telemetry.CrashReporter;
import telemetry.EventBuffer;
import telemetry.MetricCollector;
import telemetry.TimerTracker;

@Keep
public class FluidTemptWithstandReporter {
    public void keep(){
        // Nine log methods, each called once with no payload.
        ActionLogger actionLogger = new ActionLogger();
        actionLogger.logPause();
        actionLogger.logOpen();
        actionLogger.logError();
        actionLogger.logClick();
        actionLogger.logPlay();
        actionLogger.logScroll();
        actionLogger.logSearch();
        actionLogger.logShare();
        actionLogger.logClose();
        MetricCollector metricCollector = new MetricCollector();
        metricCollector.increment();
        metricCollector.collect();
        metricCollector.reset();
        metricCollector.record();
        metricCollector.flush();
        EventBuffer eventBuffer = new EventBuffer();
        eventBuffer.peek();
        eventBuffer.clear();
        eventBuffer.pop();
        eventBuffer.flush();
        eventBuffer.push();
        eventBuffer.trim();
        CrashReporter crashReporter = new CrashReporter();
        // setUser and disable come before init in this order.
        crashReporter.setUser();
        crashReporter.disable();
        crashReporter.attachLogs();
        crashReporter.enable();
        crashReporter.init();
        crashReporter.report();
        TimerTracker timerTracker = new TimerTracker();
        timerTracker.stop();
        timerTracker.reset();
        timerTracker.lap();
        timerTracker.start();
        timerTracker.resume();
        timerTracker.pause();
        // The elapsed result is dropped.
        timerTracker.elapsed();
    }
}
