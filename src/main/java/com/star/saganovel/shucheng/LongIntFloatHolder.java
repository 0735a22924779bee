/*
 * Holds a long, int and float; initAll sets all three, while initIdAndLevel leaves ratio
 * unchanged.
 */
package com.star.saganovel.shucheng;

public class LongIntFloatHolder {
    private long id;
    private int level;
    private float ratio;

    public void initAll() {
        id = 1L;
        level = 1;
        ratio = 0.0F;
    }

    public void initIdAndLevel() {
        id = 1L;
        level = 1;
    }

    public void doNothing() {
    }
}
