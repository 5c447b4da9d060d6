package unnamed

import android.os.Build
import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.R

object DeviceUtils {
    fun isHuawei() = Build.MANUFACTURER.equals("huawei", true) || Build.MANUFACTURER.equals("honor", true)
}

/** The app's distribution channel is the string resource channel. */
object ChannelUtils {
    fun isHuaweiChannel() = App.getInstance().getString(R.string.channel) == "huawei"
}
