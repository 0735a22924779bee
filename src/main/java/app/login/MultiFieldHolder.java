/*
 * Writes fixed values into several private fields, with each init method setting a different
 * subset. Three of them record the runtime simple class name, which for a subclass is the
 * subclass's own name.
 */
package app.login;

public class MultiFieldHolder {
    private String label;
    private long count;
    private byte flag;
    private String className;
    private double amount;
    private float ratio;

    public void initFirst() {
        flag = 0x01;
        className = getClass().getSimpleName();
        amount = 1.0;
    }

    public void initSecond() {
        label = "adsfasfs";
        className = getClass().getSimpleName();
    }

    public void initThird() {
        label = "adsfasfs";
        count = 1L;
        className = getClass().getSimpleName();
        amount = 1.0;
    }

    public void initFourth() {
        label = "adsfasfs";
        count = 1L;
        flag = 0x01;
        ratio = 0f;
    }
}
