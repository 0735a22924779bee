/*
 * Holds a short and a flag; initDefaults and applyDefaults both set them to 1 and true.
 */
package app.state;

public class ShortBoolState {

    private short stateShort;
    private boolean stateFlag;

    public void initDefaults() {
        stateShort = 1;
        stateFlag = true;
    }

    public void applyDefaults() {
        stateShort = 1;
        stateFlag = true;
    }

    public void enableFlag() {
        stateFlag = true;
    }
}
