/*
 * Shows one of three fixed groups of question-and-answer entries in a recycler view, chosen by the
 * integer "position" argument. initViews builds a list of GuideModel items for that group and
 * hands it to GuideAdapter, which binds each item's title and content into an item_guide row.
 */
package application.of.hidden.editlogo.fragment

import application.of.hidden.editlogo.base.BaseFragment
import application.of.hidden.editlogo.databinding.FragGuideBinding
import application.of.hidden.editlogo.entity.GuideModel
import application.of.hidden.editlogo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout

class GuideFragment : BaseFragment() {
    /**
     * Inflated on first access and then reused, so initViews and getRootView share the same view
     * tree.
     */
    private val viewBinding by lazy { FragGuideBinding.inflate(layoutInflater) }

    /**
     * Assigned only in initViews, so reading it before initViews has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var guideAdapter: GuideAdapter

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews() {
        guideAdapter = GuideAdapter()


        // A missing "position" key gives 0, but a missing arguments bundle gives null, which
        // matches no branch below and leaves the list empty.
        val position = arguments?.getInt(
            "position",
            0
        )


        val data = ArrayList<GuideModel>()
        // Only 0, 1 and 2 add entries, and any other value shows an empty list. Group 0 adds seven
        // entries, group 1 adds two and group 2 adds three.
        when (position) {
            0 -> {
                data.add(
                    GuideModel(
                        title = "增强隐藏和深度隐藏有什么区别?",
                        content = "隐藏分为双开隐藏和APK隐藏，您可以直接使用上传APK的方式安装在应用内进行使用，双开隐藏是选择添加桌面应用进行隐藏但是桌面删除后APP内也将会删除。建议增加隐藏时选择上传APK但双开任然可以进行隐藏。"
                    )
                )
                data.add(
                    GuideModel(
                        title = "如何快速返回桌面?",
                        content = "设置内上划退出以及摇一摇退出都可实现快速退回手机桌面。"
                    )
                )
                data.add(
                    GuideModel(
                        title = "通知栏有显示应用进程怎么办?",
                        content = "打开手机设置->通知与状态栏>找到软件并设置不在通知栏显示"
                    )
                )
                data.add(
                    GuideModel(
                        title = "密码和桌面图标",
                        content = "如果没有设置密码，启动之后将立即进入APP内，隐藏属性较低，建议及时设置密码和图标。"
                    )
                )
                data.add(
                    GuideModel(
                        title = "上划退出如何使用?",
                        content = "快速退回桌面，当紧急情况发生时可以快速上划(设置底部状态栏)，系统会快速返回桌面，并锁定APP。"
                    )
                )
                data.add(
                    GuideModel(
                        title = "摇一摇退出?",
                        content = "快速退回桌面，当紧急情况发生可以快速摇一摇手机，系统将快速返回桌面，并锁定APP。"
                    )
                )
                data.add(
                    GuideModel(
                        title = "计算器是什么?",
                        content = "当您设置好桌面图标和启动密码时，再次退回桌面打开APP，将会展示计算机页面，在计算机页面输入您设置的密码将会启动隐藏空间，计算器可以做正常计算，不会影响到正常使用。"
                    )
                )
            }
            1 -> {
                data.add(
                    GuideModel(
                        title = "应用无法启动?",
                        content = "由于市面上应用数量较多，个别应用未适配或应用版本太低，APP更新导致适配失效，此类情况会导致应用启动失败，但您依然可以通过反馈与我们联系，我们会尽快适配。"
                    )
                )
                data.add(
                    GuideModel(
                        title = "应用运行缓慢黑屏?",
                        content = "部分应用内存较大。在启动时可能会出现启动绥慢黑屏等情况、请稍等片刻或重启应用后即可常使用，如果启动大型游戏，请确定好手机运存是否支持，如运存不足会导致启动失败或者闪退。"
                    )
                )
            }
            2 -> {
                data.add(
                    GuideModel(
                        title = "开会员有什么用?",
                        content = "开通会员后享受会员所有权益，并且能够帮助您进行更好的增强隐藏!"
                    )
                )
                // The content is a single string joined from six numbered parts, with nothing
                // placed between the parts.
                data.add(
                    GuideModel(
                        title = "会员特权有哪些?",
                        content = "1.设置图标，可以改变桌面图标。" +
                                "2.设置密码，您可以设置计算器，并且设置密码，启动APP优先展示计算器，输入密码后即可正常进入APP使用。" +
                                "3.上划退回桌面，在紧急情况下可以上划快速退出APP返回桌面。" +
                                "4.摇一摇退回桌面，在紧急情况下可以摇一摇快速退出APP返回桌面。" +
                                "5.上传应用和APK限制，非会员情况下仅能支持一款软件。" +
                                "6.桌面应用删除，非会员无法删除桌面应用，有且仅有一个。"
                    )
                )
                data.add(
                    GuideModel(
                        title = "会员购买须知!",
                        content = "会员权益为虚拟服务，该服务不支持退款，请充分了解后进行购买，购买即代表符合您的要求，由此带来的损失由您自行承担。"
                    )
                )
            }
        }
        // The adapter is attached first, and setList then supplies the rows it displays.
        viewBinding.recyclerView.setAdapter(guideAdapter)
        guideAdapter.setList(data)
    }


    /**
     * Starts with null data, so rows come only from the setList call in initViews.
     */
    class GuideAdapter() :
        BaseQuickAdapter<GuideModel, BaseViewHolder>(R.layout.item_guide, null) {
        /**
         * Fills the title and content views of each row from the GuideModel at that position.
         */
        override fun convert(holder: BaseViewHolder, item: GuideModel) {
            holder.setText(R.id.title, item.title)
            holder.setText(R.id.content, item.content)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns the binding's root, the same view tree that initViews fills.
     */
    override fun getRootView(): QMUIWindowInsetLayout {
        return viewBinding.root
    }
}
