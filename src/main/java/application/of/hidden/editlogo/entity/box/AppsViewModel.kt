package application.of.hidden.editlogo.entity.box

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import application.of.hidden.editlogo.R
import com.blankj.utilcode.util.Utils
import com.zenvolix.lib.FCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The space's apps of a user, over the engine; install results as the tip to show. */
class AppsViewModel : ViewModel() {
    val appsLiveData = MutableLiveData<List<AppInfo>>()
    val resultLiveData = MutableLiveData<String>()

    fun getInstalledApps(userId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val pm = Utils.getApp().packageManager
            appsLiveData.postValue(FCore.get().getInstalledApplications(0, userId).map {
                AppInfo().apply {
                    type = "1"
                    name = it.loadLabel(pm).toString()
                    icon = it.loadIcon(pm)
                    packageName = it.packageName
                }
            })
        }
    }

    /** source: an APK path or uri string, or the name of a package installed on the phone. */
    fun install(source: String, userId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = FCore.get().installPackageAsUser(source, userId)
            resultLiveData.postValue(if (result.success) Utils.getApp().getString(R.string.install_ok)
                else Utils.getApp().getString(R.string.install_failed, result.msg))
        }
    }
}
