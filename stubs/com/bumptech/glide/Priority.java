// Stand-in for Glide 4 (com.github.bumptech.glide): request priorities.
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
