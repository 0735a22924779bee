/*
 * Hosts a WebView created in code and added to the layout's container, then applies its settings
 * and loads the url passed in the intent extra "url".
 */
package com.baidu.baselibrary.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import com.jess.baselibrary.R
import com.jess.baselibrary.databinding.ActivityWebviewContainerBinding
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

abstract class BaseWebViewActivity<P : BasePresenter<*>> : BaseActivity<ActivityWebviewContainerBinding, P>() {

    private var webView: WebView? = null
    private var url: String = ""

    override fun getLayoutId(): Int = R.layout.activity_webview_container

    protected override fun afterCreate(savedInstanceState: Bundle?) {}

    override fun applyWindowFlags() {
        super.applyWindowFlags()
        // A missing extra leaves url empty, and setupViews then loads nothing.
        url = intent?.getStringExtra("url") ?: ""
    }

    override fun loadData() {}

    /**
     * webView is created in setClickListeners; until that runs, the null-safe calls skip both the
     * settings and the load.
     */
    override fun setupViews() {
        initWebSettings()
        if (url.isNotEmpty()) {
            webView?.apply {
                loadUrl(this@BaseWebViewActivity.url)
                JSHookAop.loadUrl(this, this@BaseWebViewActivity.url)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    open fun initWebSettings() {
        //初始化WebSetting属性
        val webSetting = webView?.settings
        // Pages always load from the network, JavaScript may open windows, and the page is fitted
        // to a wide viewport with zoom allowed.
        webSetting?.apply {
            javaScriptEnabled = true
            setJavaScriptCanOpenWindowsAutomatically(true)
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = false
            defaultTextEncodingName = "utf-8"
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
        }
    }

    override fun setClickListeners() {
        super.setClickListeners()
        webView = WebView(this)
        binding.webviewContainer.addView(webView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 移除 webview 上所有的 views
        webView?.removeAllViews()
        // Clearing the reference makes any later null-safe call on webView a no-op.
        webView = null
    }

    companion object

}
