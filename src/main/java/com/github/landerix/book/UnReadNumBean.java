/*
 * Gson fills hasUnRead from the answer; an absent field leaves it 0.
 */
package com.github.landerix.book;

/**
 * Gson model of the unread feedback answers count.
 */
public class UnReadNumBean {
    public int hasUnRead;
}
