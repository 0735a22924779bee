/*
 * A login prompt banner inflated into itself through data binding. The hint text is a label, a
 * space and a message, with GradientSpan covering only the label. The login button records the
 * page location, opens the login route and tracks a click event. The close button hides the banner
 * and tracks a cancel event.
 */
package com.meta.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import span.GradientSpan
import app.router.Router
import com.lanvalix.novelverse.databinding.LayoutLibraryLoginHintBinding
import com.star.legislationSettlement.Educate
import com.star.saganovel.R

class LibraryLoginHintView : LinearLayout{

    private val binding: LayoutLibraryLoginHintBinding;
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_library_login_hint,
                this,
                true
        )

        val exclusive = context.getString(R.string.pp_exclusive)
        val content = context.getString(R.string.pp_library_login_hint)
        val spannableString = SpannableStringBuilder()
        spannableString.append(exclusive)
                .append(" ")
                .append(content)
        // The span covers [0, label length). SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing over
        // text inserted at either edge.
        val start = 0
        val end = exclusive.length
        spannableString.setSpan(
                GradientSpan(
                        Color.parseColor("#FFB966"),
                        Color.parseColor("#FF7B36"),
                        Color.parseColor("#ffffff")
                ),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvHint.text = spannableString
        binding.tvLogin.setOnClickListener {
            // pageLocation is set before routing, so it is already in place when the login screen
            // opens.
            Educate.pageLocation = "library"
            Router.openString(context, "/app/login/LoginActivity")
            Educate.trackEvent("library", "library_login_click", "25")
        }
        binding.ivClose.setOnClickListener {
            // This only hides this view instance. Nothing in this class keeps the dismissal.
            visibility = View.GONE
            Educate.trackEvent("library", "library_login_cancel", "26")
        }
    }
}
