/*
 * Describes one tab. Type and code together choose the page it opens. There are no setters, so
 * only Gson fills it.
 */
package com.github.landerix.model;

/**
 * Gson model of a bookstore tab. Type 1 tabs with code "2" or "3" are the rankings and genres
 * pages; the others are module pages loaded by their code.
 */
public class SolutionBean {
    private int type;
    private String code;
    private String name;

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
