/*
 * Public ints and texts filled from the JSON; an isupgrade value other than 1 or 2, such as 0, is
 * neither kind of upgrade.
 */
package com.github.landerix.app;

/**
 * Gson model of the version check: isupgrade 1 is a required upgrade, 2 an optional one.
 */
public class VersionUpgradeBean {
    public int refresh_ver;
    public int isupgrade;
    public String upgrade_url;
    public String upgrade_note;
    public int need_login;
    public int screenshot;
    public int screenshot_flag;
}
