/*
 * Shows the shared tip with fixed purchase text. The left button only closes the dialog, and only
 * the right button reaches the caller's doBuy, after CommonTipsDialog has already dismissed it.
 */
package application.of.hidden.editlogo.dialog

import android.content.Context

/** Asks for the purchase agreement before a purchase; agreeing calls doBuy(). */
object BuyProtocolTipDialog {

    interface TipListener {
        fun doBuy()
    }

    fun showDialog(context: Context, listener: TipListener) {
        CommonTipsDialog.showDialog(context, "购买须知", "请阅读并同意《购买协议》", rightText = "同意并购买",
            listener = object : CommonTipsDialog.TipListener {
                override fun doLeftEvent(dialog: CommonTipsDialog) {}
                override fun doRightEvent(dialog: CommonTipsDialog) = listener.doBuy()
            })
    }
}
