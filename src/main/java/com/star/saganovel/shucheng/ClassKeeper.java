/*
 * Constructs each holder and tracker type and calls a fixed list of their methods from one
 * androidx @Keep method, giving those classes and members a reference from a class that shrinking
 * retains. The calls run in the order written.
 */
package com.star.saganovel.shucheng;

import androidx.annotation.Keep;

@Keep
public class ClassKeeper {
    public void keep() {
        CounterHolder counterHolder = new CounterHolder();
        counterHolder.setup();
        counterHolder.bind();
        counterHolder.apply();
        counterHolder.refresh();
        counterHolder.clear();

        LongIntFloatHolder longIntFloatHolder = new LongIntFloatHolder();
        longIntFloatHolder.initIdAndLevel();
        longIntFloatHolder.initAll();
        longIntFloatHolder.doNothing();

        new EmptyHolder();

        StateTracker stateTracker = new StateTracker();
        stateTracker.pause();
        stateTracker.initCounter();
        stateTracker.resume();
        stateTracker.release();
        stateTracker.markCounter();
    }
}
