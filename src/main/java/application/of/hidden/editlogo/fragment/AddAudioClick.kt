package application.of.hidden.editlogo.fragment

import android.view.View
import android.widget.Checkable
import application.of.hidden.editlogo.entity.event.EventBusBean
import unnamed.ClickThrottle
import org.greenrobot.eventbus.EventBus

// Posts an event on click; clicks within interval ms of the last one are ignored unless the view is checkable.
class AddAudioClick(

    private val target: View,

    private val interval: Long

) : View.OnClickListener {

    override fun onClick(v: View) {

        val now = System.currentTimeMillis()

        // With interval 200 and a last accepted click at 1000 ms, a click at 1150 is dropped and
        // one at 1201 goes through.
        if (now - ClickThrottle.getLastClickTime(target) > interval || target is Checkable) {

            // Only accepted clicks update the stored time, so dropped clicks never extend the
            // wait.
            ClickThrottle.setLastClickTime(target, now)

            EventBus.getDefault().post(EventBusBean(10005))


        }

    }

}
