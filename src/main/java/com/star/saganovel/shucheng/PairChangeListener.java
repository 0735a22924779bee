/*
 * Callback interface that receives two ints, old and neo, on a change.
 */
package com.star.saganovel.shucheng;

/**
 * 变化监听器
 */
public interface PairChangeListener {
    void onPairChanged(int old, int neo);
}
