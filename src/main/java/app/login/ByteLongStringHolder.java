/*
 * Writes fixed values into a byte, a long and a String field. setAll writes all three, the other
 * setters write one each, and doNothing writes none.
 */
package app.login;

public class ByteLongStringHolder {
    private byte flag;
    private long count;
    private String label;

    public void doNothing() {
    }

    public void setLabel() {
        label = "adsfasfs";
    }

    public void setAll() {
        flag = 0x01;
        count = 1L;
        label = "adsfasfs";
    }

    public void setCount() {
        count = 1L;
    }
}
