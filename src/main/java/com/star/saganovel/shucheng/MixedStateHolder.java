/*
 * Holds five private fields, and each method writes fixed values to a different subset of them:
 * true for flag, 1 for timestamp and count, 's' for letter, 1.0 for ratio. No method reads a
 * field, so the methods differ only in which fields they set.
 */
package com.star.saganovel.shucheng;

public class MixedStateHolder {
    private boolean flag;
    private long timestamp;
    private int count;
    private char letter;
    private double ratio;

    public void setTimestampAndLetter(){
        this.timestamp = 1;
        this.letter = 's';
    }
    public void setAllButFlag(){
        this.timestamp = 1;
        this.ratio = 1.0d;
        this.letter = 's';
        this.count = 1;
    }
    /**
     * Sets flag, timestamp, letter and count; ratio is not assigned here.
     */
    public void setAllFields(){
        this.flag = true;
        this.timestamp = 1;
        this.letter = 's';
        this.count = 1;
    }
    public void setFlagTimestampCount(){
        this.flag = true;
        this.timestamp = 1;
        this.count = 1;
    }
    public void setFlagAndTimestamp(){
        this.flag = true;
        this.timestamp = 1;
    }
    public void setAllButLetter(){
        this.flag = true;
        this.timestamp = 1;
        this.ratio = 1.0d;
        this.count = 1;
    }
    public void setTimestampAndCount(){
        this.timestamp = 1;
        this.count = 1;
    }
    public void setFlagAndRatio(){
        this.flag = true;
        this.ratio = 1.0d;
    }
}
