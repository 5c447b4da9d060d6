/*
 * Waits 300 milliseconds, blocking the calling thread, then asks the virtual service to start the
 * intent for the user.
 */
package com.zenvolix.lib

import android.content.Intent

import unnamed.AsyncContext
import unnamed.VirtualCore

class LaunchIntentTask(
    private val intent: Intent, private val userId: Int
) : (AsyncContext<FCore>) -> Unit {

    override fun invoke(asyncContext: AsyncContext<FCore>) {
        Thread.sleep(300)
        VirtualCore.service.startActivity(intent, userId)
    }

}
