/*
 * Runs CoreInit's initialisation when invoked as an asynchronous FCore task.
 */
package com.zenvolix.lib

import unnamed.AsyncContext
import unnamed.CoreInit

class FCoreInitTask : (AsyncContext<FCore>) -> Unit {

    override fun invoke(asyncContext: AsyncContext<FCore>) {
        CoreInit.instance.init()
    }

}
