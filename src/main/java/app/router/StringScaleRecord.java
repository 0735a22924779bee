/*
 * Each public init method sets a subset of four private fields: className gets the runtime simple
 * class name, floatValue gets 0.0F, and intValue and shortValue get 1. Several methods write the
 * same fields and values.
 */
package app.router;

public class StringScaleRecord {
    private String className;
    private short shortValue;
    private float floatValue;
    private int intValue;

    public void initNameScaleMode() {
        // Uses getClass() rather than a literal, so a subclass instance records the subclass's
        // simple name.
        className = getClass().getSimpleName();
        floatValue = 0.0F;
        shortValue = 1;
    }

    public void initNameScaleIndex() {
        className = getClass().getSimpleName();
        floatValue = 0.0F;
        intValue = 1;
    }

    public void initNameIndex() {
        className = getClass().getSimpleName();
        intValue = 1;
    }

    public void initAll() {
        className = getClass().getSimpleName();
        floatValue = 0.0F;
        intValue = 1;
        shortValue = 1;
    }

    /**
     * Writes the same fields and values as initNameScaleMode.
     */
    public void initNameScaleModeAlt() {
        className = getClass().getSimpleName();
        floatValue = 0.0F;
        shortValue = 1;
    }

    public void initScaleIndex() {
        floatValue = 0.0F;
        intValue = 1;
    }

    public void initNameScale() {
        className = getClass().getSimpleName();
        floatValue = 0.0F;
    }

    /**
     * Writes the same fields and values as initAll.
     */
    public void initNameScaleIndexMode() {
        className = getClass().getSimpleName();
        floatValue = 0.0F;
        intValue = 1;
        shortValue = 1;
    }

    public void initScale() {
        floatValue = 0.0F;
    }
}
