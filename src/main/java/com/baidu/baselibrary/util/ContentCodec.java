/*
 * encode and decode are inverses for any non-null string, and NO_WRAP keeps the Base64 on one line
 * with no newlines. Null gives "" on encoding, and null or "" gives "" on decoding, so both
 * directions map an absent value to empty text.
 */
package com.baidu.baselibrary.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes stored record content as Base64 of its UTF-8 text, and decodes it back. Content that
 * is not valid Base64 decodes to "".
 */
public final class ContentCodec {

    private ContentCodec() {
    }

    public static String encode(String content) {
        if (content == null) {
            return "";
        }
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return "";
        }
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
