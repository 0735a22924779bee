/*
 * Its single keep() method creates eight holder objects from the app.login, signin and shucheng
 * packages and calls a fixed series of no-argument methods on each, one block per type. Each block
 * works on its own local instance, and no return value is read. The class carries @Keep.
 */
package com.star.saganovel.account.dengru;

import androidx.annotation.Keep;

import app.login.DoubleLongHolder;
import signin.EchoHolder;
import com.star.saganovel.shucheng.EmptyHolder;
import signin.ExtraHolder;
import app.login.FloatHolder;
import app.login.MultiFieldHolder;
import app.login.ByteLongStringHolder;
import app.login.StringDoubleHolder;

@Keep //keep 整个类和其所有成员
public class InterestingAdvocateImpact {

    /**
     * The calls within a block run in the written order on one fresh instance, e.g. updateBoth,
     * then resetBoth, then setAmount on the same DoubleLongHolder.
     */
    public void keep() {
        DoubleLongHolder doubleLongHolder = new DoubleLongHolder();
        doubleLongHolder.updateBoth();
        doubleLongHolder.resetBoth();
        doubleLongHolder.setAmount();

        ByteLongStringHolder primitiveHolder = new ByteLongStringHolder();
        primitiveHolder.setAll();
        primitiveHolder.setCount();
        primitiveHolder.doNothing();
        primitiveHolder.setLabel();

        ExtraHolder extraHolder = new ExtraHolder();
        extraHolder.refresh();
        extraHolder.restore();
        extraHolder.update();
        extraHolder.apply();
        extraHolder.commit();
        extraHolder.prepare();
        extraHolder.clear();

        // Only the constructor is invoked here; the instance is not kept in a variable.
        new EmptyHolder();

        FloatHolder floatHolder = new FloatHolder();
        floatHolder.resetValue();
        floatHolder.doNothing();

        StringDoubleHolder stringDoubleHolder = new StringDoubleHolder();
        stringDoubleHolder.setRate();
        stringDoubleHolder.resetRate();
        stringDoubleHolder.setNameAndRate();

        EchoHolder echoHolder = new EchoHolder();
        echoHolder.prepare();
        echoHolder.commit();
        echoHolder.clear();
        echoHolder.refresh();
        echoHolder.apply();
        echoHolder.update();

        MultiFieldHolder multiFieldHolder = new MultiFieldHolder();
        multiFieldHolder.initFirst();
        multiFieldHolder.initSecond();
        multiFieldHolder.initFourth();
        multiFieldHolder.initThird();
    }
}
