// Stand-in for JsBridge's BridgeUtil: the bridge's URL scheme and JavaScript commands, and loading the
// bridge script from the assets. This app's pages speak the "wvjbscheme://" scheme.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class BridgeUtil {
    public static final String YY_OVERRIDE_SCHEMA = "wvjbscheme://";
    public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    public static final String YY_FETCH_QUEUE = YY_RETURN_DATA + "_fetchQueue/";
    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
    public static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";
    public static final String JAVASCRIPT_STR = "javascript:";

    /** "javascript:WebViewJavascriptBridge._fetchQueue();" gives "_fetchQueue". */
    public static String parseFunctionName(String jsUrl) {
        return jsUrl.replace("javascript:WebViewJavascriptBridge.", "").replaceAll("\\(.*\\);", "");
    }

    /** "wvjbscheme://return/_fetchQueue/[...]" gives "[...]"; a URL without data gives "". */
    public static String getDataFromReturnUrl(String url) {
        if (url.startsWith(YY_FETCH_QUEUE)) {
            return url.substring(YY_FETCH_QUEUE.length());
        }
        String rest = url.substring(YY_RETURN_DATA.length());
        int split = rest.indexOf('/');
        // When the URL has no data part this gives an empty string, where JsBridge's BridgeUtil
        // gives null.
        return split < 0 ? "" : rest.substring(split + 1);
    }

    /** "wvjbscheme://return/_fetchQueue/[...]" gives "_fetchQueue". */
    public static String getFunctionFromReturnUrl(String url) {
        String rest = url.substring(YY_RETURN_DATA.length());
        int split = rest.indexOf('/');
        return split < 0 ? rest : rest.substring(0, split);
    }

    /** Runs the script in the asset at path inside the page; a missing asset runs nothing. */
    public static void webViewLoadLocalJs(WebView view, String path) {
        String js = assetFile2Str(view.getContext(), path);
        if (js != null) {
            view.loadUrl(JAVASCRIPT_STR + js);
        }
    }

    /** The asset's lines without "//" comment lines, joined; null when it cannot be read. */
    public static String assetFile2Str(Context context, String path) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.matches("^\\s*//.*")) {
                    sb.append(line);
                }
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        }
    }
}
