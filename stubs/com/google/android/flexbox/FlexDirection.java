// Stand-in for Google FlexboxLayout (com.google.android.flexbox): FlexDirection.
package com.google.android.flexbox;

/** The direction items are placed in. */
public @interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
    int COLUMN = 2;
    int COLUMN_REVERSE = 3;
}
