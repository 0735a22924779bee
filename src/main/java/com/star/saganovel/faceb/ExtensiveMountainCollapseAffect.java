/*
 * Builds a cache manager, a counter, a state holder, a config holder and two plain objects, and
 * calls each listed method once with no arguments. Results are discarded and every object is
 * local, so nothing outlives the call. With @Keep on the class, these direct references mark the
 * classes and methods as used for the shrinker.
 */
package com.star.saganovel.faceb;

import androidx.annotation.Keep;

import analytics.ConfigHolder;
import analytics.BaseMarker;
import analytics.CacheManager;
import analytics.LogSink;
import app.analytics.ResettableCounter;
import app.analytics.ResettableState;

@Keep
public class ExtensiveMountainCollapseAffect {
    public void keep(){
        CacheManager cacheManager = new CacheManager();
        // Calls take no arguments, so no key or value is supplied to put or get.
        cacheManager.put();
        cacheManager.evict();
        cacheManager.get();
        cacheManager.size();
        cacheManager.trim();
        cacheManager.clear();
        cacheManager.remove();
        ResettableCounter resettableCounter = new ResettableCounter();
        resettableCounter.increment();
        resettableCounter.reset();
        resettableCounter.decrement();
        ResettableState resettableState = new ResettableState();
        resettableState.save();
        resettableState.reset();
        resettableState.markClean();
        resettableState.restore();
        resettableState.markDirty();
        // Constructed only; no methods are called.
        new BaseMarker();
        ConfigHolder configHolder = new ConfigHolder();
        configHolder.clear();
        configHolder.apply();
        configHolder.reset();
        configHolder.refresh();
        configHolder.validate();
        configHolder.save();
        configHolder.load();
        new LogSink();
    }
}
