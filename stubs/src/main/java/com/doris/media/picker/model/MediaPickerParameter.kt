// A small replacement of the media picker com.doris.media.picker for this project: what to pick.
package com.doris.media.picker.model

class MediaPickerParameter {
    var type = "image/*"
        private set
    var max = 1
        private set

    fun image() = apply { type = "image/*" }

    fun audio() = apply { type = "audio/*" }

    fun video() = apply { type = "video/*" }

    fun max(max: Int) = apply { this.max = max }
}
