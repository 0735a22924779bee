/*
 * Hosts a WebView page whose URL comes from the fragment arguments, with pull-to-refresh, an error
 * view, toolbar control and a JavaScript bridge. onCreate reads the URL; onViewCreated binds the
 * views, creates the JsBridgeSender, configures the client through setupWebView and loads the
 * page. For the app's own host it adds a user agent suffix, an Authorization header and, after
 * each load, the access token over the bridge. The custom client routes bridge scheme requests,
 * app launch links and new-page links, while the listener callbacks track firstLoad, loadError and
 * refresh state; a login EventBus event reapplies credentials and reloads.
 */
package com.star.saganovel.shucheng;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.Message;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import com.baidu.baselibrary.util.AppRestartUtils;
import com.baidu.baselibrary.widget.dialog.AppTipDialog;
import com.lanvalix.novelverse.event.EventDispatcher;
import com.lanvalix.novelverse.view.base.BaseFragment;
import com.lanvalix.novelverse.view.base.ToolbarHost;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.meta.ui.web.AdvancedWebView;
import com.meta.ui.web.NestedScrollingWebView;
import com.meta.ui.widget.NumbSwipeRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.CertaintyCalculatorStayTerrible;
import com.baidu.baselibrary.util.NetworkUtil;
import com.tencent.common.util.StringUtils;
import com.tencent.common.util.ViewUtils;

import app.reader.LocaleUtils;
import app.router.Router;
import webbridge.JsBridgeSender;
import webbridge.LoginPrompt;
import useragent.UserAgentUtils;
import login.LoginManager2;
import message.EventMessage;
import app.dialog.TipDialogManager;
import org.greenrobot.eventbus.Subscribe;
import config.AppConstants;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WebFragment extends BaseFragment implements AdvancedWebView.Listener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Links starting with this prefix are handed to the app router instead of loading in the page.
     */
    private static final String LAUNCH_URL_PREFIX = AppConstants.scheme + "launch";

    NestedScrollingWebView webView;
    NumbSwipeRefreshLayout refreshLayout;
    FrameLayout rootLayout;

    private JsBridgeSender bridgeSender;
    /**
     * Set once the touch slop has been sent, so later page loads skip it.
     */
    private boolean touchSlopSent;
    /**
     * True after a failed load; it makes onRefresh load pageUrl again instead of reloading.
     */
    private boolean loadError = false;
    private String pageUrl;
    /**
     * When true, http links other than pageUrl open in a new screen instead of this WebView.
     */
    private boolean openNewPage;
    private View errorView;
    /**
     * Set for good once a navigation is intercepted during the first load; after that,
     * launch=new_page in followed links no longer turns new-page mode on.
     */
    private boolean pageNavigated;
    /**
     * True from onCreate until the first page finishes or fails.
     */
    private boolean firstLoad;

    /**
     * 是否在新页面打开Url
     */
    private boolean isOpenInNewPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // For example a URL ending in ?launch=new_page returns true, while launch=New_page,
        // launch=new or no launch parameter returns false.
        String openNewPage = Uri.parse(url).getQueryParameter("launch");
        if (StringUtils.isTrimEmpty(openNewPage) || !TextUtils.equals(openNewPage, "new_page")) {
            return false;
        }

        return true;
    }

    /**
     * 是否为http链接
     */
    private boolean isHttpUrl(String url) {
        // Empty input and non-http schemes such as the bridge scheme return false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith("http") && !url.startsWith("https")) {
            return false;
        }
        return true;
    }

    /**
     * Must run before the first loadUrl so the user agent, header and client apply to the initial
     * request; setup errors are printed and the client is still installed.
     */
    public void setupWebView() {
        try {
            Uri uri = Uri.parse(pageUrl);
            if (isOpenInNewPage(pageUrl)) {
                openNewPage = true;
            }
            if (isAppHostUrl(pageUrl)) {
                // The suffix is appended to the existing user agent only for the app's own host.
                webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + UserAgentUtils.getUserAgentSuffix());
                if (LoginManager2.getInstance().isLoggedIn()) {
                    // The header value is the token type and the access token joined by one space.
                    webView.addHttpHeader("Authorization", LoginManager2.getInstance().getTokenType() + " " + LoginManager2.getInstance().getAccessToken());
                }
                // A logged-out user on an app host page is shown the login prompt.
                if (!LoginManager2.getInstance().isLoggedIn()) {
                    LoginPrompt.show(webView.getContext());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
                // shouldInterceptRequest runs off the main thread, so each bridge action is posted
                // to the view; every branch still lets the default handling answer the request.
                final String url = request.getUrl().toString();
                final BridgeWebView bridgeView = (BridgeWebView) view;
                if (url.startsWith("wvjbscheme://return/")) { // 如果是返回数据
                    bridgeView.post(new Runnable() {
                        @Override
                        public void run() {
                            bridgeView.handlerReturnData(url);
                        }
                    });
                    return super.shouldInterceptRequest(view, request);
                } else if (url.startsWith("wvjbscheme://__WVJB_QUEUE_MESSAGE__")) {
                    bridgeView.post(new Runnable() {
                        @Override
                        public void run() {
                            bridgeView.flushMessageQueue();
                        }
                    });
                    return super.shouldInterceptRequest(view, request);
                } else if (url.startsWith("wvjbscheme://__bridge_loaded__")) {
                    bridgeView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Injects the bridge script, then delivers messages queued before the
                            // bridge was ready; clearing the list makes that delivery happen once.
                            BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");
                            if (bridgeView.getStartupMessage() != null) {
                                for (Message message : bridgeView.getStartupMessage()) {
                                    bridgeView.dispatchMessage(message);
                                }
                                bridgeView.setStartupMessage(null);
                            }
                        }
                    });
                    return super.shouldInterceptRequest(view, request);
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A navigation before the first load ends counts as a redirect of the initial
                // page: it marks pageNavigated and drops new-page mode.
                if (firstLoad) {
                    pageNavigated = true;
                    openNewPage = false;
                }
                // Bridge scheme URLs go straight to the bridge client and skip the routing below.
                if (url.startsWith("wvjbscheme://")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                if (!StringUtils.isTrimEmpty(url)) {
                    if (url.startsWith(LAUNCH_URL_PREFIX)) {
                        try {
                            String newUri = Uri.parse(url).getQueryParameter("uri");
                            // A link with uri=book/1 becomes getBaseUrl() followed by book/1, and
                            // the router's result decides whether the WebView still loads it; if
                            // routing throws, the link falls through to normal handling.
                            String target = AppRestartUtils.getBaseUrl() + newUri;
                            return Router.openString(getHostActivity(), target);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    if (isOpenInNewPage(url) && !pageNavigated) {
                        openNewPage = true;
                    }
                    // Same-URL links stay in this WebView even in new-page mode; other http links
                    // start the new screen and are not loaded here.
                    if (openNewPage && isHttpUrl(url)) {
                        if (!TextUtils.equals(pageUrl, url)) {
                            CertaintyCalculatorStayTerrible.Companion.startWithUrl(getHostActivity(), url);
                            return true;
                        }
                    }
                }
                // Toolbar and refresh state follow every link the page loads itself.
                updateToolbar(url);


                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                TipDialogManager.getInstance().showTipDialog(WebFragment.this.getChildFragmentManager(), "", "", "", "SSL authentication failed, continue or not?", new AppTipDialog.ActionCallback() {
                    @Override
                    public void onConfirm() {
                        handler.cancel();
                    }

                    @Override
                    public void onCancel() {
                        handler.cancel();
                    }
                });


            }
        });


    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    /**
     * Shows the error view over the page: the refresh layout is hidden and disabled, and loadError
     * is set so a retry fetches pageUrl from scratch. When offline, the error text is replaced by
     * the network tip.
     */
    @Override
    public void onPageError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            firstLoad = false;
            loadError = true;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);
            }
            view.stopLoading();
            errorView = View.inflate(getHostActivity(), R.layout.layout_error, null);
            if (!NetworkUtil.isConnected()) {
                TextView text = errorView.findViewById(R.id.error_text);
                text.setText(R.string.error_net_tip);
            }
            errorView.findViewById(R.id.error_reload_text).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    onRefresh();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // onPageFinished makes the refresh layout visible again after a successful retry.
            ViewUtils.setInvisible(refreshLayout, true);
            rootLayout.addView(errorView);
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns false, leaving back handling to the host, when views are not set up, after
     * onDestroy, or before any URL is loaded; otherwise the WebView's own back result is returned.
     */
    public boolean handleBackPressed() {
        if (webView == null || bridgeSender == null) {
            return false;
        }
        if (!TextUtils.isEmpty(webView.getUrl())) {
            return webView.onBackPressed();
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Finishes the host activity when arguments are missing or the url argument is blank;
     * otherwise stores the URL and marks the first load.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleUtils.applyLanguage(mContext);
        if (getArguments() == null) {
            getHostActivity().finish();
            return;
        }
        pageUrl = getArguments().getString("url");
        if (StringUtils.isTrimEmpty(pageUrl)) {
            getHostActivity().finish();
            return;
        }
        firstLoad = true;

        if (!LoginManager2.getInstance().isLoggedIn()) {
            LoginPrompt.show(getContext());
        }
    }

    @Override
    public void onDestroy() {
        // bridgeSender is cleared so handleBackPressed reports false after destruction.
        if (webView != null) {
            webView.onDestroy();
        }
        bridgeSender = null;
        super.onDestroy();
    }

    /**
     * Priority 98 orders this subscriber among others for EventMessage, and POSTING delivers on
     * the poster's thread. Type 1 needs a non-null Boolean in data since it is unboxed; true
     * reapplies credentials and reloads, and the event is forwarded to EventDispatcher either way.
     * Type 2 shows the login prompt.
     */
    @Keep
    @Subscribe(priority = 98, threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage eventMessage) {
        if (eventMessage != null) {
            if (eventMessage.type == 1) {
                if ((Boolean) eventMessage.data) {

                    if (webView != null && !StringUtils.isTrimEmpty(webView.getUrl())) {

                        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + UserAgentUtils.getUserAgentSuffix());
                        // The Authorization header is added only for app host pages.
                        if (isAppHostUrl(webView.getUrl())) {
                            webView.addHttpHeader("Authorization", LoginManager2.getInstance().getTokenType() + " " + LoginManager2.getInstance().getAccessToken());
                        }

                        String url = webView.getUrl();
                        webView.loadUrl(url);
                        JSHookAop.loadUrl(webView, url);
                        webView.reload();
                    }
                }
                EventDispatcher.getInstance().post(eventMessage);
            } else if (eventMessage.type == 2) {
                LoginPrompt.show(webView.getContext());
            }
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    /**
     * Removes any error view first; after an error the page is loaded fresh from pageUrl,
     * otherwise the current page is reloaded.
     */
    @Override
    public void onRefresh() {
        if (webView != null) {
            if (errorView != null) {
                rootLayout.removeView(errorView);
                errorView = null;
            }
            if (loadError) {
                webView.loadUrl(pageUrl);
                JSHookAop.loadUrl(webView, pageUrl);
            } else {
                webView.reload();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * 隐藏和显示toolbar功能
     */
    private void updateToolbar(String url) {
        if (StringUtils.isTrimEmpty(url)) {
            return;
        }
        // The host activity must implement ToolbarHost or this cast throws; a null host or unbound
        // views leave toolbar and refresh state unchanged.
        ToolbarHost host = (ToolbarHost) getHostActivity();
        if (host != null && refreshLayout != null && webView != null) {
            if (shouldDisableRefresh(url)) {
                refreshLayout.setEnabled(false);
            } else {
                refreshLayout.setEnabled(true);
            }
            // Any URL containing hideToolbar=true hides the toolbar; every other URL shows it
            // again.
            ViewUtils.setGone(host.getToolbar(), url.contains("hideToolbar=true"));
        }
    }

    /**
     * The listener and bridge sender are set before setupWebView and the first loadUrl, so the
     * first page's callbacks and bridge messages have targets.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webview);
        refreshLayout = view.findViewById(R.id.swipeLayout);
        rootLayout = view.findViewById(R.id.root_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark));
        webView.setListener(this, this);
        bridgeSender = new JsBridgeSender(webView);
        setupWebView();

        if (getContext() != null) {
            webView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }

        webView.loadUrl(pageUrl);
        // Each loadUrl is also reported to the SensorsData JS hook.
        JSHookAop.loadUrl(webView, pageUrl);
        updateToolbar(pageUrl);
    }

    private boolean shouldDisableRefresh(String url) {
        return !TextUtils.isEmpty(url);
    }

    private boolean isAppHostUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals(AppConstants.host) || host.endsWith("." + AppConstants.host));
    }

    @Override
    public void onExternalPageRequest(String url) {
        // do nothing
    }

    @Override
    public void onPageStarted(String url, Bitmap bitmap) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * firstLoad is cleared before the null check, so later intercepted links no longer set
     * pageNavigated even if the view is gone; the rest resets error and refresh state and talks to
     * the bridge.
     */
    @Override
    public void onPageFinished(String url) {
        firstLoad = false;
        if (getContext() == null || refreshLayout == null) {
            return;
        }
        loadError = false;
        ViewUtils.setInvisible(refreshLayout, false);
        updateToolbar(url);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        try {
            if (!touchSlopSent) {
                // The scaled touch slop is sent once to the touch handler as an object whose
                // message key holds initTouchSlop and whose data key holds touchSlop, with the key
                // names taken from JsBridgeSender.keys.
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                JSONObject object = new JSONObject();
                JsBridgeSender.Keys keys = JsBridgeSender.keys;
                object.put(keys.messageKey(), "initTouchSlop");
                JSONObject data = new JSONObject();
                data.put("touchSlop", touchSlop);
                object.put(keys.dataKey(), data);

                bridgeSender.send("touch", object.toString(), null);

                touchSlopSent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bridgeSender != null) {
            // jsBridgeConnect is sent after every finished load; the access token follows only for
            // logged-in users on app host pages.
            bridgeSender.send("jsBridgeConnect", "", null);
            if (LoginManager2.getInstance().isLoggedIn() && isAppHostUrl(url)) {
                bridgeSender.send("tk", LoginManager2.getInstance().getAccessToken(), null);
            }
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        ToolbarHost host = (ToolbarHost) getHostActivity();
        // The page title becomes the toolbar title when the host has a toolbar.
        if (host != null && host.getToolbar() != null) {
            host.getToolbar().setTitle(title);
        }
    }

    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, long contentLength, String mimetype, String contentInfo) {
        // Downloads are handed to AdvancedWebView.handleDownload with the host activity and
        // content info; the other request details are not used.
        AdvancedWebView.handleDownload(getHostActivity(), url, contentInfo);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


}
