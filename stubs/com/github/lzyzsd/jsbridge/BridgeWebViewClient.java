// Stand-in for JsBridge's BridgeWebViewClient: routes the bridge's "wvjbscheme://" navigations to the
// BridgeWebView instead of loading them.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Unlike JsBridge, no page-finished step here loads the bridge script or sends startup messages.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String decoded = URLDecoder.decode(url.replace("+", "%2B"), StandardCharsets.UTF_8);
        if (decoded.startsWith(BridgeUtil.YY_RETURN_DATA)) {
            webView.handlerReturnData(decoded);
            return true;
        } else if (decoded.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA)) {
            webView.flushMessageQueue();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
