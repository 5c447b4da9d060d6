package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

/** Starts an activity with the pairs as intent extras. */
object ActivityUtils {
    @JvmStatic
    fun startActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>> = emptyArray()) =
        context.startActivity(Intent(context, activity).putExtras(bundleOf(*params)))
}
