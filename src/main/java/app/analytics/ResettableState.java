package app.analytics;

/**
 * Keeps a few small values plus a dirty flag, with one saved copy of intValue and flag that save
 * writes and restore puts back.
 */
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

    public void resetByteAndInt(){
        this.byteValue = 1;
        this.intValue = 1;
    }
    public void resetByteAndFlag(){
        this.byteValue = 1;
        this.flag = true;
    }

    private boolean dirty;
    private int savedIntValue;
    private boolean savedFlag;

    /**
     * Only intValue and flag are saved, so shortValue and byteValue are not brought back by
     * restore; both save and restore mark the state clean.
     */
    public void save() {
        this.savedIntValue = intValue;
        this.savedFlag = flag;
        this.dirty = false;
    }

    public void restore() {
        this.intValue = savedIntValue;
        this.flag = savedFlag;
        this.dirty = false;
    }

    /**
     * Zeroes every value and marks the state dirty until save, restore or markClean is called.
     */
    public void reset() {
        this.shortValue = 0;
        this.byteValue = 0;
        this.intValue = 0;
        this.flag = false;
        this.dirty = true;
    }

    public void markDirty() {
        this.dirty = true;
    }

    public void markClean() {
        this.dirty = false;
    }
}
