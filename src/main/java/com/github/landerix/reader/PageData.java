/*
 * Carries one laid-out chapter page between layout and drawing: its lines and titles, its
 * character and paragraph bounds, and its PageType, which isHeadPage tests.
 */
package com.github.landerix.reader;

import com.github.landerix.database.table.BookChapter;
import com.github.landerix.enumclz.PageType;

import java.util.List;

/**
 * One page of a chapter: its lines (the first titleLines of them are the chapter title) and the
 * range of chapter characters [startElement, endElement) it shows.
 */
public class PageData {
    public int bookIndex;
    public int status;
    public PageType pageType;
    public BookChapter bookChapter;
    public List<LineInfo> lines;
    public int titleLines;
    public String bookTitle;
    public String chapterTitle;
    public int startElement;
    public int endElement;
    public int startParaId;
    public int endParaId;

    /**
     * A null page yields false instead of an exception, so callers need no null check of their
     * own.
     */
    public static boolean isHeadPage(PageData data) {
        return data != null && data.pageType == PageType.HEAD_PAGE;
    }
}
