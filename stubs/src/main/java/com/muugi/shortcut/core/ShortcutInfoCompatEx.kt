// A small replacement of the Shortcut library (com.muugi.shortcut) for this project: icon and intent setters of ShortcutInfoCompat.Builder.
package com.muugi.shortcut.core

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat

/** [sharpWithLauncher] (fitting the icon to the launcher's mask) is left to the launcher here. */
fun ShortcutInfoCompat.Builder.setIcon(bitmap: Bitmap, context: Context, sharpWithLauncher: Boolean): ShortcutInfoCompat.Builder =
    setIcon(IconCompat.createWithBitmap(bitmap))

/** A shortcut's intent needs an action: [action] is set when the intent has none. */
fun ShortcutInfoCompat.Builder.setIntent(intent: Intent, action: String): ShortcutInfoCompat.Builder =
    setIntent(if (intent.action.isNullOrEmpty()) intent.setAction(action) else intent)
