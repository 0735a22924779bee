// Stand-in for ImmersionBar (com.gyf.immersionbar): which bars to hide.
package com.gyf.immersionbar;

/**
 * Only two values here; ImmersionBar also has values that hide just the status bar or just the
 * navigation bar.
 */
public enum BarHide {
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
