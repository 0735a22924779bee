/*
 * Read-only carrier of a push message's fields, mapped from snake_case JSON keys onto camelCase
 * fields.
 */
package com.github.landerix.operation;

import com.google.gson.annotations.SerializedName;

/**
 * A push message's data, as the splash screen passes it on in JSON. push_type 0 opens the
 * promotion page, 1 a book, 2 rewards, 3 the shelf.
 */
public class PushDataBean {
    @SerializedName("book_id")
    public String bookId;
    @SerializedName("push_id")
    public String pushId;
    /**
     * push_type arrives as a string, so compare it with "1", not 1.
     */
    @SerializedName("push_type")
    public String pushType;
    public String title;
}
