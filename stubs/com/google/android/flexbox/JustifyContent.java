// Stand-in for Google FlexboxLayout (com.google.android.flexbox): JustifyContent.
package com.google.android.flexbox;

/** How a line's free space is spread along it. */
public @interface JustifyContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int SPACE_BETWEEN = 3;
    int SPACE_AROUND = 4;
    int SPACE_EVENLY = 5;
}
