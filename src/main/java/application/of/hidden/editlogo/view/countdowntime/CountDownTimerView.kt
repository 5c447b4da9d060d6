/*
 * Counts down from the time given to setDownTime with a CountDownTimer that ticks each second. It
 * rewrites the text as mm:ss on every tick and calls the listener at the end. startDownTimer
 * cancels any running timer first, so only one counts at a time.
 */
package application.of.hidden.editlogo.view.countdowntime

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Shows the time left as mm:ss and calls the listener when it runs out. */
class CountDownTimerView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var downTime = 0L
    private var listener: (() -> Unit)? = null
    private var timer: CountDownTimer? = null

    fun setDownTime(millis: Long) {
        downTime = millis
        show(millis)
    }

    fun setDownTimerListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun startDownTimer() {
        timer?.cancel()
        timer = object : CountDownTimer(downTime, 1000) {
            override fun onTick(left: Long) = show(left)
            override fun onFinish() {
                show(0)
                listener?.invoke()
            }
        }.start()
    }

    fun cancelDownTimer() {
        timer?.cancel()
    }

    private fun show(millis: Long) {
        // Rounds up to whole seconds, so 1500 ms shows 00:02 and 60000 ms shows 01:00.
        val s = (millis + 999) / 1000
        text = String.format("%02d:%02d", s / 60, s % 60)
    }
}
