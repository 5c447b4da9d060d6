package application.of.hidden.editlogo.util

import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.entity.AppUpdateModel
import application.of.hidden.editlogo.entity.AppUpdateResp
import unnamed.AppConfig
import unnamed.Http
import unnamed.MainScheduler
import unnamed.UpdateConfig
import update.UpdateAppUtils

object CheckVersionUtils {

    fun checkAppVersion(event: ((code: Int) -> Unit) = {}) {
        Http.request("api/appIsRenew")
            .param("appid", AppConfig.APP_ID)
            .param("versionCode", 274)
            .param("channel", App.getInstance().getString(R.string.channel_id))
            .parse(AppUpdateResp::class.java)
            .observeOn(MainScheduler.mainThread())
            .subscribe { onVersionResponse(event, it) }
    }

    private fun onVersionResponse(event: ((code: Int) -> Unit), resp: AppUpdateResp) {
        event.invoke(resp.code)
        if (resp.code == 200) {
            startUpdate(resp.obj)
        }
    }

    private fun startUpdate(model: AppUpdateModel) {
        val xr = UpdateConfig()
        // forced update when the server marks the release as required
        xr.p(model.isRenew == 1)
        xr.o(true)
        UpdateAppUtils.c()
            .a(model.apkUrl)
            .l("版本更新")
            .j(xr)
            .k("更新版本：${model.versionName}\n${model.renewContent}")
            .i()
    }

}
