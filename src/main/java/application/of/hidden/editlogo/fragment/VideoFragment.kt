package application.of.hidden.editlogo.fragment

import android.view.View
import android.view.ViewGroup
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
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import kotlin.concurrent.thread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ClickThrottle

/** The videos tab: ImageFragment's screen for type 1, picked with the video picker, added on event 10004. */
class VideoFragment : AdFragment() {

    private lateinit var videoPickerLauncher: ActivityResultLauncher<MediaPickerParameter>
    lateinit var gridLayoutManager: GroupedGridLayoutManager
    lateinit var fileViewModel: FileViewModel
    lateinit var adapter: CmGroupedListAdapter<CmGroupEntity<FileModel>, FileModel>
    var selectMode = false
    var spanCount = 5
    var format = "yyyy年 MM月"
    var pickRequest = MutableLiveData<Boolean>()
    var dataLiveData = MutableLiveData<List<CmGroupEntity<FileModel>>>()
    val groups: ArrayList<CmGroupEntity<FileModel>> = ArrayList()

    private val viewBinding: FragImageBinding by lazy { FragImageBinding.inflate(layoutInflater) }

    override fun getRootView(): RelativeLayout = viewBinding.root

    override fun getLayoutId(): Int = 0

    override fun initViews() {
        fileViewModel = ViewModelProvider(this, InjectionUtil.getFileViewFactory()).get(FileViewModel::class.java)
        viewBinding.descriptionText.text = "添加视频"
        videoPickerLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                thread {
                    for (model in result.data) {
                        val mFile = FileModel()
                        mFile.fileTime = model.lastModifed
                        mFile.fileName = model.name
                        mFile.fileSize = model.size
                        val filePath = App.getInstance().cachePath2 + "/" + model.path.hashCode() + model.name
                        FileUtils.copy(model.path, filePath)
                        mFile.filePath = filePath
                        mFile.type = 1
                        mFile.save()
                    }
                    requireActivity().runOnUiThread { fileViewModel.initData(dataLiveData, format, 1) }
                }
            }
        }
        viewBinding.imageView.click {
            XPopup.Builder(mContext)
                .atView(viewBinding.imageView)
                .isDestroyOnDismiss(true)
                .animationDuration(XPopup.getAnimationDuration())
                .popupPosition(PopupPosition.Right)
                .hasShadowBg(false)
                .asCustom(SelectView(mContext, format).addOnCallBack { newFormat, position ->
                    format = newFormat
                    spanCount = position
                    gridLayoutManager.spanCount = position
                    fileViewModel.initData(dataLiveData, format, 1)
                })
                .show()
        }
        viewBinding.footerLayout.click { fileViewModel.toUpData(pickRequest, 1) }
        adapter = object : CmGroupedListAdapter<CmGroupEntity<FileModel>, FileModel>(mContext, groups, R.layout.item_loc_file_group, R.layout.loc_item_image) {
            override fun bindChildViewHolder(holder: BaseViewHolder, childItem: FileModel, groupPosition: Int, position: Int) {
                val cardViewF = holder.get<CardView>(R.id.cardViewF)
                val layoutParams = cardViewF.layoutParams as ViewGroup.LayoutParams
                val size = (ScreenUtils.getScreenWidth() - 2 * SizeUtils.dp2px(2f) * spanCount - SizeUtils.dp2px(20f)) / spanCount
                layoutParams.width = size
                layoutParams.height = size
                cardViewF.layoutParams = layoutParams
                Glide.with(mContext).load(childItem.filePath).centerCrop().into(holder.get<ImageView>(R.id.image))
                holder.get<ImageView>(R.id.select).visibility = if (selectMode) View.VISIBLE else View.GONE
                holder.setImageResource(R.id.select, if (childItem.select) R.drawable.svg_delete_black else R.drawable.svg_delete_gray)
            }

            override fun bindHeaderViewHolder(holder: BaseViewHolder, group: CmGroupEntity<FileModel>, groupPosition: Int) {
                holder.setText(R.id.title, group.headerTitle)
            }
        }
        adapter.setOnChildClickListener { adapter, _, groupPosition, childPosition ->
            val file = groups[groupPosition].children[childPosition]
            if (selectMode) {
                file.select = !file.select
                viewBinding.titleText.visibility = View.VISIBLE
                adapter?.notifyDataChanged()
            } else {
                FileDetailActivity.start(mContext, file)
            }
        }
        adapter.setOnChildLongClickListener { _, _, _, _ ->
            selectMode = true
            viewBinding.headerLayout.visibility = View.VISIBLE
            viewBinding.imageView.visibility = View.GONE
            adapter.notifyDataChanged()
            true
        }
        viewBinding.titleText.click {
            XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .animationDuration(XPopup.getAnimationDuration())
                .asCustom(DeleteFileNotice(mContext).addOnCallBack {
                    groups.forEach { group -> group.children.forEach { if (it.select) it.delete() } }
                    fileViewModel.initData(dataLiveData, format, 1)
                })
                .show()
        }
        viewBinding.actionText.click { clearSelection() }
        gridLayoutManager = GroupedGridLayoutManager(mContext, spanCount, adapter)
        viewBinding.recyclerView.layoutManager = gridLayoutManager
        viewBinding.recyclerView.adapter = adapter
        dataLiveData.observe(this) {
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
        }
        fileViewModel.initData(dataLiveData, format, 1)
        pickRequest.observe(this) {
            clearSelection()
            videoPickerLauncher.launch(MediaPickerParameter().video().max(10))
        }
    }

    fun clearSelection() {
        viewBinding.imageView.visibility = View.VISIBLE
        viewBinding.headerLayout.visibility = View.GONE
        selectMode = false
        groups.forEach { group -> group.children.forEach { it.select = false } }
        adapter.notifyDataChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toGet(eventBusBean: EventBusBean) {
        if (eventBusBean.tag == 10004) fileViewModel.toUpData(pickRequest, 1)
    }
}

private inline fun <T : View> T.click(crossinline block: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - ClickThrottle.getLastClickTime(this) > 200L || this is Checkable) {
            ClickThrottle.setLastClickTime(this, now)
            block(this)
        }
    }
}
