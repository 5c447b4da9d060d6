/*
 * Provides a view model that inflates an empty-list view, gates an upload-style action behind a
 * one-time notice dialog and a per-type usage check, and loads FileModel rows of one type from
 * LitePal. initData runs the query on the IO dispatcher, buckets rows by a date-formatted header
 * using haveHeader, and posts the groups to LiveData. toUpData stores a preference flag once the
 * dialog is confirmed, so later calls skip the dialog.
 */
package application.of.hidden.editlogo.entity.box

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.MutableLiveData

import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.adapter.CmGroupEntity
import application.of.hidden.editlogo.entity.FileModel
import application.of.hidden.editlogo.util.FuncSwitchUtils
import application.of.hidden.editlogo.view.UpNoticeView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.litepal.LitePal

import unnamed.PromptHelper
import unnamed.SpHelper

class FileViewModel : BaseViewModel() {

    /**
     * Inflates a fresh view on every access, without a parent, from whichever activity is
     * currently on top.
     */
    val emptyView: View
        get() {
            return LayoutInflater.from(ActivityUtils.getTopActivity())
                    .inflate(R.layout.include_empty_rv, null)
        }

    /**
     * Linear search by exact title that returns the first match, or null when the list is empty or
     * no title matches.
     */
    fun haveHeader(list: ArrayList<CmGroupEntity<FileModel>>, header: String): CmGroupEntity<FileModel>? {
        list.forEach {
            if (it.headerTitle == header)
                return it
        }
        return null
    }

    fun toUpData(upLiveData: MutableLiveData<Boolean>, type: Int) {
        // The flag stays false until the notice dialog is confirmed.
        if (SpHelper.get("isHaveupLiveData", false)) {
            // The function key is "type" followed by the number, so type 3 gives "type3".
            if (FuncSwitchUtils.canUseFunc("type$type")) {
                FuncSwitchUtils.recordFuncUse("type$type")
                upLiveData.postValue(true)
            } else PromptHelper.getInstance().show(ActivityUtils.getTopActivity())
        } else {
            // Closing the dialog without confirming leaves the flag unset and posts nothing, so
            // the dialog appears again on the next call.
            XPopup.Builder(ActivityUtils.getTopActivity())
                    .dismissOnTouchOutside(true)
                    .maxHeight(ScreenUtils.getScreenHeight())
                    .asCustom(UpNoticeView(ActivityUtils.getTopActivity()).addOnCallBack(object : UpNoticeView.OnCallBack {
                        override fun sure() {
                            SpHelper.put("isHaveupLiveData", true)
                            if (FuncSwitchUtils.canUseFunc("type$type")) {
                                FuncSwitchUtils.recordFuncUse("type$type")
                                upLiveData.postValue(true)
                            } else PromptHelper.getInstance().show(ActivityUtils.getTopActivity())
                        }

                    }))
                    .show()
        }

    }

    // Loads the files of the given type and groups them under headers built from their formatted dates
    @SuppressLint("SimpleDateFormat")
    fun initData(liveData: MutableLiveData<List<CmGroupEntity<FileModel>>>, _format: String, type: Int = 0) {
        launchOnUI {

            withContext(Dispatchers.IO) {
                val list = LitePal.select().where("type=$type").find(FileModel::class.java)
                val groups = ArrayList<CmGroupEntity<FileModel>>()
                list.forEach {
                    val formatter = SimpleDateFormat(_format)
                    // The !! throws on a null fileTime. Rows whose times format alike share a
                    // header: with "yyyy-MM", all rows from one month land in one group.
                    val header = formatter.format(Date(it.fileTime!!))
                    // Groups keep the order in which each header first appears, and children keep
                    // the query order.
                    val haveHeader = haveHeader(groups, header)
                    if (haveHeader != null) {
                        haveHeader.children.add(it)
                    } else {
                        val group = CmGroupEntity<FileModel>()
                        group.headerTitle = header
                        group.children.add(it)
                        groups.add(group)
                    }
                }
                // postValue is used because this runs on a background thread.
                liveData.postValue(groups)
            }
        }
    }
}
