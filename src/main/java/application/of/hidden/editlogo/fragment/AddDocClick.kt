package application.of.hidden.editlogo.fragment

import android.view.View
import android.widget.Checkable
import application.of.hidden.editlogo.entity.event.EventBusBean
import unnamed.ClickThrottle
import org.greenrobot.eventbus.EventBus

// Posts an event on click; clicks within interval ms of the last one are ignored unless the view is checkable.
class AddDocClick(

    private val target: View,

    private val interval: Long

) : View.OnClickListener {

    override fun onClick(v: View) {

        val now = System.currentTimeMillis()

        // Checkable targets skip the time check entirely, so every click on them goes through and
        // refreshes the stored time.
        if (now - ClickThrottle.getLastClickTime(target) > interval || target is Checkable) {

            ClickThrottle.setLastClickTime(target, now)

            EventBus.getDefault().post(EventBusBean(10006))


        }

    }

}
