/*
 * Shows a login screen with three sign-in buttons, links to the terms of service and privacy
 * policy, and a close button. Each sign-in button passes a numeric login type to the shared
 * LoginManager2 instance and then records a click event. Each policy link opens a WebViewActivity
 * with a URL built from the server base URL, the app name and the current language. Closing
 * finishes the host activity.
 */
package com.star.saganovel.shucheng

import app.reader.LocaleUtils
import com.baidu.baselibrary.base.fragment.BaseFragment
import com.baidu.baselibrary.request.EmptyPresenter
import com.baidu.baselibrary.util.AppRestartUtils
import com.lanvalix.novelverse.databinding.FragmentLoginBinding
import com.star.track.TrackManager
import com.star.saganovel.R
import com.star.saganovel.view.activity.WebViewActivity
import login.LoginManager2
import api.ApiConfig
import java.util.Locale

/**
 * @className: LoginFragment
 */
class LoginFragment : BaseFragment<FragmentLoginBinding, EmptyPresenter>() {
    /**
     * 构建 url
     */
    private fun buildPolicyUrl(isPrivacy: Boolean): String {
        // The two pages differ only in this file name; the rest of the path is shared.
        val html = if (isPrivacy) "privacy_policy.html" else "terms_of_service.html"
        // For an app named "MyApp" with language "en", the URL is baseUrl +
        // "static/pt/myapp/en/terms_of_service.html". The name is lowercased with Locale.ROOT so
        // the path does not depend on the device locale.
        return ApiConfig.baseUrl + "static/pt/" + AppRestartUtils.getAppName(activity)
            .lowercase(Locale.ROOT) + "/" + LocaleUtils.getLanguage() + "/" + html
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

    override fun initViews() {}
    override fun initData() {
        binding.loginSixButton.setOnClickListener {
            // Login type 6 with no callback. The click is tracked right after the call, whatever
            // the login outcome.
            LoginManager2.getInstance().login(6, null)
            TrackManager.trackLoginButtonClick(
                getString(R.string.login_page), "login_button", "14"
            )
        }
        binding.loginFiveButton.setOnClickListener {
            // Same flow as the button above, with login type 5.
            LoginManager2.getInstance().login(5, null)
            TrackManager.trackLoginButtonClick(
                getString(R.string.login_page), "login_button", "14"
            )
        }
        binding.loginSevenButton.setOnClickListener {
            // Same flow again, with login type 7.
            LoginManager2.getInstance().login(7, null)
            TrackManager.trackLoginButtonClick(
                getString(R.string.login_page), "login_button", "14"
            )
        }
        binding.termsServiceText.setOnClickListener {
            WebViewActivity
                .startWithTitle(
                    activity, buildPolicyUrl(false), getString(R.string.terms_service)
                )
        }
        // The link and the text above it open the same terms page.
        binding.termsServiceLink.setOnClickListener {
            WebViewActivity
                .startWithTitle(
                    activity, buildPolicyUrl(false), getString(R.string.terms_service)
                )
        }
        binding.privacyPolicyText.setOnClickListener {
            WebViewActivity
                .startWithTitle(
                    activity, buildPolicyUrl(true), getString(R.string.privacy_policy)
                )
        }
        binding.closeButton.setOnClickListener {
            // activity is null once the fragment is detached, so the ?. call makes a late tap do
            // nothing.
            activity?.finish()
        }
    }

}
