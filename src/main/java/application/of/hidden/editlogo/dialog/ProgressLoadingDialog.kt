/*
 * Builds its whole content in code: a centred vertical column on a translucent black background,
 * with a default ProgressBar above the message in white. A tap outside never closes it, and the
 * back key closes it only when cancelable is true.
 */
package application.of.hidden.editlogo.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import application.of.hidden.editlogo.R

/** A spinner with a message; cancelable lets the back key close it. */
class ProgressLoadingDialog(context: Context, message: String?, cancelable: Boolean) :
    Dialog(context, R.style.DialogTheme) {
    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(60, 40, 60, 40)
            setBackgroundColor(0xCC000000.toInt())
            addView(ProgressBar(context))
            addView(TextView(context).apply { text = message; setTextColor(Color.WHITE) })
        })
        setCancelable(cancelable)
        setCanceledOnTouchOutside(false)
    }
}
