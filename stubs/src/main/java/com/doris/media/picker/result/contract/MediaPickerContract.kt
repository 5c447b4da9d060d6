// A small replacement of the media picker com.doris.media.picker for this project: the system's document picker, its files copied into the app's cache.
package com.doris.media.picker.result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContract
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import java.io.File
import java.io.IOException

class MediaPickerContract : ActivityResultContract<MediaPickerParameter, MediaPickerResult>() {
    private var context: Context? = null
    private var max = 1

    override fun createIntent(context: Context, input: MediaPickerParameter): Intent {
        this.context = context.applicationContext
        max = input.max
        return Intent(Intent.ACTION_GET_CONTENT).setType(input.type).addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.max > 1)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): MediaPickerResult {
        val context = context
        val uris = ArrayList<Uri>()
        intent?.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri) }
        if (uris.isEmpty()) intent?.data?.let { uris.add(it) }
        if (resultCode != Activity.RESULT_OK || context == null) return MediaPickerResult(false, ArrayList())
        // Files past max are dropped here, and any file that cannot be read or copied is left out
        // without notice. The system picker shown by this stub sets no count limit, unlike the
        // library, whose own picking screen keeps to max.
        val models = uris.take(max).mapNotNullTo(ArrayList()) { copy(context, it) }
        return MediaPickerResult(models.isNotEmpty(), models)
    }

    private fun copy(context: Context, uri: Uri): MediaModel? {
        var name: String? = null
        var modified = 0L
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 }?.let { name = cursor.getString(it) }
                cursor.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED).takeIf { it >= 0 }
                    ?.let { modified = cursor.getLong(it) }
            }
        }
        val fileName = name ?: uri.lastPathSegment?.substringAfterLast('/') ?: "media"
        val file = File(context.cacheDir, "media_picker/${uri.toString().hashCode()}/$fileName")
        try {
            file.parentFile?.mkdirs()
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
        } catch (e: IOException) {
            return null
        }
        return MediaModel(file.path, fileName, file.length(), if (modified > 0) modified else file.lastModified())
    }
}
