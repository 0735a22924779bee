/*
 * JS-bridge web view that routes WebView callbacks to a single Listener. A chrome client reports
 * titles, a download listener reports downloads with a guessed file name, and ReportingClient
 * reports page start and finish, main-frame errors and non-http links. A client set from outside
 * is wrapped in a new ReportingClient, which calls that client first and the listener second.
 * Headers added with addHttpHeader go with every loadUrl(String). onDestroy drops the listener,
 * then stops and destroys the view.
 */
package com.meta.ui.web;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's web view on the JS bridge: extra HTTP headers sent with every page load, a listener
 * told of page start, finish, errors, titles and downloads, history-aware back, and cleanup.
 * The listener is called from the WebViewClient this view installs; a client set later with
 * setWebViewClient still reports through it.
 */
public class AdvancedWebView extends BridgeWebView {

    /**
     * Implemented by the host; each method is called only while a listener is set.
     */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(WebView view, int errorCode, String description, String failingUrl);

        void onExternalPageRequest(String url);

        void onReceivedTitle(String title);

        void onDownloadRequested(String url, String userAgent, String contentDisposition, long contentLength, String mimeType, String suggestedFilename);
    }

    /**
     * Sent with every later loadUrl(String) call; adding a header under an existing name replaces
     * its value.
     */
    private final Map<String, String> httpHeaders = new HashMap<>();
    private WeakReference<Fragment> fragment;
    /**
     * Read at each callback, so a listener set after loading began still hears later events, and
     * null silences them.
     */
    private Listener listener;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        // JavaScript and DOM storage are on for every page this view loads.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A later setWebChromeClient call replaces this client along with its title reports.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) {
                    listener.onReceivedTitle(title);
                }
            }
        });
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (listener != null) {
                // WebView passes the MIME type before the length, while the listener takes the
                // length first; the file name is guessed from the URL, Content-Disposition and
                // MIME type.
                listener.onDownloadRequested(url, userAgent, contentDisposition, contentLength, mimeType,
                        URLUtil.guessFileName(url, contentDisposition, mimeType));
            }
        });
        // super is called directly so that this client is not wrapped again by the override below,
        // which would report every event twice.
        super.setWebViewClient(new ReportingClient(null));
    }

    public void setListener(Fragment fragment, Listener listener) {
        // A weak reference, so this view does not keep the fragment alive.
        this.fragment = fragment == null ? null : new WeakReference<>(fragment);
        this.listener = listener;
    }

    /** Wraps the given client so the listener still hears of page start, finish and errors. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // Each call wraps only the client given, so a second call replaces the first outside
        // client, and null returns to listener-only reporting.
        super.setWebViewClient(new ReportingClient(client));
    }

    public void addHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        // Only this overload adds the stored headers.
        if (httpHeaders.isEmpty()) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, httpHeaders);
        }
    }

    /** Steps back in the page history; true when it did, false when there is nowhere to go back. */
    public boolean onBackPressed() {
        // Goes back one entry when there is history; false leaves back handling to the caller.
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** Results of pickers the page opened; this view starts none, so there is nothing to route. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onDestroy() {
        // Listener and fragment are cleared first, so no callback reaches the host while the view
        // is torn down.
        listener = null;
        fragment = null;
        stopLoading();
        removeAllViews();
        // destroy comes last; the view is not to be used after it.
        destroy();
    }

    /** Hands a file download to the system download manager; false when it is not available. */
    public static boolean handleDownload(Context context, String url, String suggestedFileName) {
        // The download service can be missing, which is reported as false.
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return false;
        }
        // Building, configuring or enqueuing the request can throw, for example on a scheme the
        // download manager does not accept; any exception becomes false.
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file goes to the public Downloads folder under the suggested name, and its
            // notification stays after completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, suggestedFileName);
            manager.enqueue(request);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * An inner class so it reads the view's current listener at each callback; inner is the
     * outside client or null.
     */
    private class ReportingClient extends WebViewClient {
        private final WebViewClient inner;

        ReportingClient(WebViewClient inner) {
            this.inner = inner;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // For page start and finish, the outside client runs before the listener.
            if (inner != null) {
                inner.onPageStarted(view, url, favicon);
            }
            if (listener != null) {
                listener.onPageStarted(url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (inner != null) {
                inner.onPageFinished(view, url);
            }
            if (listener != null) {
                listener.onPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (inner != null) {
                inner.onReceivedError(view, request, error);
            }
            // Only main-frame failures reach the listener; failed images or scripts are not
            // reported.
            if (listener != null && request.isForMainFrame()) {
                listener.onPageError(view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With an outside client, its decision is final, and the listener hears nothing of
            // external links.
            if (inner != null) {
                return inner.shouldOverrideUrlLoading(view, url);
            }
            // Both http and https start with "http" and load in the view; any other scheme, such
            // as mailto:, goes to the listener.
            if (!url.startsWith("http")) {
                if (listener != null) {
                    listener.onExternalPageRequest(url);
                }
                // true stops WebView from loading the link, even when no listener is set.
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (inner != null) {
                return inner.shouldOverrideUrlLoading(view, request);
            }
            // The request form falls back to the string form's rules using the request's URL.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // null lets WebView fetch the resource itself.
            return inner != null ? inner.shouldInterceptRequest(view, request) : null;
        }

        @Override
        public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            // The outside client decides SSL errors; without one, the load is cancelled.
            if (inner != null) {
                inner.onReceivedSslError(view, handler, error);
            } else {
                handler.cancel();
            }
        }
    }
}
