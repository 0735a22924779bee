/*
 * Static regex checks: the isValid methods need the whole string to match, while extractValue
 * searches a name for the first matching token.
 */
package analytics;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks on the values that arrive with a deep link or an install referrer. Ad ids are numeric;
 * book ids are the app's ids ("1U10001", or the bare number "10001"); a campaign or ad group name
 * carries its book id as one of its tokens ("spring_1U10001_v2").
 */
public class ValidationUtils {

    private static final Pattern AD_ID = Pattern.compile("\\d+");
    /**
     * The 1U prefix is optional and either case: "1U10001", "1u10001" and "10001" pass, "U10001"
     * does not.
     */
    private static final Pattern BOOK_ID = Pattern.compile("(?:1[Uu])?\\d+");
    /**
     * The lookarounds require that no letter or digit touch the id, so "spring_1U10001_v2" yields
     * "1U10001" while "x1U10001" and "1U10001a" yield nothing. A bare number inside a name is
     * never taken.
     */
    private static final Pattern BOOK_ID_IN_NAME = Pattern.compile("(?<![0-9A-Za-z])1[Uu]\\d+(?![0-9A-Za-z])");

    public static boolean isValidAdId(String adId) {
        return !TextUtils.isEmpty(adId) && AD_ID.matcher(adId).matches();
    }

    public static boolean isValidBookId(String bookId) {
        return !TextUtils.isEmpty(bookId) && BOOK_ID.matcher(bookId).matches();
    }

    /** The book id named in a campaign or ad group name, "" when it names none. */
    public static String extractValue(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        Matcher m = BOOK_ID_IN_NAME.matcher(name);
        return m.find() ? m.group() : "";
    }
}
