/*
 * Builds, shows and returns a non-cancelable two-button dialog from dialog_common_tips in one
 * call. Every text except the content has a default, and the listener is optional, so callers pass
 * only what differs. Each button dismisses the dialog first and then calls the listener, which
 * receives the dialog already closed.
 */
package application.of.hidden.editlogo.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import application.of.hidden.editlogo.R

/**
 * A tip with a title, a message and two buttons; a tap on a button closes it and tells the listener.
 */
class CommonTipsDialog(context: Context) : Dialog(context, R.style.DialogTheme) {

    interface TipListener {
        fun doLeftEvent(dialog: CommonTipsDialog)
        fun doRightEvent(dialog: CommonTipsDialog)
    }

    companion object {
        fun showDialog(
            context: Context, title: String = "温馨提示", content: String, leftText: String = "取消",
            rightText: String = "确定", @ColorRes rightTextColor: Int = 0, listener: TipListener? = null,
            @DrawableRes rightBgRes: Int = 0
        ): CommonTipsDialog {
            val dialog = CommonTipsDialog(context)
            dialog.setContentView(R.layout.dialog_common_tips)
            // With cancelable false the back key does not close it, so leaving from the screen
            // goes through one of the buttons and its handler.
            dialog.setCancelable(false)
            dialog.findViewById<TextView>(R.id.tvTitle)!!.text = title
            dialog.findViewById<TextView>(R.id.tvContent)!!.text = content
            val left = dialog.findViewById<TextView>(R.id.tvLeft)!!
            left.text = leftText
            left.setOnClickListener { dialog.dismiss(); listener?.doLeftEvent(dialog) }
            val right = dialog.findViewById<TextView>(R.id.tvRight)!!
            right.text = rightText
            // Zero in rightTextColor or rightBgRes means the layout's own style is kept; any other
            // value is used as a resource id.
            if (rightTextColor != 0) right.setTextColor(ContextCompat.getColor(context, rightTextColor))
            if (rightBgRes != 0) right.setBackgroundResource(rightBgRes)
            right.setOnClickListener { dialog.dismiss(); listener?.doRightEvent(dialog) }
            dialog.show()
            return dialog
        }
    }
}
