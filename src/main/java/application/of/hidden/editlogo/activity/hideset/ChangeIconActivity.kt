/*
 * A screen lists ten launcher icon choices in a grid where the user picks one, switches the app's
 * launcher entry to it, or resets it. A tap marks that item as the only selected one. The switch
 * button is for VIP users only: it first undoes any earlier swap stored in SpHelper under
 * from_class and to_class, then applies and stores the new pair. Reset reverses the stored pair
 * and clears it. The three buttons share one throttle rule kept per view in ClickThrottle, and
 * both success dialogs close the screen when confirmed.
 */
package application.of.hidden.editlogo.activity.hideset

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.activity.StartActivity
import application.of.hidden.editlogo.activity.box.start.CalculateStart10Activity
import application.of.hidden.editlogo.activity.box.start.CalculateStart1Activity
import application.of.hidden.editlogo.activity.box.start.CalculateStart2Activity
import application.of.hidden.editlogo.activity.box.start.CalculateStart3Activity
import application.of.hidden.editlogo.activity.box.start.CalculateStart4Activity
import application.of.hidden.editlogo.activity.box.start.CalculateStart5Activity
import application.of.hidden.editlogo.activity.box.start.CalculateStart6Activity
import application.of.hidden.editlogo.activity.box.start.CalculateStart7Activity
import application.of.hidden.editlogo.activity.box.start.CalculateStart8Activity
import application.of.hidden.editlogo.activity.box.start.CalculateStart9Activity
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.databinding.ActivityReseticonBinding
import application.of.hidden.editlogo.entity.box.ApkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import unnamed.ClickThrottle
import unnamed.PromptHelper
import unnamed.SpHelper
import unnamed.UserManager
import java.util.ArrayList

class ChangeIconActivity : BaseActivity() {

    /**
     * The layout is inflated on first access, and rootView returns its root.
     */
    private val viewBinding: ActivityReseticonBinding by lazy {
        ActivityReseticonBinding.inflate(layoutInflater)
    }

    private lateinit var adapter: IconListAdapter
    /**
     * The adapter draws these same Item objects, so a change to select here appears after the
     * adapter is notified.
     */
    private val iconItems = ArrayList<Item>()

    override fun init() {
        viewBinding.topBar.setTitle("更换图标")
        val backButton = viewBinding.topBar.addLeftBackImageButton()
        // 200 ms is the minimum gap between accepted taps on the back button.
        backButton.setOnClickListener(ThrottledClickListener(
            backButton,
            200,
            this
        ))
        viewBinding.applyButton.setOnClickListener(ResetIconClickListener(
            viewBinding.applyButton,
            200,
            this
        ))
        viewBinding.switchButton.setOnClickListener(SwitchIconClickListener(viewBinding.switchButton, 200,this))

        setAdapter(IconListAdapter())
        // With 4 columns, the ten items fill rows of 4, 4 and 2.
        val layoutManager = GridLayoutManager(mContext, 4)
        viewBinding.iconList.layoutManager = layoutManager
        viewBinding.iconList.adapter = adapter

        // Every item swaps away from the same StartActivity. Only to_class and the icon differ
        // between items.
        val fromClass = StartActivity::class.java.getName()
        iconItems.add(Item("计算器",fromClass, CalculateStart1Activity::class.java.getName(),R.mipmap.calculatal_icon1,false))
        iconItems.add(Item("计算器",fromClass, CalculateStart2Activity::class.java.getName(),R.mipmap.calculatal_icon2,false))
        iconItems.add(Item("计算器",fromClass, CalculateStart3Activity::class.java.getName(),R.mipmap.calculatal_icon3,false))
        iconItems.add(Item("计算器",fromClass, CalculateStart4Activity::class.java.getName(),R.mipmap.calculatal_icon4,false))
        iconItems.add(Item("计算器",fromClass, CalculateStart5Activity::class.java.getName(),R.mipmap.calculatal_icon5,false))
        iconItems.add(Item("计算器",fromClass, CalculateStart6Activity::class.java.getName(),R.mipmap.calculatal_icon6,false))
        iconItems.add(Item("计算器",fromClass, CalculateStart7Activity::class.java.getName(),R.mipmap.calculatal_icon7,false))
        iconItems.add(Item("计算器",fromClass, CalculateStart8Activity::class.java.getName(),R.mipmap.calculatal_icon8,false))
        iconItems.add(Item("计算器",fromClass, CalculateStart9Activity::class.java.getName(),R.mipmap.calculatal_icon9,false))
        iconItems.add(Item("计算器",fromClass, CalculateStart10Activity::class.java.getName(),R.mipmap.calculatal_icon10,false))
        adapter.setList(iconItems)
        adapter.setOnItemClickListener { adapter, view, position -> onIconItemClick(adapter, view, position)
        }
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override val rootView: QMUIWindowInsetLayout get() {
        return viewBinding.root
    }

    // 使用 View.OnClickListener 封装点击间隔逻辑
    class ThrottledClickListener(
        private val target: View,
        private val interval: Long,
        private val activity: ChangeIconActivity
    ) : View.OnClickListener {
        /**
         * Throttle rule, shared by the two listeners below. A click passes only if more than
         * interval ms have gone by since the last accepted click on this target. For example, with
         * a last click at 1000 and an interval of 200, a click at 1150 gives a gap of 150 and is
         * ignored, while a click at 1201 passes. Checkable targets always pass. The time is stored
         * only when a click passes.
         */
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val last = ClickThrottle.getLastClickTime(target)

            if (now - last > interval || target is Checkable) {
                ClickThrottle.setLastClickTime(target, now)
                activity.finish()
            }
        }
    }

    class ResetIconClickListener(
        private val target: View,
        private val interval: Long,
        private val activity: ChangeIconActivity
    ) : View.OnClickListener {
        /**
         * Same throttle rule as ThrottledClickListener, but a passing click runs resetIcon.
         */
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val last = ClickThrottle.getLastClickTime(target)

            if (now - last > interval || target is Checkable) {
                ClickThrottle.setLastClickTime(target, now)
                activity.resetIcon()
            }
        }
    }

    class SwitchIconClickListener(
        private val target: View,
        private val interval: Long,
        private val activity: ChangeIconActivity
    ) : View.OnClickListener {
        /**
         * Same throttle rule as ThrottledClickListener, but a passing click runs switchIcon.
         */
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val last = ClickThrottle.getLastClickTime(target)

            if (now - last > interval || target is Checkable) {
                ClickThrottle.setLastClickTime(target, now)
                activity.switchIcon()
            }
        }
    }

    class IconSetSuccessListener(
        private val activity: ChangeIconActivity
    ) : QMUIDialogAction.ActionListener {
        /**
         * Confirming the reset-success dialog closes the dialog and then the screen.
         */
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
            activity.finish()
        }
    }

    class IconSwitchSuccessListener(
        private val activity: ChangeIconActivity
    ) : QMUIDialogAction.ActionListener {
        /**
         * Confirming the switch-success dialog closes the dialog and then the screen.
         */
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
            activity.finish()
        }
    }

    /**
     * Every item is cleared before the tapped one is set, so at most one item is selected. A full
     * refresh redraws both the old and the new selection's title colour.
     */
    private fun onIconItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = this.adapter.getItem(position)
        for (iconItem in iconItems) {
            iconItem.select = false
        }

        item.select = true
        this.adapter.notifyDataSetChanged()
    }

    fun setAdapter(adapter: IconListAdapter) {
        this.adapter = adapter
    }

    fun switchIcon() {
        // The loop keeps the last selected item it finds. Because onIconItemClick allows only one,
        // that is the single selection.
        var selectted: Item? = null
        for (iconItem in iconItems) {
            if (iconItem.select) {
                selectted = iconItem
            }
        }
        if (selectted == null) {
            showTip(viewBinding.switchButton, "请选择应用样式")
        }else
        {
            // Non-VIP users get the VIP prompt, and no icon changes.
            if (UserManager.getInstance().isVip()) {
                // A stored earlier swap is reversed first, passing to then from, and its keys are
                // cleared. This way only the new swap is in effect afterwards.
                val fromClass = SpHelper.get("from_class") as String?
                val toClass = SpHelper.get("to_class") as String?
                if (!TextUtils.isEmpty(fromClass) && !TextUtils.isEmpty(toClass)) {
                    ApkUtils.switchAppIcon(toClass, fromClass)
                    SpHelper.put("from_class", "")
                    SpHelper.put("to_class", "")
                }
                // The pair saved below is what resetIcon and the next switch use to undo this
                // swap. For example, picking the third item stores StartActivity's name as
                // from_class and CalculateStart3Activity's name as to_class.
                ApkUtils.switchAppIcon(selectted.from_class, selectted.to_class)
                SpHelper.put("changeicon", true)
                SpHelper.put("from_class", selectted.from_class)
                SpHelper.put("to_class", selectted.to_class)
                QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("提示")
                    .setMessage("设置成功")
                    .addAction("确定", IconSwitchSuccessListener(this))
                    .show()
                // Returning here keeps a successful VIP switch from also showing the VIP prompt.
                return
            }
            PromptHelper.getInstance().showVipPrompt(mActivity)
        }
    }

    /**
     * A missing or empty from_class or to_class means no swap is recorded, so the icon is treated
     * as the default. Otherwise the recorded swap is reversed.
     */
    fun resetIcon() {
        val fromClass = SpHelper.get("from_class") as String?
        val toClass = SpHelper.get("to_class") as String?
        if (TextUtils.isEmpty(fromClass) || TextUtils.isEmpty(toClass)) {
            Toast.makeText(mContext,"当前为默认图标",Toast.LENGTH_SHORT).show()
        }else
        {
            // The arguments are in the opposite order from switchIcon, which undoes that call's
            // swap.
            ApkUtils.switchAppIcon(toClass, fromClass)
            // Clearing both keys makes a second reset report the default icon instead of reversing
            // the swap again.
            SpHelper.put("from_class", "")
            SpHelper.put("to_class", "")
            QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("设置成功")
                .addAction("确定", IconSetSuccessListener(this))
                .show()
        }
    }

    // 封装 item 数据
    data class Item(
        val name: String,
        val from_class: String,
        val to_class: String,
        val res: Int,
        var select: Boolean
    )

    class IconListAdapter : BaseQuickAdapter<Item, BaseViewHolder>(R.layout.activity_buttonstyle_listitem), LoadMoreModule {

        /**
         * The selected item's title is drawn in blue and every other title in grey, so the colour
         * shows which choice switchIcon will use.
         */
        override fun convert(holder: BaseViewHolder, item: Item) {
            holder.setText(R.id.title, item.name)
            holder.setImageResource(R.id.icon, item.res)
            if (item.select) {
                holder.setTextColor(R.id.title, Color.parseColor("#299BF1"))
            } else {
                holder.setTextColor(R.id.title, Color.parseColor("#999999"))
            }
        }
    }


}
