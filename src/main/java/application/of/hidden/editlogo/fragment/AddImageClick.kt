package application.of.hidden.editlogo.fragment

import android.view.View
import android.widget.Checkable
import application.of.hidden.editlogo.entity.event.EventBusBean
import unnamed.ClickThrottle
import org.greenrobot.eventbus.EventBus

// Posts an event on click; clicks within interval ms of the last one are ignored unless the view is checkable.
class AddImageClick(

    private val target: View,

    private val interval: Long

) : View.OnClickListener {

    override fun onClick(v: View) {

        val now = System.currentTimeMillis()

        // The gap must strictly exceed interval: with 200, a click exactly 200 ms after the last
        // accepted one is still dropped.
        if (now - ClickThrottle.getLastClickTime(target) > interval || target is Checkable) {

            ClickThrottle.setLastClickTime(target, now)

            EventBus.getDefault().post(EventBusBean(10003))


        }

    }

}
