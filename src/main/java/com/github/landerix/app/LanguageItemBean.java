/*
 * Holds the server's language code and local name read-only; selected has the only setter, so it
 * is the one field the app changes after parsing.
 */
package com.github.landerix.app;

/**
 * Gson model of a language the app offers: its code and its name in that language.
 */
public class LanguageItemBean {
    private String language;
    private String des_local;
    private boolean selected;

    public String getLanguage() {
        return language;
    }

    public String getDes_local() {
        return des_local;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
