/*
 * Holds one float field that resetValue sets back to zero.
 */
package app.login;

public class FloatHolder {
    private float value;

    public void doNothing() {
    }

    public void resetValue() {
        value = 0f;
    }
}
