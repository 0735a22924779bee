/*
 * A vertical composite built in code: an EditText with a character counter below it, set up by
 * applyAttributes from either constructor. Styled attribute index 2 gives a character limit, with
 * -1 meaning none, and the limit becomes a LengthFilter. Index 1 gives the hint, and a hint naming
 * the limit is generated when it is empty. An internal TextWatcher forwards every callback to the
 * public textWatcher. When a limit is set, the same watcher also refreshes the counter text, its
 * color and its visibility. textWatcher is cleared on detach.
 */
package com.meta.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.star.saganovel.R.styleable
import com.star.saganovel.R
import com.baidu.baselibrary.util.ScreenUtils

class CompoundEditText : LinearLayout {
    private val countView: TextView
    val editText: EditText
    private var hintStr: String ?= null
    private var limitStr: String ?= null
    /**
     * -1 means unlimited. The filter, hint and counter logic all test against -1.
     */
    private var limitCharCount: Int = -1

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        countView = TextView(getContext())
        editText = EditText(getContext())
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        countView = TextView(getContext())
        editText = EditText(getContext())
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        if (null != attrs) {
            val a = context.theme.obtainStyledAttributes(
                attrs, styleable.CompoundEditText, 0, 0
            )
            try {
                // The attributes are read by their index within the CompoundEditText styleable.
                // recycle runs in finally even if a read throws.
                limitCharCount = a.getInt(2, -1)
                limitStr = "0/" + limitCharCount + "字"
                hintStr = a.getString(1)
            } finally {
                a.recycle()
            }
        }
        orientation = VERTICAL
        setBackgroundResource(R.drawable.edit_text_bg)
        editText.maxHeight = ScreenUtils.dp2px(70f)
        editText.textSize = 14f
        editText.setPadding(0, ScreenUtils.dp2px(6f), 0, ScreenUtils.dp2px(6f))
        if (limitCharCount != -1) {
            // The filter caps the input at the limit, so the counter tops out at the limit and
            // turns red there. For example, 50 of 50 gives "50/50字" in red.
            val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(limitCharCount))
            editText.filters = filters
            if (TextUtils.isEmpty(hintStr)) {
                hintStr = "请输入对话内容（最多" + limitCharCount + "字）"
            }
        }
        editText.hint = hintStr
        editText.setHintTextColor(Color.parseColor("#4D263036"))
        editText.setBackgroundColor(Color.TRANSPARENT)
        editText.setLineSpacing(15f, 1f)
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val param0 = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        editText.letterSpacing = 0.05f
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int,
                after: Int
            ) {
                // These calls go to the textWatcher property. Callbacks made while it is null are
                // dropped.
                textWatcher?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int
            ) {
                textWatcher?.onTextChanged(s, start, before, count)
                if (limitCharCount == -1) {
                    return
                }
                val inputLength = editText.text.toString().length
                // This yields text such as "12/50字" for 12 characters against a limit of 50.
                limitStr = String.format(
                    "$inputLength/${limitCharCount}字", inputLength, limitCharCount
                )
                if (inputLength >= limitCharCount) {
                    countView.setTextColor(Color.RED)
                } else {
                    countView.setTextColor(Color.parseColor("#4d263036"))
                }
                countView.text = limitStr
                // The counter is shown only while there is text, and it hides again when the field
                // is cleared.
                if (0 != inputLength) {
                    countView.visibility = View.VISIBLE
                } else {
                    countView.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {
                textWatcher?.afterTextChanged(s)
            }
        })
        addView(editText, param0)

        countView.textSize = 12f
        countView.setTextColor(Color.BLACK)
        countView.text = limitStr
        countView.setPadding(0, 0, 0, ScreenUtils.dp2px(6f))
        countView.gravity = Gravity.END
        val param1 = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        addView(countView, param1)

        // The counter starts hidden even when a limit is set.
        countView.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After a detach, an outside watcher must be set again to keep receiving callbacks.
        textWatcher = null
    }


    var text: String
        get() = editText.text.toString()
        set(text) {
            editText.setText(text)
        }
    /**
     * This setter changes only the field that the counter logic reads. The filter and hint built
     * in applyAttributes stay as they were.
     */
    var mLimitCharCount: Int
        get() = limitCharCount
        set(charCount) {
            limitCharCount = charCount
        }
    var mHintStr: String?
        get() = hintStr
        set(hint) {
            hintStr = hint
        }
    /**
     * When a limit is set, the next text change overwrites this value.
     */
    var mLimitStr: String?
        get() = limitStr
        set(limitStr) {
            this.limitStr = limitStr
        }

    var textWatcher:TextWatcher ?= null
    fun getCountTv(): TextView {
        return countView
    }

    fun getRealEdittext(): EditText {
        return editText
    }
}
