// A small replacement of UpdateAppUtils (packages update, model) for this project: the update's settings.
package model

data class UpdateConfig(
    /** No way to close the dialog but the update. */
    var force: Boolean = false,
    /** The dialog stays after the update button hands the download on. */
    var alwaysShowDownLoadDialog: Boolean = false
)
