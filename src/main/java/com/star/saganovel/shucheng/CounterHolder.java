/*
 * Keeps a running count and a copy of it that apply takes; refresh adds one only after bind, setup
 * zeroes both numbers but leaves bound as it was, and clear zeroes them and unbinds.
 */
package com.star.saganovel.shucheng;

/**
 * A counter that is set up, bound, applied and cleared; refresh counts up only while bound.
 */
public class CounterHolder {
    private int count;
    private boolean bound;
    private int applied;

    public void setup() {
        count = 0;
        applied = 0;
    }

    public void bind() {
        bound = true;
    }

    public void apply() {
        applied = count;
    }

    public void refresh() {
        if (bound) {
            count++;
        }
    }

    public void clear() {
        count = 0;
        applied = 0;
        bound = false;
    }
}
