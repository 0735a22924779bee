/*
 * Shows a bottom login prompt with two numbered login types, an email login route and a close
 * button. It listens on the EventBus from initView to onDestroy and dismisses itself when a type 1
 * message carries true. Closing posts a LoginStatusEvent carrying the ARG_TOP_UP flag; every
 * button tracks the prompt, with isSkip true only for close.
 */
package com.star.saganovel.shucheng

import android.annotation.SuppressLint
import androidx.annotation.Keep
import org.greenrobot.eventbus.Subscribe
import com.baidu.baselibrary.base.fragment.BaseDialogFragment
import com.baidu.baselibrary.request.EmptyPresenter
import com.baidu.baselibrary.util.EventBusUtils
import com.lanvalix.novelverse.databinding.FragmentReaderLoginBinding
import com.star.legislationSettlement.Educate as TrackHelper
import com.star.saganovel.R
import event.CancelRechargeLoginEvent as LoginStatusEvent
import login.LoginManager2
import message.EventMessage
import org.greenrobot.eventbus.ThreadMode
import app.router.Router

class ReaderLoginDialogFragment :
    BaseDialogFragment<FragmentReaderLoginBinding, EmptyPresenter>() {

    private val location = IntArray(2)

    override fun getLayoutId(): Int = R.layout.fragment_reader_login
    override fun getStyleRes(): Int = R.style.bottomDialog

    override fun initData() {}

    override fun initView() {
        binding.loginPanel.getLocationInWindow(location)
        LoginManager2.getInstance().releaseHandlers()
        // Paired with the unregister in onDestroy, so the fragment stops receiving events once
        // destroyed.
        EventBusUtils.register(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        binding.closeButton.setOnClickListener {
            dismiss()
            // The flag is false when there are no arguments or ARG_TOP_UP was not set.
            EventBusUtils.post(LoginStatusEvent(arguments?.getBoolean(ARG_TOP_UP) == true))
            TrackHelper.trackLoginPrompt(
                target = activity,
                justSourceAd = false,
                isSkip = true,
            )
        }

        binding.loginTypeSixButton.setOnClickListener {
            LoginManager2.getInstance().login(6, null)
            TrackHelper.trackLoginPrompt(
                target = activity,
                justSourceAd = false,
                isSkip = false,
            )
        }

        binding.loginTypeFiveButton.setOnClickListener {
            LoginManager2.getInstance().login(5, null)
            TrackHelper.trackLoginPrompt(
                target = activity,
                justSourceAd = false,
                isSkip = false,
            )
        }

        binding.emailLoginButton.setOnClickListener {
            // Opens email login by route while this prompt stays open; only close and the event
            // below dismiss it.
            Router.openString(activity, "/app/emLogin/EmailLoginActivity")
            TrackHelper.trackLoginPrompt(
                target = activity,
                justSourceAd = false,
                isSkip = false,
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage<Boolean>?) {
        event ?: return
        // Other message types and a false value leave the prompt open.
        if (event.type == 1) {
            if (event.data!!) {
                // The state-loss variant lets the dismissal run even after the host has saved its
                // state.
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        /** Argument: the prompt before a top-up (its close reports a declined top-up login). */
        const val ARG_TOP_UP = "topUp"
    }
}
