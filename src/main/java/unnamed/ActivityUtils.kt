package unnamed

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

/** Starts an activity with the pairs as intent extras (Anko's internalStartActivity). */
object ActivityUtils {
    @JvmStatic
    fun startActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>> = emptyArray()) =
        AnkoInternals.internalStartActivity(context, activity, params)
}
