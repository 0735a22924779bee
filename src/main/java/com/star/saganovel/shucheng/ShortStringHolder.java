/*
 * Holds a short and a string; resetName assigns only the name, resetAll also sets size to 1.
 */
package com.star.saganovel.shucheng;

public class ShortStringHolder {
    private short size;
    private String name;

    public void resetName() {
        name = "adsfasfs";
    }

    public void resetAll() {
        size = 1;
        name = "adsfasfs";
    }
}
