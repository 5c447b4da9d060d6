package fenbenex.application.hidden.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.R
import fenbenex.application.hidden.entity.IconModel
import fenbenex.application.hidden.entity.IconkjModel
import org.zeroturnaround.zip.ByteSource
import org.zeroturnaround.zip.ZipEntryCallback
import org.zeroturnaround.zip.ZipUtil
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The icons: the launchable apps, the themes (a folder in the icon folder holding an "icons" archive whose entries
 * are named after the apps' packages), and the materials by type.
 */
object IconRepository {
    private val icons = linkedMapOf(
        "icon_mask.png" to "蒙版", "icon_shortcut_mask.png" to "蒙版",
        "com.tencent.mm.png" to "微信", "com.tencent.mobileqq.png" to "QQ", "com.eg.android.AlipayGphone.png" to "支付宝",
        "com.android.settings.png" to "设置", "com.android.camera.png" to "相机", "com.huawei.camera.png" to "相机",
        "com.android.contacts.png" to "联系人", "com.android.mms.png" to "信息", "com.android.browser.png" to "浏览器"
    )
    private val materials = arrayOf(
        arrayOf(R.mipmap.sc_11, R.mipmap.sc_12), arrayOf(R.mipmap.sc_21, R.mipmap.sc_22),
        arrayOf(R.mipmap.sc_31, R.mipmap.sc_32), arrayOf(R.mipmap.sc_41, R.mipmap.sc_42), arrayOf(R.mipmap.sc_51, R.mipmap.sc_52)
    )

    /** The icons archive's entry names and the titles of the apps they stand for. */
    @JvmStatic
    fun getIcons(): Map<String, String> = icons

    @JvmStatic
    fun getTypes() = arrayListOf("明星", "游戏", "动漫", "美女", "拼图")

    @JvmStatic
    fun getMaterials(position: Int) = arrayListOf(*materials[position])

    /** 1: a theme of that name exists; 2: created, each icon of the archive starting as the default picture; 0: failed. */
    @JvmStatic
    fun createTheme(context: Context, name: String): Int {
        val dir = File(App.getContext().iconDir, name)
        if (dir.exists()) return 1
        return try {
            val png = ByteArrayOutputStream()
            BitmapFactory.decodeResource(context.resources, R.mipmap.vy_01).compress(Bitmap.CompressFormat.PNG, 100, png)
            dir.mkdirs()
            ZipUtil.pack(icons.keys.map { ByteSource(it, png.toByteArray()) }.toTypedArray(), File(dir, "icons"))
            2
        } catch (e: Exception) {
            0
        }
    }

    /** [0]: the archive's other entries, [1]: its pictures. */
    @JvmStatic
    fun loadThemeIcons(context: Context, iconDir: String): ArrayList<ArrayList<IconModel>> {
        val all = ArrayList<IconModel>()
        ZipUtil.iterate(File(iconDir), ZipEntryCallback { input, entry ->
            all.add(IconModel(entry.name, icons[entry.name] ?: entry.name.removeSuffix(".png"), BitmapFactory.decodeStream(input)))
        })
        val (pictures, others) = all.partition { it.name.endsWith(".png") }
        return arrayListOf(ArrayList(others), ArrayList(pictures))
    }

    @JvmStatic
    fun loadIcon(iconDir: String, name: String): Bitmap? =
        ZipUtil.unpackEntry(File(iconDir), name)?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    /** [0]: the apps that the archive's entry names cover, [1]: every launchable app, one per package. */
    @JvmStatic
    fun loadAppIcons(): ArrayList<ArrayList<IconkjModel>> {
        val pm = App.getContext().packageManager
        val all = pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .distinctBy { it.activityInfo.packageName }.mapTo(ArrayList()) {
                IconkjModel().apply {
                    title = it.loadLabel(pm).toString()
                    packageName = it.activityInfo.packageName
                    icon = it.loadIcon(pm)
                }
            }
        return arrayListOf(all.filterTo(ArrayList()) { icons.containsKey(it.packageName + ".png") }, all)
    }
}
