package application.of.hidden.editlogo.activity

/** The hidden way into the settings: a long press on the APK item or on the app-list item of Home. */
enum class OpenHideSetWay { APK, APP }
