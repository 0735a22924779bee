/*
 * Runs the startup screen. A non-root launch without a tokenExpire extra only forwards push extras
 * and finishes; otherwise the layout is set up and init routes any deep link, fetches banners and
 * failed recharge orders (skipped on the very first launch), and schedules startRunnable. If
 * banner data came back before that delay ran out, startRunnable reveals the ad and starts a skip
 * countdown; otherwise it moves on at once. The timer's finish, the skip button and a successful
 * event all lead to openNextPage, while ad clicks call startWithBackStack, which puts MajorDeposit
 * under the clicked target. The navigated flag and the isFinishing/isDestroyed checks stop late
 * callbacks from acting on a closed screen.
 */
package com.star.saganovel.successfulImprovement.energy

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.Keep
import androidx.databinding.DataBindingUtil
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.AppContext
import com.baidu.baselibrary.util.ClipboardUtils
import com.baidu.baselibrary.util.JsonUtils
import com.baidu.baselibrary.util.ScreenUtils
import com.baidu.baselibrary.util.dp
import com.lanvalix.novelverse.databinding.ActivitySplashBinding
import com.lanvalix.novelverse.databinding.LayoutSplashAdBinding
import com.bumptech.glide.request.RequestOptions
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.RechargeFailOrder
import com.github.landerix.operation.BannerDataBean
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.star.autonomous.Island
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation
import com.star.enforceMercyBarrelForgive8.StationDeduceLiberateInternational
import com.star.mine.presenter.BannerPresenter
import com.star.grieve.relaxPartialPowerful.GediterraneanUtilizeCommitInstant
import com.star.grieve.relaxPartialPowerful.OpportunityRefreshConserve
import com.star.legislationSettlement.Educate
import com.star.saganovel.R
import com.star.saganovel.maintab.TemptMotiveUsuallyStress
import com.star.pay.ui.PayActivity
import com.tencent.common.util.PreferencesUtil
import callback.BannerCallback
import io.reactivex.schedulers.Schedulers
import transform.RoundedCornersTransform
import app.reader.ActivityFilter
import com.star.legislationSettlement.Educate as EventTracker
import app.router.Router
import app.glide.GlideRequestManager
import app.glide.ImageLoader
import app.deeplink.DeepLinkManager
import message.EventMessage
import status.AppStatus
import log.Logger
import fixture.GlobalState
import config.DeepLinkConfig
import flags.ReadFlags
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import navigation.ActivityJumper
import org.greenrobot.eventbus.ThreadMode

class ExportContinentAutomobile : TemptMotiveUsuallyStress() {

    /**
     * Set only on the root-launch path of onCreate and read in showBannerAd to reach the ad stub.
     */
    private lateinit var binding: ActivitySplashBinding

    /**
     * Stays null until showBannerAd inflates the ad stub; SplashImageTarget reaches it through
     * getAdBinding.
     */
    private var adBinding: LayoutSplashAdBinding? = null
    /**
     * Set true by fetchBanner when it shows the ad, and again by SplashImageTarget when the cover
     * bitmap arrives; startRunnable reads it to choose between showing the ad and leaving.
     */
    private var adLoaded = false
    /**
     * Null until initPushParams runs, which puts four keys whose values may be empty, so every
     * later `pushParams != null` check is true.
     */
    private var pushParams: MutableMap<String, String>? = null

    /**
     * Created in showBannerAd, started by startRunnable, and cancelled on skip, on ad clicks and
     * in onDestroy.
     */
    private var skipTimer: CountDownTimer? = null

    /**
     * Lets the final navigation in openNextPage run at most once, because the timer, the skip
     * button and onEvent can each call it.
     */
    private var navigated = false

    /**
     * Called from init only when first_enter was already false, so the very first launch never
     * fetches banners or failed orders.
     */
    private fun loadStartupData() {
        //获取banner
        fetchBanner(false)
        // 获取充值失败订单
        handleRechargeFailOrders()
    }

    /**
     * With isEventRefresh false the result may show the ad. With true (from onEvent) the first
     * banner is only preloaded. Without an access token nothing is fetched, adLoaded stays false
     * and startRunnable moves straight on.
     */
    private fun fetchBanner(isEventRefresh: Boolean) {
        if (AccountUtils.getAccessToken().isNullOrEmpty()) return
        val bookRequester = BannerPresenter()
        bookRequester.getBanner(1, object : BannerCallback<List<BannerDataBean>>() {
            override fun onSuccess(result: HttpResult<*>?, data: List<BannerDataBean>?) {
                // The response can arrive after openNextPage has called finish, and it is then
                // dropped.
                if (!isFinishing && !isDestroyed) {
                    if (data.isNullOrEmpty()) return
                    // The else branch picks the first banner's image by type, for example
                    // banner_type 2 uses img and banner_type 1 uses book_cover. markSplashShown is
                    // then called.
                    if (!isEventRefresh && ActivityFilter.shouldShowSplashAd()) {
                        showBannerAd(data)
                        // This is set before the image has loaded. startRunnable only sees it if
                        // the response beat the 2–3 second delay.
                        adLoaded = true // ✅ 数据已就绪
                    } else {
                        //预加载并更新展示次数
                        val coverImg =
                            if (data[0].banner_type == 0 || data[0].banner_type == 2)
                                data[0].img
                            else
                                data[0].book_cover
                        ImageLoader.preload(AppContext.getContext(), coverImg)
                        ActivityFilter.markSplashShown()
                    }
                }
            }
        })
    }

    /**
     * init calls this directly, so it runs on every init. It schedules startRunnable after 3000 ms
     * when there is no user token, and also asks for a device id whose listener logs in. Otherwise
     * it waits 2000 ms and calls reportUserInfoBackTrace.
     */
    override fun onStorageDenied() {
        super.onStorageDenied()
        if (TextUtils.isEmpty(AccountUtils.getUserToken())) {
            Island.fetchDeviceId(this, SplashDeviceIdListener())
            handler.postDelayed(startRunnable, 3000)
        } else {
            handler.postDelayed(startRunnable, 2000)
            GediterraneanUtilizeCommitInstant().reportUserInfoBackTrace()
        }
    }


    /**
     * If no banner data arrived in time the screen moves on with no URI. Otherwise it reveals the
     * already-inflated ad layout and starts the countdown built in showBannerAd.
     */
    private val startRunnable = Runnable {
        if (!adLoaded) {
            openNextPage("")
            return@Runnable
        }
        adBinding?.layoutAd?.visibility = View.VISIBLE
        skipTimer?.start()
    }

    @SuppressLint("CheckResult")
    private fun handleRechargeFailOrders() {
        Observable.create<java.util.ArrayList<RechargeFailOrder>> { emitter ->
            loadRechargeFailOrders(
                emitter
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { orders: java.util.ArrayList<RechargeFailOrder>? ->
                if (!orders.isNullOrEmpty()) {
                    StationDeduceLiberateInternational.start(this, orders)
                }
            }
    }

    /**
     * Emits the whole list as one item to the subscriber above.
     */
    private fun loadRechargeFailOrders(emitter: ObservableEmitter<java.util.ArrayList<RechargeFailOrder>>) {
        emitter.onNext(RechargeFailOrder.getFailOrders() as java.util.ArrayList<RechargeFailOrder>)
    }

    private fun initPushParams() {
        pushParams = mutableMapOf()
        // Only a "book_id" extra replaces bookId; without it, the value read from "bookId" in
        // onCreate is kept.
        bookId = intent?.getStringExtra("book_id") ?: bookId
        val push_type = intent?.getStringExtra("push_type") ?: ""
        val language = intent?.getStringExtra("language") ?: ""
        val push_id = intent?.getStringExtra("push_id") ?: ""
        pushParams?.put("book_id", bookId)
        pushParams?.put("push_type", push_type)
        pushParams?.put("language", language)
        pushParams?.put("push_id", push_id)
        // For example, a launch with book_id=42 and no push_type gives {book_id=42, push_type="",
        // language="", push_id=""}, so isEnabled becomes true and overrides the true set in
        // onCreate.
        val pushType = pushParams?.get("push_type")
        Educate.isEnabled = pushType.isNullOrEmpty()
        Educate.setLaunchSource(Educate.isEnabled)
    }

    /**
     * For example, with uri "" after initPushParams, the bundle holds bookId plus pushData as
     * JSON. openUrl is added in either branch only for a non-empty uri.
     */
    private fun openNextPage(uri: String?) {
        val data = Bundle()
        if (bookId.isNotEmpty() || pushParams != null) {
            data.putString("bookId", bookId)
            if (!pushParams.isNullOrEmpty()) data.putString("pushData", JsonUtils.toJson(pushParams))
            if (!uri.isNullOrEmpty()) data.putString("openUrl", uri)
        } else {
            if (!uri.isNullOrEmpty()) data.putString("openUrl", uri)
        }

        val isSkip = PreferencesUtil.get(
            "preference_tag_skip",
            false
        )

        // When the policy is not accepted, a logged-in user on a later launch who has not set
        // preference_tag_skip goes to PreferenceSettingActivity instead of MajorDeposit.
        // firstEnter comes from init.
        if (!ActivityFilter.isPolicyAccepted()) {
            val loggedIn = !AccountUtils.getUserToken().isNullOrEmpty()
            if (loggedIn && !firstEnter && !isSkip) {
                AppStatus.status = 1
                Router.openStringWithBundle(
                    this,
                    "/app/preference/PreferenceSettingActivity",
                    data
                )
                finish()
                return
            }
        }

        // Returns without navigating if the screen is already closing or a navigation already
        // happened.
        if (isFinishing || isDestroyed || navigated) return
        navigated = true

        AppStatus.status = 1
        // MajorDeposit is started as the new root with the bundle built above, and this screen
        // finishes.
        ActivityJumper.startCompatActivityWithRoot(this, MajorDeposit::class.java, data)
        finish()
    }

    /**
     * A non-empty originUri goes straight to handleAppLaunch. Without one, the clipboard is read
     * only after the window gains focus, because Android allows clipboard reads only for the
     * focused app. Clipboard text that is not a web deep link is passed as "".
     */
    private fun handleOpenUri(uri: String?) {
        if (uri.isNullOrEmpty()) {
            window.decorView.viewTreeObserver.addOnWindowFocusChangeListener(
                object :
                    ViewTreeObserver.OnWindowFocusChangeListener {
                    override fun onWindowFocusChanged(hasFocus: Boolean) {
                        if (hasFocus) {
                            val result = ClipboardUtils.getText()
                            val clipboardUri = if (!result.isNullOrEmpty() &&
                                DeepLinkManager.getInstance().isWebDeeplinkUrl(result)
                            ) {
                                result
                            } else ""
                            DeepLinkManager.getInstance().handleAppLaunch(clipboardUri)
                            // The listener removes itself after the first focus gain, so the
                            // clipboard is checked once per registration.
                            window.decorView.viewTreeObserver.removeOnWindowFocusChangeListener(
                                this
                            )
                        }
                    }
                })

        } else {
            DeepLinkManager.getInstance().handleAppLaunch(uri)
        }
    }

    /**
     * Replaced in init by the stored first_enter value. It is true only on the launch that first
     * writes that preference as false.
     */
    private var firstEnter = true

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        // Request 123 reruns init. first_enter is false by then, so the second pass also loads
        // banners and schedules startRunnable again.
        if (requestCode == 123) {
            init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Educate.isEnabled = true
        GlobalState.enabled = true
        ReadFlags.mode = 1
        // isTaskRoot is false when other activities sit below this one in its task. Then only the
        // push extras are read, Formation2 is started for a non-empty push_type, and the screen
        // finishes without a layout.
        if (!isTaskRoot && intent != null && !intent.hasExtra("tokenExpire")) {
            initPushParams()
            val pushType = pushParams?.get("push_type")
            if (pushType.isNullOrEmpty() == false) {
                AppStatus.status = 1
                val data = Intent()
                data.setClass(this, Formation2::class.java)
                data.putExtra("pushData", JsonUtils.toJson(pushParams))
                startActivity(data)
            }
            finish()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        // Needed for onEvent to receive EventMessage posts; unregistered in onDestroy.
        EventBus.getDefault().register(this)
        DeepLinkConfig.webDeepLinkSupport = true
        // init runs before initPushParams, but openNextPage only runs from delayed or later
        // callbacks, by which time pushParams is filled.
        bookId = intent?.getStringExtra("bookId") ?: ""
        init()
        //状态栏颜色设置
        ImmersionBar.with(this)
            .transparentStatusBar()// 透明状态栏
            .statusBarDarkFont(true)// 状态栏字体是深色，不写默认为亮色
            .init()
        initPushParams()

        Educate.setDeviceProfile()
        //在启动页获取通用配置
        OpportunityRefreshConserve().getCommonConfig()
    }

    private var bookId = ""

    private fun init() {
        val uri = intent?.getStringExtra("originUri") ?: ""
        Logger.debug("SplashActivity->uri, ", uri)
        //处理URI的逻辑
        handleOpenUri(uri)
        // On the first launch the flag is written false and no startup data is fetched, so no
        // banner ad can appear then.
        firstEnter = PreferencesUtil.get("first_enter", true)
        if (firstEnter) {
            PreferencesUtil.put("first_enter", false)
        } else {
            //获取banner
            loadStartupData()
        }
        // Always reached, so every init schedules startRunnable.
        onStorageDenied()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Cancelling stops onFinish from calling openNextPage after the screen is gone.
        skipTimer?.cancel() //切记释放
        super.onDestroy()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed, so back cannot leave the startup screen; other keys keep the
        // default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true // 如果你想在这里拦截返回键并执行某些操作，可以返回true
            // 返回false则表示不拦截返回键，按照系统默认的行为处理
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * With POSTING, onEvent runs on whichever thread posts the event, and openNextPage starts
     * activities from there. Priority 100 puts it ahead of default-priority subscribers on that
     * thread.
     */
    @Subscribe(
        priority = 100,
        threadMode = ThreadMode.POSTING
    )
    @Keep
    fun onEvent(event: EventMessage<Boolean>?) {
        // Code 1 carries a Boolean result. On success pending delayed runnables are dropped and
        // the banner is refreshed without showing the ad before moving on; on failure the
        // pending start still runs.
        if (event?.type == 1) {
            val isSuccess =  event.data as Boolean
            if (isSuccess) {
                handler.removeCallbacksAndMessages(null)
                fetchBanner(true)
                openNextPage("")
            }
        }
    }

    // 发布静态方法，供 SplashImageTarget 调用
    companion object {
        /**
         * Gives SplashImageTarget access to the private adLoaded flag and the ad binding.
         */
        fun setAdLoaded(activity: ExportContinentAutomobile, loaded: Boolean) {
            activity.adLoaded = loaded
        }
        fun getAdBinding(activity: ExportContinentAutomobile): LayoutSplashAdBinding? {
            return activity.adBinding
        }

    }

    private fun showBannerAd(banners: List<BannerDataBean>) {
        // After the stub is inflated its viewStub is null, so a repeat call keeps the existing
        // adBinding.
        binding.adStub.viewStub?.inflate()?.let { adBinding = DataBindingUtil.getBinding(it) }

        (adBinding?.tvSkip?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // The status bar is made transparent in onCreate, so the skip button is pushed below
            // it by the status bar height plus 10dp.
            topMargin = (ScreenUtils.getStatusBarHeight(this@ExportContinentAutomobile) + 10.dp()).toInt()//自己要额外加大点
        }

        val bannerIndex = ActivityFilter.getSplashBannerIndex()
        // A stored index past the end is clamped to the last banner, for example index 4 with
        // three banners gives index 2.
        val index = if (bannerIndex >= banners.size) banners.size - 1 else bannerIndex
        val data = banners[index]
        // Types 0 and 2 show the full banner image; any other type uses the book layout.
        if (data.banner_type == 0 || data.banner_type == 2) {
            adBinding?.ivBanner?.visibility = View.VISIBLE
            ImageLoader.loadImage(adBinding?.ivBanner, data.img)
        } else showBookAd(data)

        adBinding?.tvSkip?.text = getString(R.string.pp_skip, 5)
        adBinding?.tvSkip?.setOnClickListener { onSkipClick(it) }


        // 6000 ms overall with 1000 ms ticks. Each tick shows whole seconds left, for example 3400
        // ms shows 3, and 0 is never shown. onFinish moves on.
        skipTimer = object : CountDownTimer(6000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                if (isFinishing || isDestroyed) return
                val seconds = millisUntilFinished / 1000
                if (seconds > 0) {
                    getAdBinding(this@ExportContinentAutomobile)?.tvSkip?.text = getString(R.string.pp_skip, seconds)
                }
            }

            override fun onFinish() {
                openNextPage("")
            }

        }

        // The next launch starts from the following banner and wraps around, for example index 2
        // of three banners saves 0 with that banner's image URL.
        var nextIndex = index + 1
        if (nextIndex >= banners.size) nextIndex = 0
        ActivityFilter.saveSplashBanner(
            nextIndex,
            if (banners[nextIndex].banner_type == 0 || banners[nextIndex].banner_type == 2)
                banners[nextIndex].img
            else
                banners[nextIndex].book_cover
        )

        adBinding?.ivBanner?.setOnClickListener { onBannerClick(data, this@ExportContinentAutomobile, it) }
    }

    @SensorsDataInstrumented
    private fun onSkipClick(view: View) {
        // Cancelled first so the timer's onFinish cannot navigate a second time.
        skipTimer?.cancel()
        openNextPage("")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The rounded 8dp cover goes to SplashImageTarget, which marks the ad loaded and tints the
     * background. The exposure uses com_book_id, falling back to book_id.
     */
    private fun showBookAd(d: BannerDataBean) {
        adBinding?.layoutBookAd?.visibility = View.VISIBLE
        adBinding?.tvBookTitle?.text = d.book_title
        adBinding?.tvBookDesc?.text = d.book_des

        adBinding?.ivBookCover?.let { imageView ->
            GlideRequestManager.with(this)
                .asBitmap()
                .load(d.book_cover)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransform(ScreenUtils.dpToPx(this, 8f))))
                .into(SplashImageTarget(imageView, this))
        }

        adBinding?.layoutBookAd?.setOnClickListener { onBookAdClick(d, this@ExportContinentAutomobile, it) }
        EventTracker.trackExposure(adBinding?.layoutBookAd, "startup_page", "startup_page", "", d.com_book_id ?: d.book_id, 0)
    }

    @SensorsDataInstrumented
    private fun onBookAdClick(d: BannerDataBean, act: ExportContinentAutomobile, view: View) {
        Educate.trackPageElementClick("startup_page", "startup_page", "24")
        if (d.jump_page == "0") {
            val intent_by_yes = Intent(act, Electron::class.java)
                .apply {
                    putExtra("book_id", d.book_id)
                    putExtra("from", "Splash")
                }
            act.startWithBackStack(intent_by_yes)
        } else {
            Educate.setBookModule("", "", 0, "startup_page")
            Educate.trackBookClick(
                d.com_book_id,
                "startup_page",
                "startup_page",
                "",
                0,
            )
            val book = BookInfo().apply {
                book_id = d.book_id
                com_book_id = d.com_book_id
                title = d.book_title
            }
            val intent = Intent(act, SustainJustifyQuotation::class.java)
            intent.putExtra(SustainJustifyQuotation.getBookInfoKey(), book)
            intent.putExtra(SustainJustifyQuotation.getReloadKey(), true)
            act.startWithBackStack(intent)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onBannerClick(d: BannerDataBean, act: ExportContinentAutomobile, view: View) {
        Educate.trackPageElementClick("startup_page", "startup_page", "24")
        if (d.banner_type == 0) {
            Educate.setPromotionInfo("", "", "", "startup_page")
            act.startWithBackStack(Intent(act, PayActivity::class.java))
        } else if (d.banner_type == 2) {
            act.startWithBackStack(Intent(act, FragmentOwnerMisleadAuthority::class.java).apply {
                putExtra("id", d.book_category)
                putExtra("name", d.book_category_name)
            })
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // 先打开首页，再打开目标页
    private fun startWithBackStack(intent: Intent) {
        // Stops the countdown so its onFinish does not call openNextPage after these activities
        // start.
        skipTimer?.cancel()

        AppStatus.status = 1
        val mainIntent = Intent(this, MajorDeposit::class.java)
        // Same bookId/pushData rules as openNextPage, but without openUrl.
        if (bookId.isNotEmpty() || pushParams != null) {
            mainIntent.putExtras(Bundle().apply {
                putString("bookId", bookId)
                if (!pushParams.isNullOrEmpty()) {
                    putString("pushData", JsonUtils.toJson(pushParams))
                }
            })
        }
        // The array makes MajorDeposit the lower activity, so leaving the target returns to it.
        startActivities(arrayOf(mainIntent, intent))
        finish()
    }
}
