// A small replacement of the media picker com.quexin.pickmedialib for this project: media files of a folder, and bitmaps.
package com.quexin.pickmedialib

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import java.io.File
import java.net.URLConnection

object MediaUtils {

    /** Saves [bitmap] as a PNG in [dir] and returns its path. */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap, dir: String): String {
        val file = File(dir, "${System.currentTimeMillis()}.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /** Hands the images (or the videos) of [dir], newest first, to [listener]. */
    @JvmStatic
    fun loadMedia(context: Context, dir: String, video: Boolean, listener: Listener) {
        val type = if (video) "video/" else "image/"
        val files = File(dir).listFiles().orEmpty()
            .filter { it.isFile && URLConnection.guessContentTypeFromName(it.name)?.startsWith(type) == true }
        listener.onLoad(files.sortedByDescending { it.lastModified() }.mapTo(ArrayList()) { MediaModel(it.path) })
    }

    /** The picture an ImageView shows, as a bitmap. */
    @JvmStatic
    fun getBitmap(view: ImageView): Bitmap {
        val drawable = view.drawable
        return drawable.toBitmap(
            drawable.intrinsicWidth.takeIf { it > 0 } ?: maxOf(view.width, 1),
            drawable.intrinsicHeight.takeIf { it > 0 } ?: maxOf(view.height, 1)
        )
    }

    fun interface Listener {
        fun onLoad(list: ArrayList<MediaModel>)
    }
}

object FileUtils {
    /** Deletes a file or a folder with its contents. */
    @JvmStatic
    fun deleteFile(path: String): Boolean = File(path).let { it.exists() && it.deleteRecursively() }
}

object MediaFileUtils {
    @JvmStatic
    fun deleteFile(path: String): Boolean = FileUtils.deleteFile(path)
}
