/*
 * Queries launcher activities on the IO dispatcher and posts the list to appsLiveData, so
 * observers receive it on the main thread; nothing is posted until previewInstalledList is called.
 */
package application.of.hidden.editlogo.entity.box

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The phone's launchable apps (this app left out), for AppListActivity. */
class ListViewModel : ViewModel() {
    val appsLiveData = MutableLiveData<List<InstalledAppBean>>()

    fun previewInstalledList() {
        viewModelScope.launch(Dispatchers.IO) {
            val pm = Utils.getApp().packageManager
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            // An app with several launcher activities appears once per activity, so distinctBy
            // keeps only the first. A missing sourceDir becomes an empty string.
            appsLiveData.postValue(pm.queryIntentActivities(launcher, 0).map { it.activityInfo.applicationInfo }
                .filter { it.packageName != Utils.getApp().packageName }.distinctBy { it.packageName }
                .map { InstalledAppBean(it.loadLabel(pm).toString(), it.loadIcon(pm), it.packageName, it.sourceDir ?: "", false) })
        }
    }
}
