// A small replacement of the Shortcut library (com.muugi.shortcut) for this project: whether this launcher lets the app pin shortcuts.
package com.muugi.shortcut.setting

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat

object ShortcutPermission {
    const val PERMISSION_GRANTED = 0
    const val PERMISSION_DENIED = -1

    @JvmStatic
    fun check(context: Context): Int =
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) PERMISSION_GRANTED else PERMISSION_DENIED
}
