package login;

/**
 * Sets five private fields to fixed values through two methods; nothing in it reads them.
 */
public class StateHolder {
    private long longValue;
    private short shortValue;
    private byte flagByte;
    private int intValue;
    private String className;

    /**
     * 初始化
     */
    public void initState() {
        this.className = getClass().getSimpleName();
        this.longValue = 1L;
        this.shortValue = 1;
        this.intValue = 1;
    }

    /**
     * Unlike initState, it sets flagByte and leaves intValue and className as they are.
     */
    public void resetState() {
        this.longValue = 1L;
        this.flagByte = 1;
        this.shortValue = 1;
    }
}
