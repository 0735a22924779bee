/*
 * Each public init method sets a fixed subset of five private fields: numbers get 1 (1L for the
 * long) and the text gets a fixed string. Fields a method doesn't touch keep their Java defaults
 * or earlier values.
 */
package app.router;

public class ByteRecord {
    private long longValue;
    private int intValue;
    private short shortValue;
    private byte byteValue;
    private String textValue;

    public void initShortByteText() {
        shortValue = 1;
        byteValue = 1;
        textValue = "adsfasfs";
    }

    public void initByte() {
        byteValue = 1;
    }

    /**
     * Sets byteValue as well as the int and the text, so it writes the same fields and values as
     * initIntByteText.
     */
    public void initIntText() {
        intValue = 1;
        byteValue = 1;
        textValue = "adsfasfs";
    }

    public void initShort() {
        shortValue = 1;
    }

    public void initShortAlt() {
        shortValue = 1;
    }

    public void initLongIntByteText() {
        intValue = 1;
        longValue = 1L;
        byteValue = 1;
        textValue = "adsfasfs";
    }

    public void initIntByteText() {
        intValue = 1;
        byteValue = 1;
        textValue = "adsfasfs";
    }
}
