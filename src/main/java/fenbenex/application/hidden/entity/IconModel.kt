package fenbenex.application.hidden.entity

import android.graphics.Bitmap

/** An icon of a theme's "icons" archive: its entry name, the title of the app it stands for, its picture. */
class IconModel(var name: String, var title: String, var icon: Bitmap?)
