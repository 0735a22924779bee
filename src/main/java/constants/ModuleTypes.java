/*
 * One index constant: page 0 is the special Discover page.
 */
package constants;

/**
 * Bookstore page kinds by page index: the first Discover page is the special one that carries the
 * banner.
 */
public class ModuleTypes {
    public static final int SPECIAL = 0;
}
