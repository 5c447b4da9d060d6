package application.of.hidden.editlogo.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

/** Password input of the set/reset screens: a digits-only password field; android:hint is its hint. */
class InputEditViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val editText = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint)).run { hint = getText(0); recycle() }
    }

    init {
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /** The typed password, trimmed. */
    val text: String get() = editText.text.toString().trim()
}
