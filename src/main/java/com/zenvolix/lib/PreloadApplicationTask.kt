/*
 * Asks the virtual service to preload a package in a named process for one user. It then posts the
 * optional callback to FCore's handler, so the callback runs on that handler's thread.
 */
package com.zenvolix.lib

import unnamed.AsyncContext
import unnamed.VirtualCore

class PreloadApplicationTask(
    private val packageName: String,
    private val processName: String,
    private val userId: Int,
    private val callback: Runnable?,
    private val core: FCore
) : (AsyncContext<FCore>) -> Unit {

    override fun invoke(asyncContext: AsyncContext<FCore>) {
        VirtualCore.service.preloadApplication(packageName, processName, userId)
        if (callback != null) {
            core.mHandler.post(callback)
        }
    }

}
