/*
 * Lets the user pick a target app and an icon image, name the icon, and pin a launcher shortcut
 * for it. The chosen app arrives as an IconkjModel, either in the starting intent's "icon" extra
 * or from IconActivity, and fills iconModel. SelectActivity returns either a drawable resource id
 * or an image path, which is shown in the preview ImageView. On confirm, the permission, name and
 * app choice are checked, iconModel gets a uid, and createShortcut pins a shortcut drawn from the
 * preview. ShortcutCallback later saves or updates iconModel, so the field must still hold that
 * data when the launcher answers.
 */
package fenbenex.application.hidden.activty

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.pm.ShortcutInfoCompat

import application.of.hidden.editlogo.R

import com.bumptech.glide.Glide
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.MediaUtils
import com.hjq.permissions.XXPermissions
import com.muugi.shortcut.core.Shortcut
import com.muugi.shortcut.core.ShortcutAction
import com.muugi.shortcut.core.setIcon
import com.muugi.shortcut.core.setIntent
import com.muugi.shortcut.setting.ShortcutPermission

import org.litepal.LitePal

import application.of.hidden.editlogo.ad.AdActivity
import fenbenex.application.hidden.entity.IconkjModel

class ThActivity : AdActivity() {

    /**
     * Started from the custom-icon button; its result carries either an "iconpath" string or an
     * "iconid" resource.
     */
    private lateinit var selectIconLauncher: ActivityResultLauncher<Intent>
    /**
     * Set only when an IconkjModel is received; confirm refuses to build a shortcut while it is
     * false.
     */
    private var appSelected = false
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * ShortcutCallback reads this field when the pin request finishes, so whatever it holds then
     * is what gets saved.
     */
    var iconModel = IconkjModel()
    var iconId = R.mipmap.vy_01
    /**
     * Set when an image file is chosen, but createShortcut reads neither this nor iconId; it takes
     * the bitmap from the preview.
     */
    var iconPath = ""
    override fun init() {

        findViewById<QMUITopBarLayout>(R.id.topbar).let {
            it.setTitle("开始替换")
            it.addLeftBackImageButton().setOnClickListener {
                finish()
            }
        }
        if (intent.hasExtra("icon")){
            val icon = intent.getParcelableExtra<IconkjModel>("icon")
            if (icon != null) {
                findViewById<TextView>(R.id.tv_select_app).text = icon.title
                iconModel = icon
                appSelected = true
            }
        }
        val confirmButton =
            findViewById<QMUITopBarLayout>(R.id.topbar).addRightTextButton("确定", R.id.top_bar_right_text)
        confirmButton.setTextColor(Color.parseColor("#FFE13C"))
        confirmButton.setOnClickListener {
            // 0 means the launcher allows creating shortcuts
            val permissionStatus = ShortcutPermission.check(mContext)
            // Only status 0 counts as granted; -1 and every other value open the authorisation
            // dialog.
            val hasShortcutPermission = permissionStatus != -1 && permissionStatus == 0
            if (!hasShortcutPermission) {
                QMUIDialog.MessageDialogBuilder(mContext)
                    .setTitle("是否去授权")
                    .setMessage("您还没有授予创建快捷方式权限")
                    .addAction("取消") { dialog: QMUIDialog, index: Int ->
                        dialog.dismiss()
                    }
                    .addAction("确定") { dialog: QMUIDialog, index: Int ->
                        XXPermissions.startPermissionActivity(
                            mContext,
                            "com.android.launcher.permission.INSTALL_SHORTCUT"
                        )
                        dialog.dismiss()
                    }
                    .show()
            } else {
//                创建快捷方式
                iconModel.name = findViewById<EditText>(R.id.et_icon_name).text.toString()
                // Trimming rejects whitespace-only names: "  " trims to "" and shows the toast.
                if (findViewById<EditText>(R.id.et_icon_name).text.toString().trim()
                        .isNullOrEmpty()
                ) {
                    Toast.makeText(mContext, "请输入图标名称", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                if (!appSelected) {
                    Toast.makeText(mContext, "请选择关联应用", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                // A record with the same name lends its uid, so re-creating "Mail" reuses the same
                // shortcut id; otherwise the next uid is one past the largest, e.g. existing uids
                // 1, 2, 4 give 5.
                val first = LitePal.where("name = ?", iconModel.name).findFirst(
                    IconkjModel::class.java
                )
                if (first != null) {
                    iconModel.uid = first.uid
                } else {
                    val max = LitePal.max(IconkjModel::class.java, "uid", Int::class.java)
                    iconModel.uid = max + 1
                }
                createShortcut()
            }
        }
        // The "path" extra is read as a drawable resource id, falling back to vy_01.
        iconId = intent.getIntExtra("path", R.mipmap.vy_01)
        findViewById<ImageView>(R.id.iv_icon).setImageResource(iconId)
        findViewById<QMUIAlphaImageButton>(R.id.btn_custom_icon).setOnClickListener {
            selectIconLauncher.launch(Intent(this@ThActivity, SelectActivity::class.java))
        }
        // Launchers are registered here; the Activity Result API only accepts registration before
        // the activity is started.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), resultCallback)
        findViewById<TextView>(R.id.tv_select_app).setOnClickListener {
            val intent = Intent(this@ThActivity, IconActivity::class.java)
            resultLauncher.launch(intent)
        }
        findViewById<TextView>(R.id.tv_empty).setOnClickListener {
            XXPermissions.startPermissionActivity(mContext, "com.android.launcher.permission.INSTALL_SHORTCUT")
        }
        showBannerAd(findViewById<FrameLayout>(R.id.ll_ad), findViewById<FrameLayout>(R.id.banner_container))
        selectIconLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback<ActivityResult> { result ->
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    // A file path is loaded into the preview with Glide; otherwise the returned
                    // resource id, defaulting to vy_01, is shown directly.
                    if (result.data!!.hasExtra("iconpath")) {
                        setCustomIcon(true)
                        iconPath = result.data!!.getStringExtra("iconpath").toString()
                        Glide.with(mContext).load(iconPath)
                            .into(findViewById<ImageView>(R.id.iv_icon))
                    } else {
                        iconId = result.data!!.getIntExtra("iconid", R.mipmap.vy_01)
                        findViewById<ImageView>(R.id.iv_icon).setImageResource(iconId)
                        setCustomIcon(false)
                    }
                }
            })

    }

    /**
     * Created on first use; it is added to Shortcut.singleInstance from resultCallback.
     */
    private val resultListener: Shortcut.Callback by lazy {
        ResultListener(this)
    }
    private val shortcutCallback: ShortcutAction by lazy {
        ShortcutCallback(this)
    }

    /**
     * The shortcut id is the uid as text, so a reused uid targets the same shortcut id. Tapping
     * the shortcut starts TransparentActivity with the name, the uid string and isShortcut set.
     */
    private fun createShortcut() {
        lateinit var bitmap: Bitmap
        // The icon is whatever the preview currently shows, a resource or a Glide-loaded file,
        // captured as a bitmap.
        bitmap = MediaUtils.getBitmap(findViewById<ImageView>(R.id.iv_icon))
        val shortcut = ShortcutInfoCompat.Builder(this, iconModel.uid.toString())
            .apply {
                setShortLabel(iconModel.name)
                setAlwaysBadged()
                setIcon(bitmap, this@ThActivity, false)
                setIntent(Intent(this@ThActivity, TransparentActivity::class.java).apply {
                    putExtra("name", iconModel.name)
                    putExtra("id", iconModel.uid.toString())
                    putExtra("isShortcut", true)
                }, Intent.ACTION_VIEW)
            }
            .build()
        // The result goes to shortcutCallback, which saves or updates iconModel.
        Shortcut.singleInstance.requestPinShortcut(
            this,
            shortcut,
            false,
            false,
            shortcutCallback
        )
    }

    fun setCustomIcon(isCustom: Boolean) {

    }

    override fun getLayoutId()= R.layout.activity_th

    /**
     * Handles IconActivity's answer: a returned IconkjModel replaces iconModel and marks the app
     * as chosen.
     */
    private val resultCallback = ActivityResultCallback<ActivityResult> { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val intent = result.data!!
            val data = intent.getParcelableExtra<IconkjModel>("icon")
            if (data != null) {
                findViewById<TextView>(R.id.tv_select_app).text = data.title
                iconModel = data
                appSelected = true
            }
        }
        // Runs on every result, cancelled ones included, adding resultListener each time.
        Shortcut.singleInstance.addShortcutCallback(resultListener)
    }
}
