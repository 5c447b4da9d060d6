/*
 * Shows the user's imported documents in a grouped list and lets them add, open and delete them.
 * fileViewModel.initData fills listLiveData, and its observer copies the result into groups, the
 * list the adapter holds, then refreshes the view. Adding starts at fileViewModel.toUpData, which
 * answers through pickRequest; that opens the system picker, and onFilePicked copies the chosen
 * file into the app cache, saves a FileModel and reloads. A long press turns on selectMode, which
 * changes how rows draw and how taps behave until exitSelectMode or an empty reload clears it.
 */
package application.of.hidden.editlogo.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.ad.AdFragment
import application.of.hidden.editlogo.adapter.CmGroupEntity
import application.of.hidden.editlogo.adapter.CmGroupedListAdapter
import application.of.hidden.editlogo.databinding.FragImageBinding
import application.of.hidden.editlogo.entity.FileModel
import application.of.hidden.editlogo.entity.FileUtils
import application.of.hidden.editlogo.entity.box.FileViewModel
import application.of.hidden.editlogo.entity.box.InjectionUtil
import application.of.hidden.editlogo.entity.event.EventBusBean
import application.of.hidden.editlogo.view.DeleteFileNotice
import application.of.hidden.editlogo.view.SelectView

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.lxj.xpopup.enums.PopupPosition

import kotlin.concurrent.thread

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ClickThrottle
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils as FileHelper
import com.lxj.xpopup.XPopup
import unnamed.FileOpener

class DocFragment : AdFragment() {

    private val viewBinding by lazy { FragImageBinding.inflate(layoutInflater) }
    lateinit var fileViewModel: FileViewModel

    /**
     * listLiveData carries each grouped result from the view model, while groups is the list the
     * adapter was built with, so the observer refills groups in place rather than replacing it.
     */
    val listLiveData = MutableLiveData<List<CmGroupEntity<FileModel>>>()
    val groups = ArrayList<CmGroupEntity<FileModel>>()

    lateinit var adapter: CmGroupedListAdapter<CmGroupEntity<FileModel>, FileModel>
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Date pattern handed to initData on every reload; the SelectView callback replaces it.
     */
    var dateFormat = "yyyy年 MM月"
    /**
     * When true, rows show their checkbox and a tap toggles selection instead of opening the file.
     */
    var selectMode = false
    /**
     * Set through fileViewModel.toUpData; its observer exits select mode and then opens the
     * picker.
     */
    val pickRequest = MutableLiveData<Boolean>()

    private lateinit var filePickerLauncher: ActivityResultLauncher<Intent>

    override val container: RelativeLayout get() = viewBinding.root
    override val layoutResId: Int get() = 0

    override fun initView() {
        fileViewModel = ViewModelProvider(this, InjectionUtil.fileViewFactory).get(FileViewModel::class.java)
        viewBinding.descriptionText.text="添加文档"

        // The launcher is registered here in initView, and launchFilePicker relies on it, so
        // picking only works after this has run.
        filePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onFilePicked(result)
        }

        viewBinding.imageView.onThrottleClick {
            XPopup.Builder(mContext)
                .atView(viewBinding.imageView)
                .isDestroyOnDismiss(true)
                .animationDuration(XPopup.getAnimationDuration())
                .popupPosition(PopupPosition.Right)
                .hasShadowBg(false)
                .asCustom(SelectView(mContext, dateFormat).addOnCallBack(object : SelectView.OnCallBack {
                    override fun call(format: String, type: Int) {
                        dateFormat = format
                        // Rebuilds the groups with the newly chosen date pattern.
                        fileViewModel.initData(listLiveData, dateFormat, 3)
                    }
                }))
                .show()
        }

        viewBinding.footerLayout.onThrottleClick { fileViewModel.toUpData(pickRequest, 3) }

        // header layout, child item layout
        adapter = object : CmGroupedListAdapter<CmGroupEntity<FileModel>, FileModel>(
            mContext, groups, R.layout.item_doc_group_header, R.layout.item_doc_child
        ) {
            override fun bindChildViewHolder(holder: BaseViewHolder, data: FileModel, groupPosition: Int, childPosition: Int) {
                holder.setImageResource(R.id.image, R.mipmap.doc_file_icon)
                val deleteImage = holder.get<ImageView>(R.id.delete_image)
                // The checkbox shows only in select mode; its checked or unchecked image follows
                // data.select.
                if (selectMode) deleteImage.visibility = View.VISIBLE else deleteImage.visibility = View.GONE
                holder.setText(R.id.cm_text, data.fileName)
                holder.setText(R.id.file_size, data.fileSize?.let { ConvertUtils.byte2FitMemorySize(it) }.toString())
                if (data.select) holder.setImageResource(R.id.delete_image, R.mipmap.doc_check_on) else holder.setImageResource(R.id.delete_image, R.mipmap.doc_check_off)
            }

            override fun bindHeaderViewHolder(holder: BaseViewHolder, data: CmGroupEntity<FileModel>, groupPosition: Int) {
                holder.setText(R.id.title, data.headerTitle)
            }
        }

        adapter.setOnChildClickListener { parent, holder, groupPosition, childPosition -> onChildClick(parent, holder, groupPosition, childPosition) }
        // A long press turns on select mode and hides imageView; returning true consumes the press
        // so no click follows it.
        adapter.setOnChildLongClickListener { _, _, _, _ ->
            selectMode = true
            viewBinding.imageView.visibility = View.GONE
            viewBinding.headerLayout.visibility = View.VISIBLE
            adapter.notifyDataChanged()
            true
        }

        viewBinding.titleText.onThrottleClick {
            XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .animationDuration(XPopup.getAnimationDuration())
                .asCustom(DeleteFileNotice(mContext).addOnCallBack(object : DeleteFileNotice.OnCallBack {
                    override fun action() {
                        // Deletes every selected model across all groups, then reloads; the
                        // observer then refills groups without the deleted entries.
                        for (t in groups) for (model in t.children) if (model.select) model.delete()
                        fileViewModel.initData(listLiveData, dateFormat, 3)
                    }
                })).show()
        }

        viewBinding.actionText.onThrottleClick { exitSelectMode() }

        layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.adapter = adapter

        // An empty result brings back the footer and the image view and turns off select mode, so
        // no empty selection is left active.
        listLiveData.observe(this, androidx.lifecycle.Observer {
            if (it.isNullOrEmpty()) {
                viewBinding.footerLayout.visibility = View.VISIBLE
                viewBinding.imageView.visibility = View.VISIBLE
                viewBinding.headerLayout.visibility = View.GONE
                selectMode = false
            } else {
                viewBinding.footerLayout.visibility = View.GONE
            }
            groups.clear()
            groups.addAll(it)
            adapter.notifyDataChanged()
        })

        // First load, run after the observer is attached so its result reaches the adapter.
        fileViewModel.initData(listLiveData, dateFormat, 3)
        pickRequest.observe(this, androidx.lifecycle.Observer {
            exitSelectMode()
            launchFilePicker()
        })
    }

    private fun onFilePicked(result: ActivityResult) {
        // A cancelled or failed pick does nothing; only RESULT_OK goes on.
        if (result.resultCode != Activity.RESULT_OK) return
        val uri: Uri? = result.data?.data
        // let returns the started thread, so the toast shows only when no URI came back.
        if (uri?.let { pickedUri ->
                thread {
                    // Turning the URI into a file and copying it run on a background thread; the
                    // reload is posted back with runOnUiThread and is skipped if the fragment has
                    // no activity by then.
                    val file = FileUtils.INSTANCE.uriToFile(mContext, pickedUri)
                    val bean = FileModel()
                    bean.fileTime = file?.lastModified()
                    bean.fileName = FileHelper.getFileName(file)
                    bean.fileSize = file?.length()
                    // The copy goes to cachePath followed by the source path's hashCode and the
                    // file name, e.g. a path hashing to h with name a.pdf gives cachePath/ha.pdf,
                    // so two files with the same name from different folders get different copies
                    // unless their hashes match.
                    val targetPath = "${App.getInstance().cachePath}/${file?.path?.hashCode() ?: 0}${file?.name}"
                    FileHelper.copy(file?.path, targetPath)
                    bean.filePath = targetPath
                    bean.type = 3
                    bean.save()
                    activity?.runOnUiThread { fileViewModel.initData(listLiveData, dateFormat, 3) }
                }
            } == null) {
            Toast.makeText(requireActivity(), "未选中任何文件", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onChildClick(parent: GroupedRecyclerViewAdapter?, holder: BaseViewHolder?, groupPosition: Int, childPosition: Int) {
        // groupPosition and childPosition index groups directly, so groups must match what the
        // adapter is showing.
        val model: FileModel = groups[groupPosition].children[childPosition]
        if (selectMode) {
            model.select = !model.select
            // The delete trigger appears once any row is toggled in select mode.
            viewBinding.titleText.visibility = View.VISIBLE
            parent?.notifyDataChanged()
        } else {
            FileOpener.openFile(mContext, model.filePath, "*/*", model.fileName)
        }
    }

    /**
     * Clears the select flag on every model so that entering select mode again starts with nothing
     * checked.
     */
    fun exitSelectMode() {
        viewBinding.imageView.visibility = View.VISIBLE
        viewBinding.headerLayout.visibility = View.GONE
        selectMode = false
        for (t in groups) for (model in t.children) model.select = false
        adapter.notifyDataChanged()
    }

    private fun launchFilePicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf(
                    "application/pdf",
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                )
            )
        }
        filePickerLauncher.launch(intent)
    }

    /**
     * EventBus delivers this on the main thread; only tag 10006 is handled, and it starts the same
     * add path as the footer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toGet(event: EventBusBean) {
        if (event.tag == 10006) fileViewModel.toUpData(pickRequest, 3)
    }
}

/** Runs [block] unless the previous accepted click was less than [time] ms ago; checkable views always pass. */
private inline fun <T : View> T.onThrottleClick(time: Long = 200L, crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // With time 200 and the last accepted click at 1000 ms, a click at 1150 is dropped (150 is
        // not more than 200) and one at 1201 runs; the stored time updates only when a click runs.
        if (currentTimeMillis - ClickThrottle.getLastClickTime(this) > time || this is Checkable) {
            ClickThrottle.setLastClickTime(this, currentTimeMillis)
            block(this)
        }
    }
}
