/*
 * Has no getters: the final private fields are read only by the JSON serialiser, under the names
 * book_id and book_name.
 */
package com.github.landerix.book;

/**
 * A book as the analytics events send it, serialised to JSON under "books".
 */
public class BookAnalyticsBean {
    private final String book_id;
    private final String book_name;

    public BookAnalyticsBean(String bookId, String bookName) {
        this.book_id = bookId;
        this.book_name = bookName;
    }
}
