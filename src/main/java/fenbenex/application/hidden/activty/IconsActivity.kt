/*
 * Shows the icons of one theme and lets the user swap any of them for a picked image. The icons
 * live in an archive at the theme path plus "/icons", are read on a worker thread and are shown in
 * a four-column grid. A tap stores the position and adapter, then opens IconsPickerActivity
 * through the launcher. A returned path is compressed to a small PNG on a worker thread and
 * written into the archive under every entry name that shares the icon's title, and those grid
 * items are then reloaded on the main thread. The Apply button passes the theme to
 * ThemeApplyActivity.
 */
package fenbenex.application.hidden.activty

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.of.hidden.editlogo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.MediaFileUtils
import com.nanchen.compresshelper.CompressHelper
import java.io.File
import org.zeroturnaround.zip.FileSource
import org.zeroturnaround.zip.ZipUtil
import org.jetbrains.anko.startActivity
import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.ad.AdActivity
import fenbenex.application.hidden.adapter.ThemeIconAdapter
import fenbenex.application.hidden.util.IconRepository
import fenbenex.application.hidden.entity.IconModel
import fenbenex.application.hidden.entity.ThemeModel

class IconsActivity:AdActivity(), OnItemClickListener {
    private lateinit var themeModel: ThemeModel
    lateinit var iconAdapter: ThemeIconAdapter
    /**
     * Set by onItemClick before the picker launches and read back in the result callback; it is -1
     * until the first tap.
     */
    var selectedPosition: Int = -1
        private set
    /**
     * Null until init registers it, so a tap before then launches nothing because of the safe
     * call.
     */
    private var pickIconLauncher: ActivityResultLauncher<Intent>? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_icons
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val intent = Intent(this, IconsPickerActivity::class.java)
        val iconModel = adapter.data.get(i) as IconModel
        // Only these two mask entry names set the "isMask" extra for the picker.
        if (iconModel.name == "icon_shortcut_mask.png"||iconModel.name == "icon_mask.png") {
            intent.putExtra("isMask", true)
        }
        selectedPosition = i
        // The adapter here is always a ThemeIconAdapter, since setupRecyclerView creates it, so
        // the cast holds.
        this.iconAdapter =adapter as ThemeIconAdapter
        pickIconLauncher?.launch(intent)
    }

    override fun init() {

        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { onBackClicked() }
        val model: ThemeModel? = intent.getParcelableExtra<ThemeModel>("data")
        // Without a theme the screen closes before the title, the loading state and the launcher
        // are set up.
        if (model == null) {
            finish()
            return
        }
        themeModel = model
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle(themeModel.name)
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightTextButton("应用",R.id.top_bar_right_text).setOnClickListener { onApplyClicked() }



        showLoading("正在加载图标...")
        Thread { loadIconsInBackground() }.start()
        showBannerAd(
            findViewById(R.id.adContainer),
            findViewById(R.id.bannerView2)
        )


        // The Activity Result API requires registration before the activity is started. The
        // callback uses the iconAdapter and selectedPosition that onItemClick stored before
        // launching.
        pickIconLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val data = result.data!!
                val iconPath = data.getStringExtra("iconPath")
                // A missing or empty path is ignored and nothing is written.
                if (iconPath != null && !iconPath.isEmpty()) {
                    compressAndSaveIcon(iconAdapter, selectedPosition, iconPath)
                }
            }
        }
    }

    private fun loadIconsInBackground() {
        val iconModels =
            IconRepository.loadThemeIcons(this, themeModel.path+ "/icons")
        runOnUiThread { onIconsLoaded(iconModels) }
    }

    private fun onIconsLoaded(iconModels: ArrayList<ArrayList<IconModel>>) {
        setupRecyclerView(iconModels)
        hideLoading()
        findViewById<LinearLayout>(R.id.contentLayout).visibility = View.VISIBLE
    }

    private fun setupRecyclerView(iconModels: ArrayList<ArrayList<IconModel>>) {
        // Only the second inner list (index 1) is shown, so loadThemeIcons must return at least
        // two lists.
        val adapter: BaseQuickAdapter<IconModel, BaseViewHolder> = ThemeIconAdapter(iconModels[1])
        adapter.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun onApplyClicked() {
        startActivity<ThemeApplyActivity>(Pair("data", themeModel))
    }

    private fun onBackClicked() {
        finish()
    }

    private fun compressAndSaveIcon(adapter: ThemeIconAdapter, position: Int, iconPath: String) {
        // The loading state is hidden later by either showCompressFailedDialog or showIconUpdated,
        // depending on how the compression turns out.
        showLoading("")
        Thread { compressIconInBackground(iconPath, adapter, position) }.start()
    }

    private fun compressIconInBackground(iconPath: String, adapter: ThemeIconAdapter, position: Int) {
        val builder = CompressHelper.Builder(this)
        // Output is scaled to fit within 192 by 192 pixels and saved as PNG in the cache path,
        // named with the current time in milliseconds. PNG is lossless, so the quality of 80 has
        // no effect on it.
        builder.setMaxWidth(192f)
        builder.setMaxHeight(192f)
        builder.setQuality(80)
        builder.setFileName(System.currentTimeMillis().toString() + "")
        builder.setCompressFormat(Bitmap.CompressFormat.PNG)
        builder.setDestinationDirectoryPath(App.getContext().getCachePath())
        val save = builder.build()
        val iconFile: File? = save.compressToFile(File(iconPath))
        // A mask or category pick is a copy in the save directory and is deleted whether or not
        // compression produced a file; a gallery pick is the user's own picture and stays.
        if (iconPath.startsWith(App.getContext().getSaveDirPath())) MediaFileUtils.deleteFile(iconPath)
        // compressToFile may return null. That case and a missing file both count as failure and
        // show the dialog on the main thread.
        if (iconFile != null && iconFile.exists()) {
            applyCustomIcon(adapter, position, iconFile)
        } else {
            runOnUiThread { showCompressFailedDialog() }
        }
    }

    private fun showCompressFailedDialog() {
        hideLoading()
        val builder = com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this)
        builder.setMessage("图片太大，压缩失败，不可设置为图标！")
        builder.addAction("确定") { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    private fun applyCustomIcon(adapter: ThemeIconAdapter, position: Int, iconFile: File) {
        val iconDir = themeModel.path + "/icons"
        val iconModel: IconModel = adapter.data.get(position)
        // every icon sharing the picked icon's title gets the new image as well
        var set = HashSet<String>()
        set.add(iconModel.name)
        var indexList=ArrayList<Int>()
        // For example, if the picked icon is "a.png" titled "Phone" and getIcons maps "b.png" to
        // "Phone", the set becomes {a.png, b.png} and indexList gets the grid positions of both.
        IconRepository.getIcons().forEach {
            if (it.value.equals(iconModel.title)){
                set.add(it.key)
            }
        }
        adapter.data.forEachIndexed { index, any ->
            if((set.contains((any as IconModel).name))){
                indexList.add(index)
            }
        }
        // Each name in the set becomes its own entry pointing at the same compressed file.
        // addOrReplaceEntries rewrites the archive, replacing entries with those names or adding
        // them.
        val map = set.map { FileSource(it, iconFile) }
        ZipUtil.addOrReplaceEntries(File(iconDir), map.toTypedArray() )
        // The compressed cache file is removed once ZipUtil.addOrReplaceEntries has returned.
        MediaFileUtils.deleteFile(iconFile.absolutePath)
        // This runs on the compression worker thread, so adapter updates are posted to the main
        // thread.
        runOnUiThread { showIconUpdated(indexList,this,adapter,iconDir) }
    }

    private fun showIconUpdated(indexList: List<Int>, context: Context, adapter: ThemeIconAdapter, iconDir: String) {
        for (index:Int in indexList){
            val iconModel = adapter.data.get(index)
            // Each changed item is reloaded from the rewritten archive, and setData refreshes just
            // that position.
            iconModel.icon = IconRepository.loadIcon(iconDir, iconModel.name)
            adapter.setData(index, iconModel)
        }
        hideLoading()
        // Only the theme archive has changed, so the toast points the user to the Apply button.
        Toast.makeText(context, "图标已更新，需要应用到桌面请点击右上角应用！", Toast.LENGTH_LONG).show()
    }
}
