/*
 * Creates one fixture object for each Java primitive type, byte through boolean, and calls each of
 * its listed accessor methods once, discarding every result. The @Keep annotation keeps this class
 * through shrinking, and because keep() refers to the fixture classes and methods they count as
 * used too. The calls run in the written order, which does not follow the types' value ranges, and
 * the fixture classes decide what each returns.
 */
package com.star.saganovel.const6;

import androidx.annotation.Keep;

import fixture.BooleanFixture;
import fixture.ByteFixture;
import fixture.DoubleFixture;
import fixture.FloatFixture;
import fixture.IntFixture;
import fixture.LongFixture;
import fixture.ShortFixture;

@Keep
public class StressDeliverBasic {
    public void keep(){
        // Each fixture is a fresh local object, so no state carries between calls on different
        // types.
        ByteFixture byteFixture = new ByteFixture();
        byteFixture.min();
        byteFixture.max();
        byteFixture.zero();
        ShortFixture shortFixture = new ShortFixture();
        shortFixture.min();
        shortFixture.one();
        shortFixture.zero();
        shortFixture.random();
        shortFixture.max();
        FloatFixture floatFixture = new FloatFixture();
        // Float and double also cover infinities and NaN, which the integer fixtures have no
        // equivalent for.
        floatFixture.positiveInfinity();
        floatFixture.nan();
        floatFixture.random();
        floatFixture.one();
        floatFixture.min();
        floatFixture.max();
        floatFixture.epsilon();
        floatFixture.negativeInfinity();
        floatFixture.zero();
        DoubleFixture doubleFixture = new DoubleFixture();
        doubleFixture.one();
        doubleFixture.zero();
        doubleFixture.min();
        doubleFixture.max();
        doubleFixture.random();
        doubleFixture.nan();
        IntFixture intFixture = new IntFixture();
        intFixture.min();
        intFixture.zero();
        intFixture.max();
        intFixture.one();
        intFixture.random();
        LongFixture longFixture = new LongFixture();
        longFixture.zero();
        longFixture.min();
        longFixture.max();
        longFixture.random();
        // Only the long fixture offers timestamp.
        longFixture.timestamp();
        longFixture.one();
        BooleanFixture booleanFixture = new BooleanFixture();
        booleanFixture.falseValue();
        booleanFixture.trueValue();
    }
}
