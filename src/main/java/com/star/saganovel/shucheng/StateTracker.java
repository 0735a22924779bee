/*
 * Holds one counter that initCounter and markCounter both set to 1; resume, pause and release do
 * nothing.
 */
package com.star.saganovel.shucheng;

public class StateTracker {
    private int counter;
    public void resume() {
    }
    public void pause() {
    }
    public void initCounter() {
        this.counter = 1;
    }
    public void markCounter() {
        this.counter = 1;
    }
    public void release() {}
}
