/*
 * Hosts four child pages (image, video, audio and document fragments) in a tabbed view pager and
 * attaches a click listener to each of four views; those listeners post events tagged 10003 to
 * 10006. Incoming events tagged 10011 to 10014 move the pager to page 0 to 3, so other code can
 * switch pages through the event bus.
 */
package application.of.hidden.editlogo.fragment

import android.widget.RelativeLayout
import application.of.hidden.editlogo.ad.AdFragment
import application.of.hidden.editlogo.adapter.FragmentAdapter
import application.of.hidden.editlogo.base.BaseFragment
import application.of.hidden.editlogo.databinding.FragFileBinding
import application.of.hidden.editlogo.entity.event.EventBusBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FileFragment : AdFragment() {

    /**
     * Inflated on first access and then reused, so initViews and getRootView work on the same view
     * tree.
     */
    private val viewBinding by lazy { FragFileBinding.inflate(layoutInflater) }

    /**
     * Tab labels whose order must match the order of the fragments added in initViews.
     */
    val titles = arrayListOf("相册", "视频", "音频", "文档")
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {

        val fragments = ArrayList<BaseFragment>()
        fragments.add(ImageFragment())
        fragments.add(VideoFragment())
        fragments.add(AudioFragment())
        fragments.add(DocFragment())

        viewBinding.viewPager.setAdapter(FragmentAdapter(childFragmentManager, fragments, titles))
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)
        // A limit equal to the page count, here 4, keeps every page alive once it has been
        // created.
        viewBinding.viewPager.setOffscreenPageLimit(fragments.size)
        viewBinding.viewPager.setSwipeable(false)
        // With a 200 ms interval, a second tap within 200 ms of the last accepted tap posts
        // nothing.
        viewBinding.secondView.setOnClickListener(AddImageClick(viewBinding.secondView, 200))
        viewBinding.thirdView.setOnClickListener(AddVideoClick(viewBinding.thirdView, 200))
        viewBinding.firstView.setOnClickListener(AddAudioClick(viewBinding.firstView, 200))
        viewBinding.fourthView.setOnClickListener(AddDocClick(viewBinding.fourthView, 200))

    }

    /**
     * Runs on the main thread because it changes the pager, and any other tag is ignored; for
     * example, tag 10013 selects index 2, the audio page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toGet(event: EventBusBean) {
        if (event.tag == 10012) {
            viewBinding.viewPager.setCurrentItem(1)
        }
        if (event.tag == 10011) {
            viewBinding.viewPager.setCurrentItem(0)
        }
        if (event.tag == 10014) {
            viewBinding.viewPager.setCurrentItem(3)
        }
        if (event.tag == 10013) {
            viewBinding.viewPager.setCurrentItem(2)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getRootView(): RelativeLayout {
        return viewBinding.root
    }


}
