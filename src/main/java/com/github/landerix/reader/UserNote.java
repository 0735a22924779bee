/*
 * Plain holder for a note and its character range. areas starts as an empty list, never null, so
 * callers can add rects at once.
 */
package com.github.landerix.reader;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * A note the user wrote on a range of chapter characters [startElement, endElement); areas are
 * its underline rects on the current page.
 */
public class UserNote {
    public String note;
    public int startElement;
    public int endElement;
    public List<Rect> areas = new ArrayList<>();
}
