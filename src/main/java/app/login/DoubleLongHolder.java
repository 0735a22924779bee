/*
 * Writes fixed values to a double and a long field. updateBoth and resetBoth assign identical
 * values, and setAmount assigns only the double.
 */
package app.login;

public class DoubleLongHolder {
    private double amount;
    private long count;

    public void updateBoth() {
        count = 1L;
        amount = 1.0;
    }

    public void setAmount() {
        amount = 1.0;
    }

    public void resetBoth() {
        count = 1L;
        amount = 1.0;
    }
}
