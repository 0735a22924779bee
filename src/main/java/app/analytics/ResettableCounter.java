package app.analytics;

/**
 * Holds a counter with a few companion fields that the methods set back to fixed starting values;
 * resetAll and reinitialize do exactly the same thing.
 */
public class ResettableCounter {

    private int count;
    private String className;
    private boolean flag;
    private double ratio;

    /**
     * 将计数设为1、标记设为true、比例设为1.0，并记录自身类名
     */
    public void resetAll() {
        this.count = 1;
        this.className = getClass().getSimpleName();
        this.flag = true;
        this.ratio = 1.0;
    }

    /**
     * 重置计数为1
     */
    public void resetCount() {
        this.count = 1;
    }

    /**
     * 将计数设为1、标记设为true、比例设为1.0，并记录自身类名
     */
    public void reinitialize() {
        this.count = 1;
        this.className = getClass().getSimpleName();
        this.flag = true;
        this.ratio = 1.0;
    }

    public void increment() {
        this.count++;
    }

    public void decrement() {
        this.count--;
    }

    /**
     * Sets count to 0, unlike resetCount, which sets it to 1, and leaves the other fields
     * untouched.
     */
    public void reset() {
        this.count = 0;
    }
}
