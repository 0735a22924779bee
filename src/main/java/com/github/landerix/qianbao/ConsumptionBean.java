/*
 * Each row names one book and its chapter; amount is the coins spent.
 */
package com.github.landerix.qianbao;

/**
 * Gson model of one row of the consumption record list: coins spent on chapters of a book.
 */
public class ConsumptionBean {
    public String createTime;
    public String bookId;
    public String bookTitle;
    public String chapterTitle;
    public int chapterNum;
    public int amount;
}
