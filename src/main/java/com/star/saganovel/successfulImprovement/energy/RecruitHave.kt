/*
 * An email login screen that takes an email address and a verification code. Two text watchers
 * copy the fields into email and verifyCode and redraw the login button after every edit. Tapping
 * "get code" sends the request through the presenter and locks that button for a 60-second resend
 * countdown. Login packs the field texts into a Bundle and hands it to LoginManager2. EventBus
 * messages can close the screen or trigger a repeat login.
 */
package com.star.saganovel.successfulImprovement.energy

import drawable.DrawableUtil
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.baidu.baselibrary.base.BaseActivity
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.ActivityLoginEmailBinding
import com.github.landerix.app.StateBean
import com.star.grieve.relaxPartialPowerful.VitaminCircumstance
import com.star.saganovel.R
import callback.BannerCallback
import loginevent.LoginMergeEvent
import login.LoginManager2
import message.EventMessage
import app.login.BundleHolder
import org.greenrobot.eventbus.ThreadMode
import annotation.ActivityConfig
import org.greenrobot.eventbus.Subscribe

/**
 * 邮箱登录
 */
@ActivityConfig(needPaddingTop = false)
class RecruitHave : BaseActivity<ActivityLoginEmailBinding, VitaminCircumstance>(), View.OnClickListener {

    /** 输入的邮箱 */
    private var email = ""

    /** 输入的验证码 */
    private var verifyCode = ""

    /** 倒计时器 */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.activity_login_email

    override fun setupViews() {
        // The first draw shows the disabled look, since both fields start empty.
        refreshButtonState()
    }

    /**
     * The button is enabled only when both fields are non-empty. The disabled background swaps the
     * colour's first two hex digits, its alpha, for 80. For example, ff3366cc becomes 803366cc,
     * which gives about half opacity.
     */
    private fun refreshButtonState() {
        val logicEnable = email.isNotEmpty() && verifyCode.isNotEmpty()
        binding.tvLogin.isEnabled = logicEnable

        if (!logicEnable) {
            val colorStr = Integer.toHexString(ContextCompat.getColor(this, R.color.color_email_login_bg))
            // This guards substring(2), falling back to the plain resource colour for a hex string
            // of two characters or fewer.
            if (colorStr.length > 2) {
                val alpha80 = "80" + colorStr.substring(2)
                val bgDrawableDisable = DrawableUtil.roundRectWithColor(this, 30, Color.parseColor("#$alpha80"))
                binding.tvLogin.background = bgDrawableDisable
            } else {
                val bgDrawableDisable = DrawableUtil.roundRectWithColorRes(this, 30, R.color.color_email_login_bg)
                binding.tvLogin.background = bgDrawableDisable
            }
        } else {
            val bgDrawableEnable = DrawableUtil.roundRectWithColorRes(this, 30, R.color.color_email_login_bg)
            binding.tvLogin.background = bgDrawableEnable
        }
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        contentBinding.titleBar.setVisible(false)
    }

    /**
     * Listeners and watchers are attached here, after setupViews has drawn the initial button
     * state.
     */
    override fun loadData() {
        binding.ivBack.setOnClickListener(this)
        binding.tvGetCode.setOnClickListener(this)
        binding.tvLogin.setOnClickListener(this)
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                email = s?.toString() ?: ""
                refreshButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.etVerify.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                verifyCode = s?.toString() ?: ""
                refreshButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onClick(view: View) {
        when (view) {
            binding.tvGetCode -> {
                requestVerificationCode()
                // The button is locked and shows 60 at once, before any reply. onError restores it
                // on failure.
                binding.tvGetCode.isEnabled = false
                binding.tvGetCode.text = getString(R.string.pp_resend_code, 60)
                startResendCountDown()
            }

            binding.tvLogin -> {
                submitLogin()
            }

            binding.ivBack -> {
                finish()
            }
        }
    }

    private fun startResendCountDown() {
        // Any previous timer is cancelled so two countdowns never write the same label.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                binding.tvGetCode.text = getString(R.string.pp_get)
                binding.tvGetCode.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // Ticks are ignored once the activity is finishing or destroyed.
                if (isFinishing || isDestroyed) return
                val seconds = millisUntilFinished / 1000
                if (seconds > 0) {
                    binding.tvGetCode.text = getString(R.string.pp_resend_code, seconds.toInt())
                }
            }
        }
        countDownTimer?.start()
    }

    private fun requestVerificationCode() {
        // The presenter receives the email field's current copy. The hint and toast appear only
        // when the returned StateBean reports isResult true.
        presenter.getVerificationCode(email, object : BannerCallback<StateBean>() {
            override fun onError(e: ApiException) {
                super.onError(e)
                binding.tvGetCode.text = getString(R.string.pp_get)
                binding.tvGetCode.isEnabled = true
            }

            override fun onSuccess(resultMsg: HttpResult<*>?, data: StateBean?) {
                if (data?.isResult == true) {
                    if (isFinishing || isDestroyed) return
                    showToast(getString(R.string.pp_verification_code_send_successful))
                    binding.tvCodeSendHint.setVisible(true)
                }
            }
        })
    }

    /**
     * 登录入口
     */
    private fun submitLogin() {
        val bundle = Bundle()
        // The texts are read straight from the EditTexts rather than from the cached fields.
        bundle.putString("email", binding.etEmail.text.toString())
        bundle.putString("code", binding.etVerify.text.toString())
        val bundleHolder = BundleHolder()
        bundleHolder.bundle = bundle
        // Login type 7 is passed with the holder, and the outcome comes back through the EventBus
        // handlers below.
        LoginManager2.getInstance().login(7, bundleHolder) // 登录
    }

    override fun isEventBusEnabled(): Boolean = true

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Keep
    fun onEvent(message: EventMessage<Boolean>?) {
        if (message == null) return

        when (message.type) {
            1 -> {
                if (message.data) finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginMergeAssetsEvent(loginMergeEvent: LoginMergeEvent) {
        submitLogin()
    }
}
