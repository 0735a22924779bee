package webbridge;

import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Sends messages to the page's JavaScript over the bridge: a handler name and its data (JSON text
 * for structured messages, whose keys are in {@link #keys}).
 */
public class JsBridgeSender {

    /** Keys of a structured bridge message: {"message": name, "data": {...}}. */
    public static class Keys {
        public String messageKey() {
            return "message";
        }

        public String dataKey() {
            return "data";
        }
    }

    public static final Keys keys = new Keys();

    private final WebView webView;

    public JsBridgeSender(WebView webView) {
        this.webView = webView;
    }

    public void send(String handler, String data, CallBackFunction callback) {
        if (webView instanceof BridgeWebView) {
            ((BridgeWebView) webView).callHandler(handler, data, callback);
        }
    }
}
