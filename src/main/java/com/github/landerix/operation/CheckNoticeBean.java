package com.github.landerix.operation;

/**
 * Gson model of the notice check; is_show true means a notice is to be shown.
 */
public class CheckNoticeBean {
    public boolean is_show;
}
