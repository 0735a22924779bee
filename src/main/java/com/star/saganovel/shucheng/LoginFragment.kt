/*
 * Builds the login screen: a rounded white panel, agreement text whose two links open the terms
 * and privacy pages in WebViewActivity, two login buttons that pass types 6 and 5 to
 * LoginManager2, an email login route and a back button. initViews sets up the panel and links,
 * and initData wires the button clicks.
 */
package com.star.saganovel.shucheng

import android.text.method.LinkMovementMethod
import api.ApiConfig
import com.baidu.baselibrary.base.fragment.BaseFragment
import com.baidu.baselibrary.request.EmptyPresenter
import com.baidu.baselibrary.util.AppRestartUtils
import com.lanvalix.novelverse.databinding.FragmentLoginNewBinding
import com.star.legislationSettlement.Educate as AnalyticsTracker
import com.star.saganovel.R
import com.star.saganovel.successfulImprovement.energy.CertaintyCalculatorStayTerrible as WebViewActivity
import drawable.DrawableUtil
import login.LoginManager2
import app.router.Router
import span.TermsLinkFactory
import app.reader.LocaleUtils

class LoginFragment :
    BaseFragment<FragmentLoginNewBinding, EmptyPresenter>() {


    /**
     * Adds no separator after baseUrl, so baseUrl must end with a slash. With app name "Novel" and
     * language "en", privacy gives baseUrl + "static/pt/novel/en/privacy_policy.html".
     */
    private fun buildAgreementUrl(privacy: Boolean): String {
        val fileName = if (privacy) "privacy_policy.html" else "terms_of_service.html"
        return ApiConfig.baseUrl + "static/pt/" +
                AppRestartUtils.getAppName(activity).lowercase() + "/" +
                LocaleUtils.getLanguage() + "/" + fileName
    }

    override fun initViews() {
        binding.llContent.background =
            DrawableUtil.createRoundedDrawable(activity, 25f, R.color.white)

        // LinkMovementMethod is needed for the clickable spans in the agreement text to receive
        // taps.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // The first lambda opens the terms page and the second opens the privacy page.
        binding.tvAgreement.text = TermsLinkFactory.build(
            {
                WebViewActivity.startWithTitle(
                    activity,
                    buildAgreementUrl(false),
                    getString(R.string.terms_service)
                )
            },
            {
                WebViewActivity.startWithTitle(
                    activity,
                    buildAgreementUrl(true),
                    getString(R.string.privacy_policy)
                )
            }
        )
    }

    override fun initData() {

        binding.btnLoginType6.setOnClickListener {
            // Both login buttons send the same tracking event and differ only in the type passed
            // to login.
            LoginManager2.getInstance().login(6, null)
            AnalyticsTracker.trackPageElementClick(
                getString(R.string.login_page), "login_button", "14"
            )
        }

        binding.btnLoginType5.setOnClickListener {
            LoginManager2.getInstance().login(5, null)
            AnalyticsTracker.trackPageElementClick(
                getString(R.string.login_page), "login_button", "14"
            )
        }
        binding.btnEmailLogin.setOnClickListener {
            // Email login is opened by route string rather than by class.
            Router.openString(activity, "/app/emLogin/EmailLoginActivity")
        }
        // Finishes the host activity when attached, and does nothing otherwise.
        binding.ivBack.setOnClickListener { activity?.finish() }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login_new
    }


}
