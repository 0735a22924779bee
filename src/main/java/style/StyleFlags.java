/*
 * Static, and false until some code sets it for the process.
 */
package style;

/**
 * Whether tab strips are drawn with tinted rounded backgrounds instead of their drawables.
 */
public class StyleFlags {
    public static boolean tintedTabs = false;
}
