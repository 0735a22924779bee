/*
 * body stays null when the JSON has no body.
 */
package com.github.landerix.book;

/**
 * Gson model of one page of a chapter directory; code 0 means success.
 */
public class BookChapterPageBean {
    public int code;
    public BookChapterDirectory body;
}
