/*
 * Holds a mix of reference and primitive fields that the methods overwrite with constants, with no
 * getters and no arguments. label is the only value computed at run time.
 */
package app.state;

public class ObjectFieldState {

    private String text;
    private boolean flag;
    private short count;
    private char letter;
    private float ratio;
    private long timestamp;
    private double weight;
    private String label;

    public void fillSample() {
        text = "adsfasfs";
        count = 1;
        timestamp = 1;
        ratio = 0f;
        weight = 1;
    }

    public void markLabeled() {
        flag = true;
        // getClass() is the runtime class, so a subclass instance stores its own simple name here,
        // not "ObjectFieldState".
        label = getClass().getSimpleName();
        timestamp = 1;
        weight = 1;
    }

    public void fillDefaults() {
        letter = 's';
        flag = true;
        count = 1;
        ratio = 0f;
        weight = 1;
    }

    public void refreshLabel() {
        label = getClass().getSimpleName();
        ratio = 0f;
    }
}
