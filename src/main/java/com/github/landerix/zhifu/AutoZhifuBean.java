/*
 * One row of the auto-unlock list, keyed by bid and comBookId, with names for display and
 * autoBuyStatus as the switch.
 */
package com.github.landerix.zhifu;

/**
 * Gson model of one row of the auto-unlock list: a book and whether its chapters are bought
 * automatically (autoBuyStatus 1).
 */
public class AutoZhifuBean {
    public String comBookId;
    public String bid;
    public String bookName;
    public String authorName;
    public int autoBuyStatus;
}
