package com.baidu.baselibrary.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encoding of locally stored record content (Base64 of the UTF-8 text); decode undoes encode and
 * gives "" for text that is not such an encoding.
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
