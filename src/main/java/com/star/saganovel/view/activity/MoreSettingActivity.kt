/*
 * Builds the settings screen partly in code. After LocaleUtils.applyLanguage, it inflates a layout
 * whose root must be a LinearLayout and appends one tappable language row that shows
 * SwitchLanguageFragment.
 */
package com.star.saganovel.view.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.reader.LocaleUtils
import com.star.saganovel.R
import com.star.saganovel.shucheng.SwitchLanguageFragment

/**
 * More settings: the app language, chosen in SwitchLanguageFragment; after a switch that sheet
 * restarts the main screen with "recreate" and closes this screen.
 */
class MoreSettingActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before the layout is inflated, so the views below are built after the language
        // has been applied.
        LocaleUtils.applyLanguage(this)
        setContentView(R.layout.module_activity_more_setting)
        val root = (findViewById<android.view.ViewGroup>(android.R.id.content)).getChildAt(0) as LinearLayout
        val language = TextView(this)
        language.setText(R.string.pp_language)
        language.textSize = 15f
        language.gravity = Gravity.CENTER_VERTICAL
        // 52 dp converted to pixels and truncated: at density 2.75 that is 143.
        language.minHeight = (52 * resources.displayMetrics.density).toInt()
        language.setOnClickListener {
            SwitchLanguageFragment().show(supportFragmentManager, "switchLanguage")
        }
        root.addView(language)
    }
}
