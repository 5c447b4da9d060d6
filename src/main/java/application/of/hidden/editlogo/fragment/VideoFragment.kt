package application.of.hidden.editlogo.fragment

import com.doris.media.picker.model.MediaPickerParameter

/** The videos tab: ImageFragment's screen for type 1, picked with the video picker, added on event 10004. */
class VideoFragment : ImageFragment(1, 10004) {

    override fun pickerParameter(): MediaPickerParameter = MediaPickerParameter().video().max(10)

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        viewBinding.descriptionText.text = "添加视频"
    }
}
