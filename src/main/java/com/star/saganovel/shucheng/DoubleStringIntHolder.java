/*
 * Holds a double, a string and an int; initValues sets all three to fixed values.
 */
package com.star.saganovel.shucheng;

public class DoubleStringIntHolder {
    private double scale;
    private String label;
    private int count;

    public void initValues() {
        scale = 1.0D;
        label = "adsfasfs";
        count = 1;
    }
}
