// A small replacement of the Shortcut library (com.muugi.shortcut) for this project: pins launcher shortcuts through androidx ShortcutManagerCompat.
package com.muugi.shortcut.core

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.muugi.shortcut.setting.ShortcutPermission

/**
 * A single shared instance pins shortcuts through ShortcutManagerCompat. When pinning is
 * unsupported, it passes a settings opener to showPermissionDialog. When updateIfExit is set and a
 * pinned shortcut has the same id, it updates that shortcut. Otherwise it requests a pin, and the
 * launcher's app-private confirmation broadcast reaches every added Callback through one receiver,
 * registered on the application context.
 */
class Shortcut private constructor() {
    companion object {
        val singleInstance = Shortcut()
        private const val ACTION_CREATED = "com.muugi.shortcut.CREATED"
    }

    private val callbacks = mutableListOf<Callback>()
    private var receiver: BroadcastReceiver? = null

    /**
     * Updates the pinned shortcut of the same id (when [updateIfExit]) or asks the launcher to pin a new one;
     * without the permission it leaves the choice to [shortcutAction]. [fixHwOreo] (a Huawei launcher fix) has nothing to do here.
     */
    fun requestPinShortcut(
        context: Context, shortcutInfoCompat: ShortcutInfoCompat, updateIfExit: Boolean, fixHwOreo: Boolean,
        shortcutAction: ShortcutAction
    ) {
        val check = ShortcutPermission.check(context)
        val settings = object : Executor {
            override fun executeSetting() = context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            )
        }
        if (check == ShortcutPermission.PERMISSION_DENIED) {
            shortcutAction.showPermissionDialog(context, check, settings)
            return
        }
        val pinned = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
        if (updateIfExit && pinned.any { it.id == shortcutInfoCompat.id }) {
            shortcutAction.onUpdateAction(ShortcutManagerCompat.updateShortcuts(context, listOf(shortcutInfoCompat)))
            return
        }
        val created = Intent(ACTION_CREATED).setPackage(context.packageName)
            .putExtra("id", shortcutInfoCompat.id).putExtra("label", shortcutInfoCompat.shortLabel.toString())
        val sender = PendingIntent.getBroadcast(
            context, shortcutInfoCompat.id.hashCode(), created,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ).intentSender
        listenForCreated(context.applicationContext)
        shortcutAction.onCreateAction(ShortcutManagerCompat.requestPinShortcut(context, shortcutInfoCompat, sender), check, settings)
    }

    fun addShortcutCallback(callback: Callback) {
        callbacks.add(callback)
    }

    private fun listenForCreated(context: Context) {
        if (receiver != null) return
        val onCreated = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                for (callback in callbacks.toList()) {
                    callback.onAsyncCreate(intent.getStringExtra("id").orEmpty(), intent.getStringExtra("label").orEmpty())
                }
            }
        }
        receiver = onCreated
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(onCreated, IntentFilter(ACTION_CREATED), Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(onCreated, IntentFilter(ACTION_CREATED))
        }
    }

    /** Told when the launcher has pinned a requested shortcut. */
    interface Callback {
        fun onAsyncCreate(id: String, label: String)
    }
}
