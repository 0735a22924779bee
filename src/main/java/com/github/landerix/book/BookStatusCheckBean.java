package com.github.landerix.book;

/**
 * Gson model of the check-book-update answer. No caller in the app reads its fields.
 */
public class BookStatusCheckBean {
}
