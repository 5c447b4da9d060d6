package application.of.hidden.editlogo.fragment

import android.view.View
import android.widget.Checkable
import application.of.hidden.editlogo.entity.event.EventBusBean
import unnamed.ClickThrottle
import org.greenrobot.eventbus.EventBus

// Posts an event on click; clicks within interval ms of the last one are ignored unless the view is checkable.
class AddVideoClick(

    private val target: View,

    private val interval: Long

) : View.OnClickListener {

    override fun onClick(v: View) {

        val now = System.currentTimeMillis()

        if (now - ClickThrottle.getLastClickTime(target) > interval || target is Checkable) {

            // Only accepted clicks are recorded, so a burst of rapid taps still yields one event
            // per interval rather than none.
            ClickThrottle.setLastClickTime(target, now)

            EventBus.getDefault().post(EventBusBean(10004))


        }

    }

}
