/*
 * Reads and writes the primary clip through the clipboard service of the AppContext context;
 * without that context or service, reads give "" and writes are dropped. Null text is written as
 * "".
 */
package com.baidu.baselibrary.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Plain-text access to the system clipboard.
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    private static ClipboardManager manager() {
        Context context = AppContext.getContext();
        return context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * The first clip item as text, "" when the clipboard is empty.
     */
    public static String getText() {
        ClipboardManager manager = manager();
        if (manager == null) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns an intent or URI item into text, so clips that are not plain
        // text still give a string.
        CharSequence text = clip.getItemAt(0).coerceToText(AppContext.getContext());
        return text == null ? "" : text.toString();
    }

    public static void setText(String text) {
        ClipboardManager manager = manager();
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }
}
