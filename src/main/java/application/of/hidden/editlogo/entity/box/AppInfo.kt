package application.of.hidden.editlogo.entity.box

import android.graphics.drawable.Drawable

/** A Home tile: type "1" an app of the space, "2" the guide tile, "3" the settings tile (res is its image). */
class AppInfo {
    var type: String = ""
    var res: Int? = null
    var name: String = ""
    var icon: Drawable? = null
    var packageName: String = ""
}
