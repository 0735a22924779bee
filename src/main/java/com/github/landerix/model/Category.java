/*
 * A category tree: each node may hold child categories of the same type, to any depth.
 */
package com.github.landerix.model;

import java.util.List;

/**
 * Gson model of a category and its sub-categories.
 */
public class Category {
    public int id;
    public String name;
    public List<Category> children;

    /**
     * Treats null and empty children alike, as a leaf.
     */
    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }
}
