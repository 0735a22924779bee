/*
 * The other fields matter only when is_show is true. url may be null.
 */
package com.github.landerix.operation;

/**
 * Gson model of the notice check; is_show true means a notice is to be shown: its title, text
 * and an optional link.
 */
public class CheckNoticeBean {
    public boolean is_show;
    public int notice_id;
    public String title;
    public String content;
    public String url;
}
