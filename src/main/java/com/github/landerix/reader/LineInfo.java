/*
 * Stores one laid-out line and, on construction, counts its leading blank characters. create
 * copies a line's layout data without sharing its mutable Rect or character list.
 */
package com.github.landerix.reader;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a laid-out page: its text, its character range in the chapter, its paragraph and
 * whether it starts or ends that paragraph. areaRect and content are filled when the line is
 * drawn.
 */
public class LineInfo {
    public String lineStr;
    public int paragphId;
    public int startIndex;
    public int endIndex;
    public boolean periodFirst;
    public boolean periodLast;
    // Number of leading white-space characters; the hit area starts after them.
    public int whiteSpaceOffset;
    public Rect areaRect = new Rect();
    public List<CharElement> content = new ArrayList<>();

    public LineInfo(String lineStr, int paragphId, int startIndex, int endIndex, boolean periodFirst, boolean periodLast) {
        this.lineStr = lineStr;
        this.paragphId = paragphId;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.periodFirst = periodFirst;
        this.periodLast = periodLast;
        int offset = 0;
        // isSpaceChar also catches no-break spaces, which isWhitespace skips. For "  abc" the
        // offset is 2, and a line of only blanks gets an offset equal to its length.
        while (offset < lineStr.length() && (Character.isWhitespace(lineStr.charAt(offset)) || Character.isSpaceChar(lineStr.charAt(offset)))) {
            offset++;
        }
        this.whiteSpaceOffset = offset;
    }

    public int getParagphId() {
        return paragphId;
    }

    /**
     * A copy with its own areaRect and an empty content list.
     */
    public static LineInfo create(LineInfo line) {
        // The constructor recomputes whiteSpaceOffset from lineStr. The next line copies the
        // source's value over, so a value changed after construction is kept.
        LineInfo copy = new LineInfo(line.lineStr, line.paragphId, line.startIndex, line.endIndex, line.periodFirst, line.periodLast);
        copy.whiteSpaceOffset = line.whiteSpaceOffset;
        // A new Rect, so resizing the copy's area leaves the original alone. content starts empty
        // from the field initialiser.
        copy.areaRect = new Rect(line.areaRect);
        return copy;
    }
}
