/*
 * One static switch, false by default, read by the bookstore tab styling.
 */
package config;

/**
 * Whether the bookstore uses the channel's own theme colours (bookstore_* colours) for its tabs
 * instead of the default drawables.
 */
public class ThemeConfig {
    public static boolean isCustomTheme = false;
}
