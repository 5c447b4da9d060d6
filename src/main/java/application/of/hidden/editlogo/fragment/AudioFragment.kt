/*
 * Shows saved audio files in a list grouped under headers built from a date pattern, adds new ones
 * through a media picker and deletes the ones the user has checked. fileViewModel.initData fills
 * fileListLiveData, and its observer copies the result into groupList, which the adapter reads
 * directly. A pick request goes through fileViewModel.toUpData into pickRequest, whose observer
 * opens the picker. Picked files are copied and saved on a worker thread, and then the list is
 * reloaded. A long press turns on selectMode; resetSelection or an empty list turns it off.
 */
package application.of.hidden.editlogo.fragment

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher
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
import application.of.hidden.editlogo.entity.box.FileViewModel
import application.of.hidden.editlogo.entity.box.InjectionUtil
import application.of.hidden.editlogo.entity.event.EventBusBean
import application.of.hidden.editlogo.view.DeleteFileNotice
import application.of.hidden.editlogo.view.SelectView

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.lxj.xpopup.enums.PopupPosition

import kotlin.concurrent.thread

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.lxj.xpopup.XPopup
import unnamed.ClickThrottle
import unnamed.FileOpener

class AudioFragment : AdFragment() {

    /**
     * Lazy, so the layout is inflated on first use by getRootView or initView and the same binding
     * serves the whole fragment.
     */
    private val binding by lazy { FragImageBinding.inflate(layoutInflater) }
    /**
     * Must be assigned in initPicker before pickRequest can emit, or launch would hit an
     * uninitialized property.
     */
    private lateinit var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>

    lateinit var fileViewModel: FileViewModel

    lateinit var layoutManager: LinearLayoutManager

	/**
	 * Every reload groups files with this pattern; FormatCallBack replaces it, and later reloads
	 * keep the new value.
	 */
	var dateFormat = "yyyy年 MM月"
	/**
	 * Written by fileViewModel.initData; the observer in initView is the only place that copies it
	 * into groupList.
	 */
	val fileListLiveData = MutableLiveData<List<CmGroupEntity<FileModel>>>()
	/**
	 * The adapter holds this same list instance, so it is cleared and refilled in place rather
	 * than reassigned.
	 */
	val groupList = ArrayList<CmGroupEntity<FileModel>>()
    /**
     * Only the emission matters, not the Boolean: each one clears the selection and opens the
     * picker for up to 10 audio items.
     */
    val pickRequest = MutableLiveData<Boolean>()

	lateinit var adapter: CmGroupedListAdapter<CmGroupEntity<FileModel>, FileModel>
	/**
	 * Set by a long press; bindChildViewHolder reads it to show checkboxes, and the child click
	 * reads it to choose between toggling and opening.
	 */
	var selectMode = false

    override val layoutResId: Int get() = 0

    override fun getRootView(): RelativeLayout = binding.root

    /**
     * The adapter is built before the LiveData observer is attached because the observer calls
     * adapter.notifyDataChanged. initData runs after the observer exists, so the first load
     * reaches the list.
     */
    override fun initView() {
        initViewModel()
        initPicker()
        initListeners()
        layoutManager = LinearLayoutManager(mContext).also {
            it.orientation = LinearLayoutManager.VERTICAL
        }
        binding.recyclerView.layoutManager = layoutManager
        initAdapter()
        binding.recyclerView.adapter = adapter
        fileListLiveData.observe(this) { resultList ->
            if (resultList.isNullOrEmpty()) {
                binding.apply {
                    footerLayout.visibility = View.VISIBLE
                    imageView.visibility = View.VISIBLE
                    headerLayout.visibility = View.GONE
                }
                selectMode = false
            } else {
                binding.footerLayout.visibility = View.GONE
            }
            groupList.clear()
            groupList.addAll(resultList)
            adapter.notifyDataChanged()
        }
        // The value 2 is also the type stored on each picked FileModel, and every load in this
        // file passes it.
        fileViewModel.initData(fileListLiveData, dateFormat, 2)
        pickRequest.observe(this) {
            // Clears checks left from a previous selection before the picker covers the screen.
            resetSelection()
            pickerLauncher.launch(MediaPickerParameter().audio().max(10))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Throttle example with interval 200: if the last click was recorded at 1000 ms, a click at
     * 1150 gives 150 and is ignored, while one at 1300 passes and records 1300. A Checkable view
     * passes every time.
     */
    private class FormatClickListener(private val clickedView: View, private val interval: Long, private val fragment: AudioFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            val now = System.currentTimeMillis()
            // Ignore repeated clicks within the interval
            if (now - ClickThrottle.getLastClickTime(clickedView) > interval || clickedView is Checkable) {
                // The time is recorded before the popup opens, so the next tap is measured from
                // this one.
                ClickThrottle.setLastClickTime(clickedView, now)
                // The popup sits to the right of the tapped view and receives the current
                // dateFormat; the chosen format comes back through FormatCallBack.
                val popUp = XPopup.Builder(fragment.mContext)
                    .atView(clickedView).isDestroyOnDismiss(true)
                    .animationDuration(XPopup.getAnimationDuration())
                    .popupPosition(PopupPosition.Right)
                    .hasShadowBg(false)
                    .asCustom(SelectView(fragment.mContext, fragment.dateFormat)
                        .addOnCallBack(FormatCallBack(fragment))
                    )
                popUp.show()
            }
        }

    }

    private class AddClickListener(private val clickedView: View, private val interval: Long, private val fragment: AudioFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            val now = System.currentTimeMillis()
            if (now - ClickThrottle.getLastClickTime(clickedView) > interval || clickedView is Checkable) {
                ClickThrottle.setLastClickTime(clickedView, now)
                // Opens nothing itself: pickRequest is handed to the view model, and the picker
                // starts only when pickRequest emits.
                fragment.fileViewModel.toUpData(fragment.pickRequest, 2)
            }
        }

    }

    private class DeleteClickListener(private val clickedView: View, private val interval: Long, private val fragment: AudioFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            val now = System.currentTimeMillis()
            if (now - ClickThrottle.getLastClickTime(clickedView) > interval || clickedView is Checkable) {
                ClickThrottle.setLastClickTime(clickedView, now)
                // Only confirming in DeleteFileNotice reaches DeleteCallBack.action; dismissing it
                // deletes nothing.
                XPopup.Builder(fragment.mContext).isDestroyOnDismiss(true).animationDuration(XPopup.getAnimationDuration()).asCustom(DeleteFileNotice(fragment.mContext).addOnCallBack(DeleteCallBack(fragment)))
                    .show()
            }
        }

    }

    private class ClearClickListener(private val clickedView: View, private val interval: Long, private val fragment: AudioFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            val now = System.currentTimeMillis()
            if (now - ClickThrottle.getLastClickTime(clickedView) > interval || clickedView is Checkable) {
                ClickThrottle.setLastClickTime(clickedView, now)
                // Leaves select mode and unchecks everything without deleting any file.
                fragment.resetSelection()
            }
        }

    }

    private class FormatCallBack(private val fragment: AudioFragment) : SelectView.OnCallBack {
        override fun call(format: String, position: Int) {
            fragment.dateFormat = format
            // Reloads so the headers are rebuilt with the new pattern.
            fragment.fileViewModel.initData(fragment.fileListLiveData, fragment.dateFormat, 2)
        }
    }

    private class DeleteCallBack(private val fragment: AudioFragment) : DeleteFileNotice.OnCallBack {
        override fun action() {
            // Deletes each checked child but leaves groupList as it is; the reload below rebuilds
            // the groups from the stored data.
            fragment.groupList.forEach { group ->
                group.children.forEach {
                    if (it.select) {
                        it.delete()
                    }
                }
            }
            fragment.fileViewModel.initData(fragment.fileListLiveData, fragment.dateFormat, 2)
        }
    }

    private fun initViewModel() {
        // The factory comes from InjectionUtil, and the view model is scoped to this fragment.
        val factory = InjectionUtil.getFileViewFactory()
        fileViewModel = ViewModelProvider(this,factory).get(FileViewModel::class.java)
        binding.descriptionText.text = "添加音频"
    }

    private fun initPicker() {
        // Registered during initView, since an activity-result contract has to be registered
        // before the fragment is started.
        pickerLauncher = registerForActivityResult(MediaPickerContract()) { result: MediaPickerResult ->
            if (result.isPicker) {
                val mediaDataList: ArrayList<MediaModel> = result.data
                // Copying and saving happen off the main thread. The reload is posted to the UI
                // thread and is skipped when the fragment has no activity.
                thread {
                    mediaDataList.forEach { item: MediaModel ->
                        val audio = FileModel()
                        audio.fileTime = item.lastModifed
                        audio.fileName = item.name
                        audio.fileSize = item.size
                        // Copy the picked file into the app's own directory
                        val filePath = "${App.getInstance().cachePath}/${item.path.hashCode()}${item.name}"
                        FileUtils.copy(item.path, filePath)
                        audio.filePath = filePath
                        audio.type = 2
                        audio.save()
                    }
                    activity?.runOnUiThread {
                        fileViewModel.initData(fileListLiveData, dateFormat, 2)
                    }
                }
            }
        }
    }
    private fun initListeners() {
        binding.imageView.setOnClickListener(FormatClickListener(binding.imageView, 200L, this))
        binding.footerLayout.setOnClickListener(AddClickListener(binding.footerLayout, 200L, this))
        binding.titleText.setOnClickListener(DeleteClickListener(binding.titleText, 200L, this))
        binding.actionText.setOnClickListener(ClearClickListener(binding.actionText, 200L, this))
    }

    /**
     * Delivered on the main thread; tag 10005 starts the same pick flow as the add footer, and any
     * other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toGet(event: EventBusBean) {
        when (event.tag) {
            10005 -> {
                fileViewModel.toUpData(pickRequest, 2)
            }
        }
    }

    private fun initAdapter() {
        // Headers use cm_list_title and children use merging_media_track_item, both read from
        // groupList by position.
        adapter = object : CmGroupedListAdapter<CmGroupEntity<FileModel>, FileModel>(
            mContext, groupList, R.layout.cm_list_title, R.layout.merging_media_track_item
        )   {
            override fun bindChildViewHolder(holder: BaseViewHolder, data: FileModel, headerPosition: Int, childPosition: Int) {
                holder.setImageResource(R.id.image, R.mipmap.audio)
                val imageSelect = holder.get<ImageView>(R.id.image_select)
                // Checkboxes are shown only in select mode, so every row is rebound after
                // selectMode changes.
                if (selectMode) {
                    imageSelect.visibility = View.VISIBLE
                } else {
                    imageSelect.visibility = View.GONE
                }
                holder.setText(R.id.tv_title, data.fileName)
                // The size is turned into a readable unit string by
                // ConvertUtils.byte2FitMemorySize.
                holder.setText(R.id.tv_time, data.fileSize?.let { ConvertUtils.byte2FitMemorySize(it)} .toString())
                if (data.select) {
                    holder.setImageResource(R.id.image_select,R.mipmap.check_select)
                } else {
                    holder.setImageResource(R.id.image_select,R.mipmap.check_unselect)
                }
            }

            override fun bindHeaderViewHolder(holder: BaseViewHolder, data: CmGroupEntity<FileModel>, headerPosition: Int) {
                holder.setText(R.id.title, data.headerTitle)
            }
        }

        // In select mode a tap toggles the item and reveals titleText, which opens the delete
        // prompt. Outside select mode the file path and name are passed to FileOpener.openFile.
        adapter.setOnChildClickListener { clickedAdapter, _, groupPosition, childPosition ->
            val audioModel = groupList[groupPosition].children[childPosition]
            if (selectMode) {
                audioModel.select = !audioModel.select
                binding.titleText.visibility = View.VISIBLE
                // Redraws the rows so the toggled checkbox image updates.
                clickedAdapter?.notifyDataChanged()
            } else {
                FileOpener.openFile(mContext, audioModel.filePath, "*/*", audioModel.fileName)
            }
        }

        adapter.setOnChildLongClickListener(object : GroupedRecyclerViewAdapter.OnChildLongClickListener {
            override fun onChildLongClick(adapter: GroupedRecyclerViewAdapter, holder: BaseViewHolder, groupPosition: Int, childPosition: Int): Boolean {
                // Turns on select mode for every row, swaps the format button for the selection
                // header and rebinds all rows so their checkboxes appear.
                selectMode = true
                binding.headerLayout.visibility = View.VISIBLE
                binding.imageView.visibility = View.GONE
                this@AudioFragment.adapter.notifyDataChanged()
                return true
            }
        })
    }

    /**
     * Called on clear and before each pick so checked items cannot carry over into a later delete.
     */
    fun resetSelection() {
        binding.imageView.visibility = View.VISIBLE
        binding.headerLayout.visibility = View.GONE
        selectMode = false
        // Unchecks every child, not only the visible rows, because DeleteCallBack reads these
        // flags across all groups.
        groupList.forEach { group ->
            group.children.forEach {
                it.select = false
            }
        }
        adapter.notifyDataChanged()
    }

}
