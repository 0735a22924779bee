/*
 * One genre tile with its name, its background and the ids used to open it.
 */
package com.github.landerix.model;

/**
 * Gson model of a genre tile: opened by book category in the grid style, by tag category in the
 * list style.
 */
public class CategoryItem {
    public String name;
    public String background;
    public String book_category;
    public String book_category_id;
    public String tag_category_id;
}
