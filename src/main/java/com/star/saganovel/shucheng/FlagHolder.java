/*
 * Keeps an enabled flag and a level: restore, activate and reset each set both to true and 1,
 * enable and setLevelOne each set one of them, and onEnter and onExit do nothing.
 */
package com.star.saganovel.shucheng;

public class FlagHolder {
    private boolean enabled;
    private int level;
    public void restore() {
        this.enabled = true;
        this.level = 1;
    }
    public void activate() {
        this.enabled = true;
        this.level = 1;
    }
    public void reset() {
        this.enabled = true;
        this.level = 1;
    }
    public void enable() {
        this.enabled = true;
    }
    public void setLevelOne() {
        this.level = 1;
    }
    public void onEnter() {}
    public void onExit() {}
}
