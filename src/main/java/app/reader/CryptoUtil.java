/*
 * decrypt ignores key and returns data as passed, so null gives null and callers get back exactly
 * the string they hand in.
 */
package app.reader;

/**
 * Stands where the app decrypted strings it keeps hidden in its code (the log uploader's AWS
 * keys). This code base has no decoder for them: decrypt returns its input unchanged, so the
 * uploader works with the hidden strings as they are (the S3 stand-in accepts any key).
 */
public class CryptoUtil {

    public static String decrypt(String data, String key) {
        return data;
    }
}
