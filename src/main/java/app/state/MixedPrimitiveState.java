/*
 * Holds five private primitive fields that its methods set to fixed values: true, 1, 1.0 or 's'.
 * No method reads them or takes arguments, so every call only writes constants. initRatioCode and
 * resetRatioCode have identical bodies, and setCountRatioCode writes letter as well.
 */
package app.state;

public class MixedPrimitiveState {

    private boolean flag;
    private double ratio;
    private byte code;
    private char letter;
    private short count;

    public void initRatioCode() {
        ratio = 1.0;
        code = 1;
    }

    public void enableFlag() {
        flag = true;
    }

    public void enableFlagRatio() {
        flag = true;
        ratio = 1.0;
    }

    public void fillAll() {
        flag = true;
        count = 1;
        ratio = 1.0;
        code = 1;
        letter = 's';
    }

    public void resetRatioCode() {
        ratio = 1.0;
        code = 1;
    }

    public void enableFlagCodeLetter() {
        flag = true;
        code = 1;
        letter = 's';
    }

    public void setCountRatioCode() {
        count = 1;
        ratio = 1.0;
        code = 1;
        letter = 's';
    }
}
