/*
 * Holds six fields of mixed primitive and string types, and each method assigns fixed values to a
 * different subset of them. The label, whenever it is set, takes the runtime class's simple name.
 * No method reads a field, and every method writes the same constants, so only which methods have
 * run decides which fields are set.
 */
package log.upload;

public class MixedFieldModel {

    private double ratio;

    private String label;

    private boolean flag;

    private int count;

    private char marker;

    private short code;


    /**
     * Sets every field except flag.
     */
    public void fillAllButFlag() {
        this.ratio = 1.0;
        this.marker = 's';
        this.label = this.getClass().getSimpleName();
        this.count = 1;
        this.code = 1;
    }

    /**
     * Leaves label, marker and code untouched.
     */
    public void fillNumericAndFlag() {
        this.ratio = 1.0;
        this.count = 1;
        this.flag = true;
    }

    public void fillMarkerAndFlag() {
        this.ratio = 1.0;
        this.marker = 's';
        this.label = this.getClass().getSimpleName();
        this.flag = true;
    }

    public void fillLabelAndCount() {
        this.ratio = 1.0;
        this.label = this.getClass().getSimpleName();
        this.count = 1;
        this.flag = true;
    }

    public void fillLabelAndCode() {
        this.label = this.getClass().getSimpleName();
        this.code = 1;
    }

    public void fillMarkerLabelFlag() {
        this.ratio = 1.0;
        this.marker = 's';
        this.label = this.getClass().getSimpleName();
        this.flag = true;
    }

    public void fillMarkerLabelCount() {
        this.ratio = 1.0;
        this.marker = 's';
        this.label = this.getClass().getSimpleName();
        this.count = 1;
    }
}
