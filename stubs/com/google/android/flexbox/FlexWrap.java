// Stand-in for Google FlexboxLayout (com.google.android.flexbox): FlexWrap.
package com.google.android.flexbox;

/** Whether items wrap onto new lines. */
public @interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
    int WRAP_REVERSE = 2;
}
