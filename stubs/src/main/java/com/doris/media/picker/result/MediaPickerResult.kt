// A small replacement of the media picker com.doris.media.picker for this project: the picked files.
package com.doris.media.picker.result

import com.doris.media.picker.model.MediaModel

class MediaPickerResult(val isPicker: Boolean, val data: ArrayList<MediaModel>)
