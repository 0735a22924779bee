/*
 * Holds a count, a letter and a scale, each written only with a constant. Several methods write
 * the same subset: initCountScale and resetCountScale have identical bodies. noop changes nothing.
 */
package app.state;

public class ShortCharFloatState {

    private short count;
    private char letter;
    private float scale;

    public void initCountScale() {
        count = 1;
        scale = 0.0f;
    }

    public void initLetterScale() {
        letter = 's';
        scale = 0.0f;
    }

    public void initCountLetter() {
        count = 1;
        letter = 's';
    }

    public void resetCountScale() {
        count = 1;
        scale = 0.0f;
    }

    public void resetCount() {
        count = 1;
    }

    public void setLetter() {
        letter = 's';
    }

    public void resetScale() {
        scale = 0.0f;
    }

    public void noop() {

    }
}
