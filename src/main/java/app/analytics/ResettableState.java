package app.analytics;

public class ResettableState {
    private short shortValue;
    private byte byteValue;
    private int intValue;
    private boolean flag;

    /**
     * 同时重置shortValue和byteValue为1，并设置flag为true
     */
    public void resetAll() {
        this.shortValue = 1;
        this.byteValue = 1;
        this.flag = true;
    }

    /**
     * 重置intValue为1
     */
    public void resetIntValue() {
        this.intValue = 1;
    }

    /**
     * 设置flag为true
     */
    public void setFlag() {
        this.flag = true;
    }

    /**
     * Leaves shortValue and the flag unchanged.
     */
    public void resetByteAndInt(){
        this.byteValue = 1;
        this.intValue = 1;
    }
    public void resetByteAndFlag(){
        this.byteValue = 1;
        this.flag = true;
    }
}
