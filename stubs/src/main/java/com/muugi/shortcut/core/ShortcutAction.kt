// A small replacement of the Shortcut library (com.muugi.shortcut) for this project: what the app does with a request's outcome.
package com.muugi.shortcut.core

import android.content.Context

abstract class ShortcutAction {

    abstract fun onCreateAction(requestPinShortcut: Boolean, check: Int, executor: Executor)

    abstract fun onUpdateAction(updatePinShortcut: Boolean)

    abstract fun showPermissionDialog(context: Context, check: Int, executor: Executor)
}
