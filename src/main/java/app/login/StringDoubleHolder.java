/*
 * All three methods set the rate to 1.0; setNameAndRate also stores the runtime simple class name.
 */
package app.login;

public class StringDoubleHolder {
    private String name;
    private double rate;

    public void setRate() {
        rate = 1.0;
    }

    public void setNameAndRate() {
        name = getClass().getSimpleName();
        rate = 1.0;
    }

    public void resetRate() {
        rate = 1.0;
    }
}
