/*
 * Screen for requesting or withdrawing account deletion. setupViews asks the presenter for the
 * account state, and onAccountState stores it in status and relabels the button. The delete button
 * acts only once the terms toggle is selected, then sends a request chosen by status. A successful
 * result shows the confirmation panel with a date 30 days ahead and posts a DelAccountEvent; a
 * failure shows a toast chosen by its reason.
 */
package com.star.saganovel.radio

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.baidu.baselibrary.base.BaseActivity
import com.baidu.baselibrary.util.EventBusUtils
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.ActivityDelAccountNoticeBinding
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.landerix.app.StateBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.star.grieve.relaxPartialPowerful.VestFluid
import com.star.saganovel.R
import contract.AccountView
import drawable.DrawableUtil
import event.DelAccountEvent
import log.Logger

class RevivalImpressRelevant6 : BaseActivity<ActivityDelAccountNoticeBinding, VestFluid>(), AccountView {
    /**
     * 0: 帐号正常
     * 1: 注销中
     * 2: 帐号已删除
     */
    private var status = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_del_account_notice
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        contentBinding.titleBar.setTitle(getString(R.string.pp_notice))
    }

    override fun setupViews() {
        Logger.log(getString(R.string.del_account_confirm_time, getConfirmTime()))
        presenter.getAccountState(true)
    }

    override fun loadData() {
        binding.layoutTerms.setOnClickListener { v -> onTermsClick(v) }
        binding.tvDelAccount.setOnClickListener { v -> onDeleteClick(v) }
        binding.layoutConfirm.tvConfirm.setOnClickListener { v -> onCancelClick(v) }
    }

    override fun onSuccess(t: Any) {
    }

    @SensorsDataInstrumented
    private fun onCancelClick(v: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onDeleteClick(v: View) {
        // ivAgree's selected flag is the only record of terms acceptance, flipped by onTermsClick.
        if (binding.ivAgree.isSelected) {
            performDelete()
        } else {
            ToastUtils.showShort(getString(R.string.del_account_terms_read_hint))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onTermsClick(v: View) {
        binding.ivAgree.isSelected = !binding.ivAgree.isSelected
        binding.ivAgree.setImageResource(if (binding.ivAgree.isSelected) R.drawable.ic_select_terms_pressed else R.drawable.ic_select_terms_normal)
        refreshButtonStyle()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun performDelete() {
        // Status 0 (normal) sends delAccount(1) and status 1 (deleting) sends delAccount(0).
        // Status 2 only shows a toast and closes, and any other value does nothing.
        when(status){
            0->{presenter.delAccount(1)}
            1->{presenter.delAccount(0)}
            2->{
                ToastUtils.showShort(getString(R.string.account_deleted_hint))
                finish()
            }
        }
    }

    private fun refreshButtonStyle() {
        binding.tvDelAccount.background = DrawableUtil.createRoundRect(
            this, 11, if (binding.ivAgree.isSelected) R.color.pp_color_FF6979 else R.color.Cr_78_percent10
        )
        binding.tvDelAccount.setTextColor(ContextCompat.getColor(this, if (binding.ivAgree.isSelected) R.color.white else R.color.pp_color_333333))
    }

    override fun onAccountState(stateBean: StateBean) {
        status = stateBean.getStatus()
        // finish() does not return, so the button label below is still set on a closing screen.
        if (status == 2) finish()
        binding.tvDelAccount.text = getString(if (status == 0) R.string.pp_del_account else R.string.pp_cancel_del_account)
    }

    override fun setClickListeners() {
        super.setClickListeners()
        binding.layoutContent.background = DrawableUtil.createRoundRect(this, 13, R.color.Cr_FFF3F5)
        // Gives the button its first colors from the current toggle state, before any click.
        refreshButtonStyle()
        binding.layoutConfirm.tvConfirm.background = DrawableUtil.createRoundRect(this, 11, R.color.pp_color_FF6979)
    }

    override fun onDelAccountResult(state: StateBean, type: Int) {
        if (state.isResult) {
            // The date is computed when the result arrives: 30 units of 1000*60*60*24 = 86,400,000
            // ms, so 30 days after the current time.
            binding.layoutConfirm.tvConfirmTime.text = getString(R.string.del_account_confirm_time, getConfirmTime())
            binding.layoutConfirm.getRoot().setVisible(true)
            EventBusUtils.post(DelAccountEvent<Any>())
        } else {
            // Reason 0 shows the normal-state hint and closes the screen; reasons 1 and 2 only
            // show a toast and keep it open.
            when (state.getReason()) {
                0->{
                    ToastUtils.showShort(getString(R.string.account_in_normal_state_hint))
                    finish()
                }
                1-> ToastUtils.showShort(getString(R.string.account_deleting_hint))
                2-> ToastUtils.showShort(getString(R.string.account_deleted_hint))
            }

        }
    }

    private fun getConfirmTime(): String{
        return TimeUtils.getString(System.currentTimeMillis(), 30L, 1000 * 60 * 60 * 24)
    }
}
