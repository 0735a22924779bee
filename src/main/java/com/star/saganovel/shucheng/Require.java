/*
 * Creates several holder objects and calls a fixed series of their methods in one method, keep.
 * Every object is local, and no result is stored or returned.
 */
package com.star.saganovel.shucheng;

import androidx.annotation.Keep;

@Keep
public class Require {
    /**
     * The holders share nothing here except the order in which their methods are called. Each
     * object is dropped when the method returns, so any lasting effect comes only from inside the
     * called methods.
     */
    public void keep() {
        ShortStringHolder mixedValueHolder = new ShortStringHolder();
        mixedValueHolder.resetName();
        mixedValueHolder.resetAll();

        ShortIntBitHolder mixedValueHolder2 = new ShortIntBitHolder();
        mixedValueHolder2.initValues();

        MixedValueHolder mixedValueHolder3 = new MixedValueHolder();
        mixedValueHolder3.fillTextOnly();
        mixedValueHolder3.fillWithoutLetter();
        mixedValueHolder3.fillAllFields();
        mixedValueHolder3.fillWithoutFlag();

        new ShortFlagHolder().resetLevel();

        FlagHolder mixedStateHolder = new FlagHolder();
        mixedStateHolder.onExit();
        mixedStateHolder.onEnter();
        mixedStateHolder.setLevelOne();
        mixedStateHolder.reset();
        mixedStateHolder.enable();
        mixedStateHolder.activate();
        mixedStateHolder.restore();

        MixedStateHolder mixedStateHolder4 = new MixedStateHolder();
        mixedStateHolder4.setTimestampAndLetter();
        mixedStateHolder4.setAllFields();
        mixedStateHolder4.setAllButFlag();
        mixedStateHolder4.setTimestampAndCount();
        mixedStateHolder4.setFlagAndRatio();
        mixedStateHolder4.setAllButLetter();
        mixedStateHolder4.setFlagTimestampCount();
        mixedStateHolder4.setFlagAndTimestamp();

        new EmptyStub().doNothing();
    }
}
