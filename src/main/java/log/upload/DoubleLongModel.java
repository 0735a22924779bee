/*
 * Holds a ratio and a total; its setters write the constants 1.0 and 1, and the remaining methods
 * change nothing.
 */
package log.upload;

public class DoubleLongModel {

    private double ratio;

    private long total;

    public void setRatio() {
        this.ratio = 1.0;
    }

    public void noopFirst() {
    }

    public void noopSecond() {
    }

    public void setRatioAndTotal() {
        this.ratio = 1.0;
        this.total = 1L;
    }

    public void noopThird() {
    }

    public void noopFourth() {
    }
}
