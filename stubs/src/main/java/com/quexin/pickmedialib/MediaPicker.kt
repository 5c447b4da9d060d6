// A small replacement of the media picker com.quexin.pickmedialib for this project: the same system picker as the
// com.doris.media.picker replacement, whose contract does the work.
package com.quexin.pickmedialib

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.doris.media.picker.result.contract.MediaPickerContract as PickerContract

class MediaModel(val path: String)

class MediaPickerParameter {
    internal val picker = com.doris.media.picker.model.MediaPickerParameter()

    fun image() = apply { picker.image() }

    fun max(max: Int) = apply { picker.max(max) }
}

class MediaPickerResult(val isPicked: Boolean, val resultData: ArrayList<MediaModel>)

class MediaPickerContract : ActivityResultContract<MediaPickerParameter, MediaPickerResult>() {
    private val picker = PickerContract()

    override fun createIntent(context: Context, input: MediaPickerParameter): Intent = picker.createIntent(context, input.picker)

    override fun parseResult(resultCode: Int, intent: Intent?): MediaPickerResult {
        val result = picker.parseResult(resultCode, intent)
        return MediaPickerResult(result.isPicker, result.data.mapTo(ArrayList()) { MediaModel(it.path) })
    }
}
