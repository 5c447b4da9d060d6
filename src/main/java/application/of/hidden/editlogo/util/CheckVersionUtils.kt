/*
 * Asks the server whether a newer release exists and, on a 200 reply, hands the returned download
 * details to UpdateAppUtils so it can show an update dialog. checkAppVersion sends the request.
 * onVersionResponse receives the reply on the main thread and passes its code to the caller.
 * startUpdate then builds the dialog.
 */
package application.of.hidden.editlogo.util

import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.entity.AppUpdateModel
import application.of.hidden.editlogo.entity.AppUpdateResp
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import model.UpdateConfig
import rxhttp.wrapper.param.RxHttp
import unnamed.AppConfig
import update.UpdateAppUtils

object CheckVersionUtils {

    /**
     * The callback gets the server's code for every parsed reply, not only 200, and the default
     * lambda ignores it. The request always sends a fixed versionCode of 274.
     */
    fun checkAppVersion(event: ((code: Int) -> Unit) = {}) {
        RxHttp.postForm("api/appIsRenew")
            .add("appid", AppConfig.APP_ID)
            .add("versionCode", 274)
            .add("channel", App.getInstance().getString(R.string.channel_id))
            .asClass(AppUpdateResp::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onVersionResponse(event, it) }
    }

    private fun onVersionResponse(event: ((code: Int) -> Unit), resp: AppUpdateResp) {
        event.invoke(resp.code)
        if (resp.code == 200) {
            startUpdate(resp.obj)
        }
    }

    private fun startUpdate(model: AppUpdateModel) {
        val config = UpdateConfig()
        // forced update when the server marks the release as required
        config.force = model.isRenew == 1
        // The download dialog is shown whether or not the update is forced.
        config.alwaysShowDownLoadDialog = true
        UpdateAppUtils.getInstance()
            .apkUrl(model.apkUrl)
            .updateTitle("版本更新")
            .updateConfig(config)
            .updateContent("更新版本：${model.versionName}\n${model.renewContent}")
            .update()
    }

}
