/*
 * Shows a payment web page in a bottom-anchored window that fills the screen except for a 100dp
 * strip at the top. start packs the order id, rule id, platform, book id and URL into the Intent;
 * onCreate reads them back, builds the views, and then setupWebView configures the WebView,
 * installs the JavaScript bridge and loads the URL. The WebViewClient checks each finished page
 * URL. A success return page closes the activity only when platform is 6, while a cancel page or a
 * CLOSED status cancels the order through abortPayment. The close button, the back key and
 * abortPayment all post a PayCancelEvent through EventBusUtils.
 */
package com.star.pay.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import app.reader.DateFormatUtils
import com.airbnb.lottie.LottieAnimationView
import com.baidu.baselibrary.util.ActivityAnimUtils
import com.baidu.baselibrary.util.AppContext
import com.baidu.baselibrary.util.ClickUtils
import com.baidu.baselibrary.util.EventBusUtils
import com.baidu.baselibrary.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.star.grieve.relaxPartialPowerful.PayPresenter as OrderRepository
import com.star.saganovel.R
import constants.DeviceUtils
import event.CancelPayEvent as PayCancelEvent
import log.Logger
import melrobex.PayWebBridge as JsBridge
import java.net.URLDecoder

class PayWebViewActivity : FragmentActivity() {

    private var webView: WebView? = null
    /**
     * Defaults to 0, which setupWebView treats as no platform given and finishes at once; it is
     * also handed to the JavaScript bridge and checked against 6 on the success page.
     */
    private var platform = 0
    private var rootView: View? = null
    private var closeButton: ImageView? = null
    private var loadingLayout: RelativeLayout? = null
    private var loadingView: LottieAnimationView? = null
    private var orderId: String = ""
    private var ruleId: String = ""
    private var bookId: String = ""
    private var url: String = ""
    /**
     * Reused [x, y] buffer for getLocationInWindow; only index 1, the root view's top, is read in
     * onTouchEvent.
     */
    private val location = IntArray(2)

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
        webView?.settings?.let { s ->
            s.javaScriptEnabled = true
            s.javaScriptCanOpenWindowsAutomatically = true
            s.cacheMode = WebSettings.LOAD_NO_CACHE
            s.allowFileAccess = true
            s.defaultTextEncodingName = "utf-8"
            s.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            s.useWideViewPort = true
            s.loadWithOverviewMode = true
            s.setSupportZoom(true)
        }

        WebView.setWebContentsDebuggingEnabled(DeviceUtils.isDebug)
        // The bridge captures platform and bookId when it is built, so this must run after
        // onCreate has read the extras; it is added before loadUrl so the first page can already
        // call it as "android".
        webView?.addJavascriptInterface(JsBridge(this, platform, bookId), "android")
    }

    /**
     * Cancels the order by id, shows the cancel toast, and tells listeners through the event bus;
     * it does not close the activity itself.
     */
    private fun abortPayment() {
        OrderRepository().cancelOrder(orderId)
        AppContext.runOnUiThread {
            showCancelToast()
        }
        EventBusUtils.post(PayCancelEvent())
    }

    private fun showCancelToast() {
        ToastUtils.showShort(DateFormatUtils.getString(R.string.top_up_cancel))
    }

    private fun setLoadingVisible(visible: Boolean) {
        loadingLayout?.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            loadingView?.playAnimation()
        } else {
            loadingView?.cancelAnimation()
        }
    }

    private fun setupWebView() {
        // For example, start(..., platform = 0, ...) or an Intent without the extra closes the
        // activity before any page loads.
        if (platform == 0) { finish(); return } // 未传入支付平台时直接关闭
        setLoadingVisible(true)
        initWebSettings()

        url?.let { u ->
            webView?.apply {
                loadUrl(u)
                JSHookAop.loadUrl(this, u)
            }
        }

        webView?.webViewClient = object : WebViewClient() {
            // Every navigation is loaded in this same WebView and reported as handled, so links
            // never leave the activity; the URL is also passed to JSHookAop.loadUrl, the same as
            // the first load.
            override fun shouldOverrideUrlLoading(webView: WebView?, url: String): Boolean {
                webView?.apply {
                    loadUrl(url)
                    JSHookAop.loadUrl(this, url)
                }
                return true
            }

            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                // 无论结果如何，关闭转圈效果
                setLoadingVisible(false)
                if (url.isNullOrEmpty()) return
                if (!url.contains("paypal/paypal.html?rule_id=")
                    && !url.contains("stripe/pay.html?rule_id=")) {
                    setLoadingVisible(false)
                }
                // A page such as ".../return_pay.html?success=true" closes the sheet only on
                // platform 6; on other platforms it falls through to the status check below.
                if (url.contains("return_pay.html?success=true") && platform == 6) {
                    finish()
                } else if (url.contains("cancel_pay.html?success=false")
                    || url.contains("cancel_pay_new.html")) {
                    abortPayment()
                } else {
                    // Decoding first lets an encoded query still be read:
                    // ".../return_pay_new.html%3Fstatus%3DCLOSED" decodes to
                    // "...return_pay_new.html?status=CLOSED", whose last path segment and status
                    // match, so the order is cancelled.
                    val uri = Uri.parse(URLDecoder.decode(url, "UTF-8"))
                    if (uri != null
                        && !uri.isOpaque
                        && TextUtils.equals(uri.lastPathSegment, "return_pay_new.html")
                        && uri.getQueryParameter("status") == "CLOSED"
                    ) {
                        abortPayment()
                    }
                }
            }

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                Logger.log(url)
            }

            override fun onReceivedError(webView: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(webView, request, error)
                // Hides the loading animation on any load error so the spinner never stays up over
                // a failed page.
                setLoadingVisible(false)
            }

        }
        // Adds nothing to the default alert handling; onJsAlert simply delegates to the
        // superclass.
        webView?.webChromeClient = PayChromeClient()
    }

    internal class PayChromeClient : WebChromeClient() {
        override fun onJsAlert(
            webView: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            return super.onJsAlert(webView, url, message, result)
        }
    }

    private fun initViews() {
        rootView = findViewById(R.id.rl_root)
        webView = WebView(this).also {
            val webViewContainer: FrameLayout = findViewById(R.id.fl_webview_container)!!
            webViewContainer.addView(it)
        }
        closeButton = findViewById(R.id.iv_close)
        loadingLayout = findViewById(R.id.rl_loading)
        loadingView = findViewById(R.id.loading_view)
        rootView?.getLocationInWindow(location)// 获取 rootView 在窗口位置 用于 [onTouchEvent] 区分点击区域
        closeButton?.setOnClickListener {
            EventBusUtils.post(PayCancelEvent())
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // Applied after finish so the sheet slides out at the bottom instead of using the default
        // exit animation.
        ActivityAnimUtils.overrideTransition(this, R.anim.anim_none, R.anim.push_bottom_out)
    }

    override fun onBackPressed() {
        // Posts the cancel event after the normal back handling has closed the activity, matching
        // the close button.
        super.onBackPressed()
        EventBusUtils.post(PayCancelEvent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_webview)
        window?.run {
            // Example: a 2000px-tall screen at density 3 gives 2000 - 300 = 1700px, so the window
            // is full width and sits against the bottom edge.
            setLayout(ScreenUtils.getScreenWidth(this@PayWebViewActivity), ScreenUtils.getScreenHeight(this@PayWebViewActivity) - ScreenUtils.dpToPx(this@PayWebViewActivity, 100f))
            setGravity(Gravity.BOTTOM)
        }
        ActivityAnimUtils.overrideTransition(this, R.anim.anim_bottom_show, R.anim.anim_none)
        // Missing extras become "" or 0, so later code never sees null; a null url given to start
        // arrives here as "".
        orderId = intent?.getStringExtra("orderId") ?: ""
        ruleId = intent?.getStringExtra("ruleId") ?: ""
        platform = intent?.getIntExtra("platform", 0) ?: 0
        bookId = intent?.getStringExtra("bookId") ?: ""
        url = intent?.getStringExtra("url") ?: ""
        initViews()
        setupWebView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the WebView's child views and the reference held by the activity once the activity
        // is destroyed.
        webView?.removeAllViews()
        webView = null
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The sheet's top is read here, after layout; read in initViews it was still 0.
        rootView?.getLocationInWindow(location)
        // A touch whose window y is above the root view's top shows the cancel toast.
        // ClickUtils.isFastClick(1500) throttles repeats so that a rapid series of taps does not
        // stack toasts.
        if (!ClickUtils.isFastClick(1500) && (event?.y ?: 0f) < location[1]) {
            showCancelToast()
        }
        return super.onTouchEvent(event)
    }

    companion object {
        /**
         * bookId is stored as "" when null, while url is stored as given and null is only replaced
         * in onCreate.
         */
        fun start(context: Context, orderId: String, ruleId: String, platform: Int, bookId: String?, url: String?) {
            val intent = Intent(context, PayWebViewActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("ruleId", ruleId)
            intent.putExtra("platform", platform)
            intent.putExtra("bookId", bookId ?: "")
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
