/*
 * Filled by Gson: chapters holds the free chapters and count the book's total chapter count.
 */
package com.github.landerix.book;

import com.github.landerix.database.table.BookChapter;

import java.util.List;

/**
 * Gson model of a book's free chapters and its total chapter count.
 */
public class FreeChaptersEntity {
    public List<BookChapter> chapters;
    public int count;
}
