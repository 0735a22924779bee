/*
 * Gson fills it from one answer: chapters holds the page and chapter_count the book's full total.
 */
package com.github.landerix.book;

import com.github.landerix.database.table.BookChapter;

import java.util.List;

/**
 * Gson model of one page of a book's chapter list and the book's total chapter count.
 */
public class ChapterListBean {
    public List<BookChapter> chapters;
    public int chapter_count;
}
