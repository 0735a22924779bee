/*
 * Bottom-sheet dialog showing a PreferenceSettingView filled from the "result" argument. On
 * confirm it passes the chosen tags to callback with result code 256, and the close button
 * dismisses it.
 */
package com.star.saganovel.shucheng

import android.view.View
import com.baidu.baselibrary.base.fragment.BaseDialogFragment
import com.baidu.baselibrary.request.EmptyPresenter
import com.lanvalix.novelverse.databinding.FragmentPreferenceTagBinding
import com.github.landerix.model.PreferenceTagBean
import com.meta.ui.widget.PreferenceSettingView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.star.saganovel.R

class PrisonConfine : BaseDialogFragment<FragmentPreferenceTagBinding, EmptyPresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_preference_tag
    }

    override fun getStyleRes(): Int {
        return R.style.bottomDialog
    }

    override fun initView() {

    }

    /**
     * Without arguments, or with no "result" entry, the setting view is left without tags.
     */
    override fun initExtra() {
        arguments?.let {
            val tagBean = it.getParcelable<PreferenceTagBean>("result")
            binding.preferenceSettingView.setPreferenceTag(tagBean)
        }
    }

    override fun initListener() {
        binding.btnClose.setOnClickListener { v ->
            onCloseClick(
                this, v
            )
        }

        binding.preferenceSettingView.confirmClickListener = object : PreferenceSettingView.ConfirmClickListener {
            override fun onConfirm(tags: List<PreferenceTagBean.TagBean>) {
                // With no callback set, confirming does nothing, and this code does not dismiss
                // the dialog.
                if (callback != null) {
                    callback!!.onResult(256, tags)
                }
            }
        }
    }

    companion object {
        @SensorsDataInstrumented
        private fun onCloseClick(fragment: PrisonConfine, view: View?) {
            // Dismisses first, then reports the click to Sensors.
            fragment.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
