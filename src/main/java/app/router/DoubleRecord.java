/*
 * Each public init method sets one or two of three private fields to fixed values: 0.0F for the
 * float, 1.0 for the double, 1 for the short. Several methods write identical fields and values,
 * so they are interchangeable.
 */
package app.router;

public class DoubleRecord {
    /**
     * Stays 0.0 until one of the double-setting methods runs.
     */
    private double doubleValue;
    private float floatValue;
    private short shortValue;

    public void initFloat() {
        floatValue = 0.0F;
    }

    public void initShort() {
        shortValue = 1;
    }

    public void initFloatShort() {
        floatValue = 0.0F;
        shortValue = 1;
    }

    public void initDoubleShort() {
        doubleValue = 1.0;
        shortValue = 1;
    }

    public void initFloatShortAlt() {
        floatValue = 0.0F;
        shortValue = 1;
    }

    public void initDoubleShortAlt() {
        doubleValue = 1.0;
        shortValue = 1;
    }

    public void initDouble() {
        doubleValue = 1.0;
    }

    public void initDoubleShortNew() {
        doubleValue = 1.0;
        shortValue = 1;
    }
}
