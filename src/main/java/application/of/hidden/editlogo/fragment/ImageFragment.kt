/*
 * Shows one type of saved file as a grouped grid and lets the user import, browse and delete those
 * files. initKotlinWidget wires everything: the view model fills dataLiveData, and its observer
 * copies the result into groups, which the adapter renders. A footer tap or a matching EventBus
 * event asks the view model to post to pickRequest; that observer launches the media picker.
 * Picked files are copied into the app cache and saved on a background thread, then the list
 * reloads on the UI thread. selectMode and each FileModel.select are shared by the click
 * listeners, the binder, the delete popup and clearSelection, all of which rely on
 * initKotlinWidget having set the lateinit fields first.
 */
package application.of.hidden.editlogo.fragment

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.cardview.widget.CardView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.activity.FileDetailActivity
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

import com.bumptech.glide.Glide
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.lxj.xpopup.enums.PopupPosition

import kotlin.concurrent.thread

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import unnamed.ClickThrottle

/** The photos tab (type 0, added on event 10003); VideoFragment is the same screen for videos. */
open class ImageFragment(private val fileType: Int = 0, private val addTag: Int = 10003) : AdFragment() {

    /**
     * Registered in initKotlinWidget and launched only from the pickRequest observer.
     */
    private lateinit var imagePickerLauncher: ActivityResultLauncher<MediaPickerParameter>

    /**
     * Built after the adapter because it takes it; the SelectView callback changes its column
     * count.
     */
    lateinit var gridLayoutManager: GroupedGridLayoutManager

    lateinit var fileViewModel: FileViewModel

    lateinit var adapter: CmGroupedListAdapter<CmGroupEntity<FileModel>, FileModel>

    /**
     * While true, child taps toggle FileModel.select instead of opening details, and the select
     * icons are drawn; long press sets it, clearSelection and an empty data load reset it.
     */
    var selectMode = false

    /**
     * Used both as the grid's column count and as the divisor for cell size, so it must stay above
     * zero.
     */
    var spanCount = 5

    var format = "yyyy年 MM月"

    /**
     * Emitted values are ignored; each emission only triggers a picker launch.
     */
    var pickRequest = MutableLiveData<Boolean>()

    var dataLiveData = MutableLiveData<List<CmGroupEntity<FileModel>>>()

    /**
     * The adapter holds this same list, so new data is copied into it in place rather than
     * replacing the reference.
     */
    val groups: ArrayList<CmGroupEntity<FileModel>> = ArrayList()

    /**
     * Lazy so getRootLayout and initKotlinWidget share one inflated binding.
     */
    protected val viewBinding: FragImageBinding by lazy {
        FragImageBinding.inflate(layoutInflater)
    }

    override fun getRootLayout(): RelativeLayout {
        return viewBinding.root
    }

    override fun initKotlinWidget() {
        fileViewModel = ViewModelProvider(this, InjectionUtil.getFileViewFactory()).get(FileViewModel::class.java)

        imagePickerLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                val models: ArrayList<MediaModel> = result.data
                // Copying and saving run off the main thread; activity?. skips the reload if the
                // fragment has lost its activity meanwhile.
                thread {
                    for (model in models) {
                        //保存
                        val mFile = FileModel()
                        mFile.fileTime = model.lastModifed
                        mFile.fileName = model.name
                        mFile.fileSize = model.size
                        // Prefixing the source path's hashCode keeps two picks named x.jpg from
                        // different folders on separate cache files, unless their hashes collide.
                        val filePath = App.getInstance().cachePath + "/" + model.path.hashCode() + model.name
                        FileUtils.copy(model.path, filePath)
                        // The record points at the cache copy, not the picked original.
                        mFile.filePath = filePath
                        mFile.type = fileType
                        mFile.save()
                    }
                    activity?.runOnUiThread {
                        fileViewModel.initData(dataLiveData, format, fileType)
                    }
                }
            }
        }

        // Opens the format and column chooser anchored to the right of this button.
        viewBinding.imageView.click {
            XPopup.Builder(mContext)
                .atView(viewBinding.imageView)
                .isDestroyOnDismiss(true)
                .animationDuration(XPopup.getAnimationDuration())
                .popupPosition(PopupPosition.Right)
                .hasShadowBg(false)
                .asCustom(SelectView(mContext, format).addOnCallBack { newFormat, position ->
                    format = newFormat
                    // The chooser's position is used directly as the new column count.
                    spanCount = position
                    gridLayoutManager.spanCount = position
                    // Reload because the format passed to initData has changed.
                    fileViewModel.initData(dataLiveData, format, fileType)
                })
                .show()
        }

        viewBinding.footerLayout.click {
            // The footer is visible only while the list is empty.
            fileViewModel.toUpData(pickRequest, fileType)
        }

        adapter =
            object : CmGroupedListAdapter<CmGroupEntity<FileModel>, FileModel>(mContext, groups, R.layout.item_loc_file_group, R.layout.loc_item_image) {
                override fun bindChildViewHolder(
                    holder: BaseViewHolder,
                    childItem: FileModel,
                    groupPosition: Int,
                    position: Int
                ) {
                    val cardViewF = holder.get<CardView>(R.id.cardViewF)
                    val layoutParams = cardViewF.layoutParams
                    // Square cells: screen width minus 2 dp of margin on each side of every column
                    // and 20 dp overall, split by spanCount. At density 3 on a 1080 px screen with
                    // 5 columns: (1080 - 2*6*5 - 60) / 5 = 960 / 5 = 192 px.
                    layoutParams.width =
                        (ScreenUtils.getScreenWidth() - 2 * SizeUtils.dp2px(2f) * spanCount - SizeUtils.dp2px(20f)) / spanCount
                    layoutParams.height =
                        (ScreenUtils.getScreenWidth() - 2 * SizeUtils.dp2px(2f) * spanCount - SizeUtils.dp2px(20f)) / spanCount
                    cardViewF.layoutParams = layoutParams
                    val imageView = holder.get<ImageView>(R.id.image)
                    Glide.with(mContext).load(childItem.filePath).centerCrop().into(imageView)
                    val selectImg = holder.get<ImageView>(R.id.select)
                    // The indicator only shows in select mode, but its icon still tracks select so
                    // it is right when shown.
                    if (selectMode) {
                        selectImg.visibility = View.VISIBLE
                    } else {
                        selectImg.visibility = View.GONE
                    }
                    if (childItem.select) {
                        holder.setImageResource(R.id.select, R.drawable.svg_delete_black)
                    } else {
                        holder.setImageResource(R.id.select, R.drawable.svg_delete_gray)
                    }
                }

                override fun bindHeaderViewHolder(
                    holder: BaseViewHolder,
                    group: CmGroupEntity<FileModel>,
                    groupPosition: Int
                ) {
                    holder.setText(R.id.title, group.headerTitle)
                }

            }
        // In select mode a tap flips the file's flag and reveals titleText, the delete action.
        adapter.setOnChildClickListener { adapter, holder, groupPosition, childPosition ->
            val file = groups.get(groupPosition).children[childPosition]
            if (selectMode) {
                file.select = !file.select
                viewBinding.titleText.visibility = View.VISIBLE
                adapter?.notifyDataChanged()
            } else {
                FileDetailActivity.start(mContext, file)
            }
        }
        // Long press enters select mode, swapping the chooser button for the header; returning
        // true consumes the press so no click follows.
        adapter.setOnChildLongClickListener { adapter, holder, groupPosition, childPosition ->
            selectMode = true
            viewBinding.headerLayout.visibility = View.VISIBLE
            viewBinding.imageView.visibility = View.GONE
            this.adapter.notifyDataChanged()
            true
        }
        // After confirmation, every selected record in every group is deleted on the main thread,
        // then the list reloads.
        viewBinding.titleText.click {
            XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .animationDuration(XPopup.getAnimationDuration())
                .asCustom(DeleteFileNotice(mContext).addOnCallBack {
                    groups.forEach {
                        it.children.forEach {
                            if (it.select) {
                                //删除
                                it.delete()
                            }
                        }
                    }
                    // If this reload comes back empty, the observer also leaves select mode;
                    // otherwise select mode stays on.
                    fileViewModel.initData(dataLiveData, format, fileType)
                })
                .show()
        }
        viewBinding.actionText.click {
            clearSelection()
        }
        // Created last among the view objects because it needs both the adapter and the current
        // spanCount.
        gridLayoutManager = GroupedGridLayoutManager(mContext, spanCount, adapter)
        viewBinding.recyclerView.layoutManager = gridLayoutManager
        viewBinding.recyclerView.adapter = adapter
        // An empty or null result shows the footer and chooser button, hides the header and leaves
        // select mode; any data hides the footer.
        dataLiveData.observe(this@ImageFragment) {
            if (it.isNullOrEmpty()) {
                viewBinding.footerLayout.visibility = View.VISIBLE
                viewBinding.imageView.visibility = View.VISIBLE
                viewBinding.headerLayout.visibility = View.GONE
                selectMode = false
            } else {
                viewBinding.footerLayout.visibility = View.GONE
            }
            groups.clear()
            // A null list would fail here, since it only skips the visibility branch.
            groups.addAll(it)
            adapter.notifyDataChanged()
        }

        // First load; later loads come from picking, deleting or changing format.
        fileViewModel.initData(dataLiveData, format, fileType)

        // The selection is cleared before the picker opens, so a reload after picking starts
        // outside select mode.
        pickRequest.observe(this@ImageFragment) { isPicker ->
            clearSelection()
            imagePickerLauncher.launch(pickerParameter())
        }
    }

    /** The picker's request: at most 10 images can be picked at a time. */
    protected open fun pickerParameter(): MediaPickerParameter = MediaPickerParameter().image().max(10)

    /**
     * Returns the screen to browse mode and resets every file's flag so no stale selection
     * survives into a later delete.
     */
    fun clearSelection() {
        viewBinding.imageView.visibility = View.VISIBLE
        viewBinding.headerLayout.visibility = View.GONE
        selectMode = false
        groups.forEach {
            it.children.forEach {
                it.select = false
            }
        }
        adapter.notifyDataChanged()
    }

    override fun getLayoutId(): Int {
        // Returns 0 because the view comes from getRootLayout through the binding.
        return 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toGet(eventBusBean: EventBusBean) {
        // The add event (10003 for photos, 10004 for videos) starts the same pick request as tapping the footer.
        if (eventBusBean.tag == addTag) {
            // ThreadMode.MAIN delivers this on the main thread, the same path as the footer tap.
            fileViewModel.toUpData(pickRequest, fileType)
        }
    }
}

// Click listener that ignores repeated clicks within 200 ms, except on checkable views.
private inline fun <T : View> T.click(crossinline block: (T) -> Unit) {
    // ClickThrottle keeps the last accepted time per view. Clicks at 1000, 1150 and 1250 ms: the
    // second is 150 ms after the first, so it is dropped and the stored time stays 1000; the third
    // is 250 ms later and runs.
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // Checkable views bypass the gap so quick toggles are not lost.
        if (currentTimeMillis - ClickThrottle.getLastClickTime(this) > 200L || this is Checkable) {
            ClickThrottle.setLastClickTime(this, currentTimeMillis)
            block(this)
        }
    }
}
