/*
 * Immutable record of one app's label, icon, package, source path and install state.
 */
package application.of.hidden.editlogo.entity.box

import android.graphics.drawable.Drawable

data class InstalledAppBean(val name: String, val icon: Drawable, val packageName: String, val sourceDir: String, val isInstall: Boolean)
