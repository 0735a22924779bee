/*
 * A bottom-sheet dialog lists the available languages, and tapping one that is not already
 * selected asks for confirmation in an alert. On confirm, the new language is stored and applied
 * to the app context, both dialogs close, and the host activity is rebuilt. A MainActivity host is
 * recreated, while a MoreSettingActivity host is replaced by a fresh MainActivity. The click
 * listener can only be attached after initView has created the adapter; an empty or missing list
 * leaves the dialog without one.
 */
package com.star.saganovel.shucheng

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.reader.ActivityFilter
import app.reader.LocaleUtils
import com.baidu.baselibrary.base.fragment.BaseDialogFragment
import com.baidu.baselibrary.base.fragment.CommonAlertFragment
import com.baidu.baselibrary.request.EmptyPresenter
import com.baidu.baselibrary.util.AppContext
import com.baidu.baselibrary.util.AppRestartUtils
import com.lanvalix.novelverse.databinding.FragmentChangeLanguageBinding
import com.star.legislationSettlement.Educate as TrackManager
import com.star.saganovel.R
import com.star.saganovel.view.activity.MoreSettingActivity
import com.star.saganovel.successfulImprovement.energy.MajorDeposit as MainActivity

class SwitchLanguageFragment : BaseDialogFragment<FragmentChangeLanguageBinding, EmptyPresenter>() {

    private var languageAdapter: SwitchLanguageAdapter? = null

    override fun initView() {
        // A null list returns here and an empty one returns on the next check. Either way
        // languageAdapter stays null, and initListener then attaches nothing.
        val list = ActivityFilter.getLanguageList() ?: return
        if (list.isNullOrEmpty()) {
            return
        }
        val recyclerView = binding.languageRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        languageAdapter = SwitchLanguageAdapter(R.layout.item_change_language, mContext, list)
        recyclerView.adapter = languageAdapter
    }


    override fun getStyleRes(): Int {
        return R.style.bottomDialog
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_change_language
    }

    override fun initListener() {
        languageAdapter?.setOnItemClickListener { holder, position, item ->
            if (item.isSelected) {
                return@setOnItemClickListener
            }
            // holder and position go unused; only the item's language code and its local name are
            // passed on.
            showLanguageSwitchAlert(item.language, item.des_local)
        }
    }

    override fun initData() {
    }

    /**
     * 显示切换语言的弹框
     */
    private fun showLanguageSwitchAlert(language: String, desLocal: String) {
        // The message inserts the language's local name into the switch_language_hint string.
        val fragment = CommonAlertFragment().setTitleVisible(false).setMessage(
            getString(R.string.switch_language_hint, desLocal)
        ).setCancelColor(ContextCompat.getColor(mContext, R.color.pp_color_333333))
        if (fragment.isAdded) {
            fragment.dismiss()
        }
        fragment.setListener { id ->
            when (id) {
                R.id.tv_confirm -> {
                    // The language is stored and applied before any activity is rebuilt, so the
                    // rebuilt screen starts with the new setting.
                    AppRestartUtils.setLanguage(language)
                    LocaleUtils.applyLanguage(AppContext.getContext())
                    fragment.dismiss()
                    dismiss()
                    TrackManager.setTrackingEnabled()
                    // Hosts other than these two activity types keep their current screen after
                    // the dialogs close.
                    if (mContext is MainActivity) {
                        (mContext as MainActivity).recreate()
                    } else if (mContext is MoreSettingActivity) {
                        // 从MoreSettingActivity跳转
                        val intent = Intent(mContext, MainActivity::class.java)
                        // The "recreate" flag travels in the intent for MainActivity to read.
                        intent.putExtra("recreate", true)
                        mContext.startActivity(intent)
                        (mContext as MoreSettingActivity).finish()
                    }
                }

                // Cancel closes the language list itself as well.
                R.id.tv_cancel -> {
                    dismiss()
                }
            }
        }
        // Shown under the tag "changeLanguageAlert".
        fragment.showDialog(mContext, "changeLanguageAlert")
    }
}
