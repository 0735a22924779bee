/*
 * Two settings from the common config; appDomains is null when the key is absent.
 */
package com.github.landerix.model;

import java.util.List;

/**
 * Gson model of the common config: the shelf's book-views multiple and the app's domains.
 */
public class CommonConfigBean {
    public int userBooksViewMultiple;
    public List<AppDomainsBean> appDomains;
}
