/*
 * Handles screen-off broadcasts differently in the server and host processes, and ignores null
 * intents and other actions.
 */
package com.zenvolix.lib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PrivateSecurityReceiver : BroadcastReceiver() {
    // on screen off the server pauses, the host finishes all of its activities
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF ->
                if (FCore.isServer()) {
                    FLog.log("FCore", "ACTION_SCREEN_OFF by server.")
                    // The current ServerFlags value is saved and restored around pause, so pause
                    // runs with the flag set to true while callers later see the earlier value.
                    val state = ServerFlags.get()
                    ServerFlags.set(true)
                    ServerHost.proxy.pause()
                    ServerFlags.set(state)
                } else if (FCore.isHost()) {
                    // runCatching swallows any reflection failure, which can stop the loop part
                    // way through. Records without an activity are skipped.
                    kotlin.runCatching {
                        FLog.log("FCore", "ACTION_SCREEN_OFF by host.")
                        ActivityThreadHelper.activityThread.mActivities()
                            ?.values?.forEach {
                                val activity = FLog.wrap(it).activity() ?: return@forEach
                                val mirror = ClassReflector.forClass(activity.javaClass)
                                mirror.target = mirror.bind(activity)
                                // finish is invoked reflectively through its overload that takes
                                // an Int, with the argument 1.
                                mirror.method("finish", Int::class.java).invoke(1)
                            }
                    }
                }
        }
    }
}
