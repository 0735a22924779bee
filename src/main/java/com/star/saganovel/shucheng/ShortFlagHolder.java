/*
 * Holds a short level field that resetLevel sets to 1.
 */
package com.star.saganovel.shucheng;

/**
 * 短整型标识的简单状态持有者
 */
public class ShortFlagHolder {
    private short level;
    public void resetLevel(){
        this.level = 1;
    }
}
