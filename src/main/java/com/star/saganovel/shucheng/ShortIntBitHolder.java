/*
 * Holds a short, an int and a flag, which initValues sets to 1, 1 and true.
 */
package com.star.saganovel.shucheng;

public class ShortIntBitHolder {
    private short size;
    private int count;
    private boolean bit;

    public void initValues() {
        size = 1;
        count = 1;
        bit = true;
    }
}
