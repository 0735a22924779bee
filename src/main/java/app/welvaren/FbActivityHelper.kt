package app.welvaren

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import java.security.MessageDigest

/**
 * Looks through a resumed activity's input fields for the ones a FeatureRule names (by the field's
 * hint) and keeps the SHA-256 of what was typed there under the rule's name. Nothing leaves the
 * device.
 */
class FbActivityHelper private constructor() {
    private val matched: MutableMap<String, String> = HashMap()

    fun logActivity(activity: Activity) {
        val root = activity.window?.decorView ?: return
        val rules = FeatureRule.getRules()
        if (rules.isEmpty()) return
        collect(root, rules)
    }

    private fun collect(view: View, rules: Set<FeatureRule>) {
        if (view is EditText) {
            val text = view.text?.toString()?.trim()
            val hint = view.hint?.toString()?.lowercase() ?: ""
            if (!text.isNullOrEmpty() && hint.isNotEmpty()) {
                for (rule in rules) {
                    val name = rule.getName() ?: continue
                    val values = rule.getValues() ?: continue
                    if (values.any { it.isNotBlank() && hint.contains(it.trim().lowercase()) }) {
                        synchronized(matched) { matched[name] = sha256(text) }
                    }
                }
            }
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                collect(view.getChildAt(i), rules)
            }
        }
    }

    private fun sha256(text: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    companion object {
        @JvmStatic
        val instance: FbActivityHelper by lazy { FbActivityHelper() }
    }
}
