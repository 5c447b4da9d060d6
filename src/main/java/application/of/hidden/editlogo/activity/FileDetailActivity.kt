/*
 * Shows one FileModel passed in through the intent: type 1 plays its path in a JzvdStd player, and
 * any other type shows the path as an image through Glide. The top bar gets a title by type and a
 * throttled back button that finishes the screen. Playback is released on pause, and back presses
 * go to the player first. start() stores the model under the same "fileModel" key that init()
 * reads.
 */
package application.of.hidden.editlogo.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.ad.AdActivity
import application.of.hidden.editlogo.entity.FileModel
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.internals.AnkoInternals

class FileDetailActivity: AdActivity() {

    /**
     * lateinit, so reading it before init() assigns it throws.
     */
    lateinit var fileModel: FileModel

    override fun init() {

        // The cast throws if the extra is absent or is not a FileModel, so callers should open
        // this screen through start().
        fileModel = intent.getSerializableExtra("fileModel") as FileModel

        registerAdBus()

        // The title test (type != 0) differs from the player test below (type == 1), so type 2,
        // for example, gets the video title but the image view.
        if (fileModel.type != 0) {
            findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("视频")
        } else {
            findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("相册")
        }

        with(findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()) {
            setOnClickListener(FileDetailClickListener(this, 200, this@FileDetailActivity))
        }

        Glide.with(mContext)
            .load(fileModel.filePath)
            .into(findViewById<ImageView>(R.id.image))

        // Type 1 loads the path into the player with an empty title and hides the image; every
        // other type hides the player and shows the image.
        if (fileModel.type == 1) {
            findViewById<JzvdStd>(R.id.mediaPicker_video).apply {
                posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                setUp(fileModel.filePath, "")
            }
            findViewById<ImageView>(R.id.image).isVisible = false
        } else {
            findViewById<JzvdStd>(R.id.mediaPicker_video).isVisible = false
            findViewById<ImageView>(R.id.image).isVisible = true
        }

        // Runs for every type after the branch above, loading the same path into the player's poster
        // view.
        Glide.with(this)
            .load(fileModel.filePath)
            .into(findViewById<JzvdStd>(R.id.mediaPicker_video).posterImageView)
    }

    override fun onPause() {
        super.onPause()
        // Stops all Jzvd playback whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos()
    }
    override fun doOnBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays open.
        if (Jzvd.backPress()) return
        super.doOnBackPressed()
    }

    companion object{
        /**
         * The key "fileModel" must match the one init() reads.
         */
        fun start(context: Context, fileModel: FileModel) {
            AnkoInternals.internalStartActivity(context, FileDetailActivity::class.java, arrayOf<Pair<String, Any?>>("fileModel" to fileModel))
        }
    }

    override fun createRootView(): View {
        TODO("Not yet implemented")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_file_detail
    }

}
