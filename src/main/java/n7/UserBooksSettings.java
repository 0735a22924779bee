/*
 * Holds one static shelf setting, which stays 0 until something assigns it.
 */
package n7;

/**
 * Shelf settings from the common config (COMMON_CONFIG_URL): userBooksViewMultiple.
 */
public final class UserBooksSettings {

    public static int booksViewMultiple;

    private UserBooksSettings() {
    }
}
