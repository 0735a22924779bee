/*
 * Creates a KeepTarget and a KeepHolder in keep() and calls a fixed sequence of their no-argument
 * methods without reading any return value; the class carries @Keep, and nothing in this file
 * calls keep().
 */
package com.star.saganovel;

import androidx.annotation.Keep;

import keep.KeepHolder;
import keep.KeepTarget;

@Keep //keep 整个类和其所有成员
public class PersonalityHumble {
    public void keep() {
        KeepTarget keepTarget = new KeepTarget();
        keepTarget.refresh();
        keepTarget.apply();
        keepTarget.prepare();
        KeepHolder keepHolder = new KeepHolder();
        keepHolder.apply();
        keepHolder.commit();
        keepHolder.clear();
        keepHolder.refresh();
        keepHolder.release();
        keepHolder.restore();
        keepHolder.prepare();
        keepHolder.update();
        keepHolder.reload();
    }
}
