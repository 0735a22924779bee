/*
 * Names the five page-turn styles; declaration order fixes each ordinal.
 */
package com.github.landerix.enumclz;

/**
 * How the reader turns pages. The ordinal is what analytics report.
 */
public enum PageAnimMode {
    SIMULATION,
    COVER,
    SLIDE,
    NONE,
    SCROLL
}
