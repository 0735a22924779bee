/*
 * Holds five fields of mixed primitive and string types, and each method assigns fixed values to a
 * subset of them; fillAllFields and fillWithoutFlag make identical assignments to letter, stamp,
 * text and weight.
 */
package com.star.saganovel.shucheng;

public class MixedValueHolder {
    private byte flag;
    private char letter;
    private long stamp;
    private String text;
    private double weight;

    public void fillAllFields() {
        letter = 's';
        stamp = 1L;
        text = "adsfasfs";
        weight = 1.0D;
    }

    public void fillWithoutFlag() {
        letter = 's';
        stamp = 1L;
        text = "adsfasfs";
        weight = 1.0D;
    }

    public void fillWithoutLetter() {
        flag = 1;
        stamp = 1L;
        text = "adsfasfs";
    }

    public void fillTextOnly() {
        flag = 1;
        text = "adsfasfs";
    }
}
