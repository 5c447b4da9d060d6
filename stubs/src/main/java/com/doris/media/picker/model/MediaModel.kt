// A small replacement of the media picker com.doris.media.picker for this project: one picked file, copied into the app's cache.
package com.doris.media.picker.model

class MediaModel(val path: String, val name: String, val size: Long, val lastModifed: Long)
