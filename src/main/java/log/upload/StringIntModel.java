/*
 * Holds a string and an int, each set to a fixed value by its own setter.
 */
package log.upload;

public class StringIntModel {

    private String text;
    private int number;

    public void setText() {
        this.text = "adsfasfs";
    }

    public void setNumber() {
        this.number = 1;
    }
}
