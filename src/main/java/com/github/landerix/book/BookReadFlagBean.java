/*
 * One public int, filled from the JSON key result and 0 when that key is absent.
 */
package com.github.landerix.book;

/**
 * Gson model of the read-flag answer; 0 means the book has not been marked as read yet.
 */
public class BookReadFlagBean {
    public int result;
}
