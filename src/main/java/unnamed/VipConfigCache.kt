package unnamed

import application.of.hidden.editlogo.loginAndVip.model.VipConfigModel

/** The last VIP price list loaded, reused by the VIP dialog page. */
object VipConfigCache {
    private var config: VipConfigModel? = null

    fun getConfig(): VipConfigModel? = config

    fun saveConfig(model: VipConfigModel) {
        config = model
    }
}

/** needRefresh: the user's VIP state changed and should be reloaded. */
object VipFlags {
    @JvmField
    var needRefresh = false
}
