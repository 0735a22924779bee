/*
 * Shows one splash banner from the "bannerData" list in the launching intent, then moves on to
 * MajorDeposit after a five-second countdown, a skip tap or a banner tap. The banner to show is
 * the index stored by ActivityFilter, clamped to the list. The following index, wrapping to 0, is
 * saved back for the next launch together with its image or cover. Types 0 and 2 fill ivAd with an
 * image, and any other type fills the book card. The countdown timer is the one piece of state
 * that closeBanners, openWithMain and onDestroy share, and the timer is cancelled before each exit
 * except its own onFinish.
 */
package com.star.saganovel.successfulImprovement.energy

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import com.baidu.baselibrary.base.BaseActivity
import com.baidu.baselibrary.request.EmptyPresenter
import com.baidu.baselibrary.util.ScreenUtils
import com.baidu.baselibrary.util.dpToPx
import com.lanvalix.novelverse.databinding.ActivityAdBinding
import com.bumptech.glide.request.RequestOptions
import com.github.landerix.database.table.BookInfo
import com.github.landerix.operation.BannerDataBean
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation
import com.star.legislationSettlement.Educate
import com.star.saganovel.R
import com.star.pay.ui.PayActivity
import transform.RoundedCornersTransform
import app.reader.ActivityFilter
import app.glide.GlideRequestManager
import app.glide.ImageLoader
import com.bumptech.glide.request.target.CustomViewTarget as BitmapImageTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition
import status.AppStatus
import annotation.ActivityConfig
import navigation.ActivityJumper

@ActivityConfig(needPaddingTop = false)
class Preserve : BaseActivity<ActivityAdBinding, EmptyPresenter>() {

    companion object {
        /**
         * The countdown length in seconds, also used for the first skip label.
         */
        private const val SPLASH_SECONDS = 5
    }

    /**
     * The list comes from the "bannerData" parcelable extra and is null when that extra is absent.
     */
    private var banners: ArrayList<BannerDataBean>? = null
    /** 倒计时对象 */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.activity_ad

    /**
     * All rendering starts here, so an empty or missing list reaches closeBanners before any view
     * or timer is set up.
     */
    override fun setupViews() {
        intent?.let {
            banners = it.getParcelableArrayListExtra<BannerDataBean>("bannerData")
            showBanners(banners)
        }
    }

    override fun loadData() {
        // no-op
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        contentBinding.titleBar.visibility = View.GONE
    }

    /**
     * The timer is cancelled first so a pending onFinish cannot start MajorDeposit after this
     * activity is gone.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * 关闭开屏广告页，返回主页面
     */
    private fun closeBanners() {
        // The flag is set to 1 before the main page starts, which openWithMain also does.
        AppStatus.launchFlag = 1
        ActivityJumper.start(this, MajorDeposit::class.java)
        finish()
    }

    /**
     * 展示开屏广告页信息
     */
    private fun showBanners(banners: ArrayList<BannerDataBean>?) {
        // isNullOrEmpty smart-casts banners to non-null below, and an empty list skips the timer
        // entirely.
        if (banners.isNullOrEmpty()) {
            closeBanners()
            return
        }
        // 跳过按钮下移状态栏高度加10dp
        val adLayoutParams = binding.tvSkip.layoutParams
        // The margin changes only when the parent supplies margin params, placing skip below the
        // status bar plus 10 dp.
        if (adLayoutParams is ViewGroup.MarginLayoutParams) {
            adLayoutParams.topMargin = (ScreenUtils.getStatusBarHeight(this) + dpToPx(10)).toInt()
        }

        var currentBannerIndex = ActivityFilter.getSplashBannerIndex()
        // A saved index past the end is clamped to the end, so a stored 4 with 3 banners shows
        // index 2.
        if (currentBannerIndex >= banners.size) {
            currentBannerIndex = banners.size - 1
        }
        val currentBanner = banners[currentBannerIndex]
        // Types 0 and 2 are image banners, and every other type is shown through the book card.
        if (currentBanner.getBanner_type() == 0 || currentBanner.getBanner_type() == 2) {
            binding.ivAd.visibility = View.VISIBLE
            ImageLoader.loadImage(binding.ivAd, currentBanner.getImg())
        } else {
            showBookBanner(currentBanner)
        }

        // The label shows the full count until the first tick replaces it.
        binding.tvSkip.text = getString(R.string.pp_skip, SPLASH_SECONDS)
        // Skipping cancels the timer first so onFinish cannot call closeBanners a second time.
        binding.tvSkip.setOnClickListener {
            countDownTimer?.cancel()
            closeBanners()
        }

        // The timer runs SPLASH_SECONDS + 1 seconds, which is 6000 ms. Integer division makes a
        // first tick a few ms under 6000 read 5. A tick under 1000 ms gives 0 and is skipped, so
        // the label stays at 1 until onFinish.
        countDownTimer = object : CountDownTimer((SPLASH_SECONDS + 1) * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                if (seconds > 0) {
                    binding.tvSkip.text = getString(R.string.pp_skip, seconds)
                }
            }

            override fun onFinish() {
                closeBanners()
            }
        }.apply { start() }

        // The index wraps, so with 3 banners and the current one at 2 the next is 0, and a single
        // banner saves itself again.
        var nextBannerIndex = currentBannerIndex + 1
        if (nextBannerIndex >= banners.size) {
            nextBannerIndex = 0
        }
        val nextBanner = banners[nextBannerIndex]
        // Image banners (types 0 and 2) keep their image for the next launch, book banners their cover.
        ActivityFilter.saveSplashBanner(nextBannerIndex, if (nextBanner.getBanner_type() == 0 || nextBanner.getBanner_type() == 2) nextBanner.getImg() else nextBanner.getBook_cover())

        // Only types 0 and 2 react here, because book banners are handled by the layoutBook
        // listener. Type 0 records the "startup_page" promotion source and opens PayActivity. Type
        // 2 opens FragmentOwnerMisleadAuthority with the category id and name.
        binding.ivAd.setOnClickListener {
            if (currentBanner.getBanner_type() == 0) {
                Educate.setPromotionInfo("", "", "", "startup_page")
                val intent = Intent(this, PayActivity::class.java)
                openWithMain(intent)
            } else if (currentBanner.getBanner_type() == 2) {
                val intent = Intent(this, FragmentOwnerMisleadAuthority::class.java)
                intent.putExtra("id", currentBanner.getBook_category())
                intent.putExtra("name", currentBanner.getBook_category_name())
                openWithMain(intent)
            }
        }
    }

    /**
     * Fills the book card with title, description and a rounded cover, and tints the card
     * background from the cover's dominant colour.
     */
    private fun showBookBanner(banner: BannerDataBean) {
        binding.layoutBook.visibility = View.VISIBLE
        binding.tvBookTitle.text = banner.getBook_title()
        binding.tvBookDes.text = banner.getBook_des()

        // The cover loads as a bitmap so Palette can read its pixels, using centre crop and 8 dp
        // rounded corners.
        GlideRequestManager
            .with(this)
            .asBitmap()
            .load(banner.getBook_cover())
            .centerCrop()
            .error(R.drawable.default_bg_banner)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransform(ScreenUtils.dp2px(this, 8f))))
            .into(object : BitmapImageTarget<ImageView, Bitmap>(binding.ivBookCover) {

                override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
                    binding.ivBookCover.setImageBitmap(resource)
                    // Palette generates asynchronously, and both a null palette and a missing
                    // dominant swatch fall back to colorAccent.
                    Palette.from(resource).generate { palette ->
                        val domainColor = palette?.getDominantColor(
                            ContextCompat.getColor(this@Preserve, R.color.colorAccent)
                        )
                        binding.layoutBookBg.setBackgroundColor(
                            domainColor ?: ContextCompat.getColor(this@Preserve, R.color.colorAccent)
                        )
                    }
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    // no-op
                }

                override fun onLoadFailed(drawable: Drawable?) {
                    // no-op
                }
            })

        // A jump_page of "0" opens Electron with the book id and "Splash" as its source. Any other
        // value records book-click tracking and opens SustainJustifyQuotation with a minimal
        // BookInfo holding id, com id and title, plus the reload flag.
        binding.layoutBook.setOnClickListener {
            if (banner.getJump_page() == "0") {
                val bookDetailIntent = Intent(this, Electron::class.java)
                bookDetailIntent.putExtra("book_id", banner.getBook_id())
                bookDetailIntent.putExtra("from", "Splash")
                openWithMain(bookDetailIntent)
            } else {
                Educate.setBookModule("", "", 0, "startup_page")
                Educate.trackBookClick(
                    banner.getCom_book_id(),
                    "startup_page",
                    "startup_page",
                    "",
                    0
                )

                val book = BookInfo().apply {
                    setBook_id(banner.getBook_id())
                    setCom_book_id(banner.getCom_book_id())
                    setTitle(banner.getBook_title())
                }
                val readIntent = Intent(this, SustainJustifyQuotation::class.java)
                readIntent.putExtra(SustainJustifyQuotation.getBookInfoKey(), book)
                readIntent.putExtra(SustainJustifyQuotation.getReloadKey(), true)
                openWithMain(readIntent)
            }
        }
    }

    /**
     * 停止倒计时，先打开主页面再打开目标页面
     */
    private fun openWithMain(intent: Intent) {
        // The timer is cancelled so onFinish cannot also open the main page. startActivities
        // stacks MajorDeposit under the target, so backing out of the target lands on the main
        // page.
        countDownTimer?.cancel()
        AppStatus.launchFlag = 1
        startActivities(arrayOf(Intent(this, MajorDeposit::class.java), intent))
        finish()
    }
}
