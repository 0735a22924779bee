/*
 * Four public string fields filled by Gson; none is checked for null here.
 */
package com.github.landerix.operation;

/**
 * Gson model of a book the shelf recommends; RecommendBookManager turns it into a shelf row.
 */
public class BookShelfRecommendBookBean {
    public String book_id;
    public String com_book_id;
    public String title;
    public String cover;
}
