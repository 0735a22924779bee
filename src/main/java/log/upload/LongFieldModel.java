/*
 * Holds one long field that three of its methods set to 1; the other two do nothing.
 */
package log.upload;

public class LongFieldModel {

    private long timestamp;

    public void markTimestamp() {
        this.timestamp = 1L;
    }

    public void setTimestamp() {
        this.timestamp = 1L;
    }

    public void noopFirst() {
    }

    public void noopSecond() {
    }

    public void refreshTimestamp() {
        this.timestamp = 1L;
    }
}
