/*
 * Home screen that shows a four-column grid of fixed shortcut entries followed by the apps that
 * AppsViewModel reports, and starts the flows that add or open apps. Buttons and app taps store a
 * code in pendingAction and go through the inherited ad gate. onAdClosed then uses that code to
 * open AppListActivity, open the APK picker, or confirm launching selectedApp. Both result
 * launchers pass their source to appsViewModel.install. A non-empty install result reloads
 * appsLiveData, whose observer rebuilds the grid through refreshList. At start-up checkVipStatus
 * can undo a stored icon swap and clear all preferences before the rest of onInitView reads them.
 */
package application.of.hidden.editlogo.fragment

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.activity.AdLoadingActivity
import application.of.hidden.editlogo.activity.OpenHideSetWay
import application.of.hidden.editlogo.activity.box.AppListActivity
import application.of.hidden.editlogo.activity.box.SoftSensorEventListener
import application.of.hidden.editlogo.activity.hideset.GuideActivity
import application.of.hidden.editlogo.activity.hideset.HideSettingActivity
import application.of.hidden.editlogo.ad.AdFragment
import application.of.hidden.editlogo.databinding.FragmentHomeBinding
import application.of.hidden.editlogo.entity.box.ApkUtils
import application.of.hidden.editlogo.entity.box.AppInfo
import application.of.hidden.editlogo.entity.box.AppsViewModel
import application.of.hidden.editlogo.entity.box.InjectionUtil
import application.of.hidden.editlogo.entity.box.ListViewModel
import application.of.hidden.editlogo.entity.event.EventBusBean
import application.of.hidden.editlogo.util.FuncSwitchUtils
import application.of.hidden.editlogo.view.DeleteNotice
import application.of.hidden.editlogo.view.OpenAppNotice
import application.of.hidden.editlogo.view.VipExpireNotice
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.lib.FCore
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ClickThrottle
import unnamed.DestroyEvent
import unnamed.PermissionUtils
import unnamed.PromptHelper
import unnamed.SpHelper
import unnamed.UserManager

class HomeFragment : AdFragment() {
    /**
     * Inflated on first access; getContentRoot hands its root to the base class, so the layout
     * comes from this binding rather than from getLayoutRes.
     */
    private val binding by lazy { FragmentHomeBinding.inflate(layoutInflater) }


    private lateinit var appsViewModel: AppsViewModel
    lateinit var listViewModel: ListViewModel
    /**
     * Set once the installed-apps permission is known to be granted, so checkPermissionAndLoad
     * does not call previewInstalledList again after onInitView or an earlier grant already did.
     */
    var permissionGranted = false


    private lateinit var adapter: AppListAdapter
    /**
     * The list the adapter is given: fixed entries first, then installedApps. It is rebuilt on
     * every refreshList.
     */
    private val displayList = mutableListOf<AppInfo>()
    /**
     * Mirrors the latest appsLiveData value; uninstalling removes from it too, so a later
     * refreshList does not bring the app back.
     */
    private val installedApps = mutableListOf<AppInfo>()
    /**
     * Set when an installed app is tapped and read by onAdClosed branch "3" when the user confirms
     * the launch.
     */
    var selectedApp: AppInfo? = null
    /**
     * "1" means pick from the app list, "2" means pick an APK file and "3" means open selectedApp;
     * while it is empty, no branch of onAdClosed matches.
     */
    var pendingAction: String = ""


    private val getContentLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            // Handle the returned Uri
            if (uri != null) {
                // Starts the loading tip that resultLiveData's observer dismisses once install
                // reports back.
                showAd()
                FuncSwitchUtils.recordFuncUse("spacefuncUseCount")
                // The content URI's string form is passed on as is; it is not a file path.
                val path = uri.toString()
                // Uses the same trailing 0 as every install and getInstalledApps call in this
                // fragment.
                appsViewModel.install(path,0)
            }
        }



    private val startActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                Log.e("registerForActivityResult", "" + result)

                val data: Intent? = result.data

                // A RESULT_OK without a "source" extra does nothing, so no ad or usage count is
                // triggered.
                data?.getStringExtra("source")?.let {
                    showAd()
                    FuncSwitchUtils.recordFuncUse("spacefuncUseCount")
                    appsViewModel.install(it,0)
                }
            }
        }



    override fun onInitView() {
        // Runs first because it may call SpHelper.clear, so the switch flags read further down see
        // the reset values.
        checkVipStatus()
        showGuideOverlay()
        // 主页滚动

        binding.tvName.isSelected=true

        // Must exist before the permission check below and before any onAdClosed branch passes it
        // to checkPermissionAndLoad.
        listViewModel = ViewModelProvider(
            this, InjectionUtil.listFactory
        ).get(ListViewModel::class.java)

        // If the permission is already held, the preview loads now and the flag stops
        // checkPermissionAndLoad from loading it again.
        if (XXPermissions.isGranted(mActivity, "com.android.permission.GET_INSTALLED_APPS")) {
            permissionGranted = true
            listViewModel.previewInstalledList()
        }

       binding.llDetele.singleClick {
            startActivity(Intent(mContext, GuideActivity::class.java))
        }
        // The shake listener's saved on/off state; the listener is restarted here so it matches
        // the switch after a relaunch.
        val switchState = SpHelper.get("SWITCH_SNAKE_TAG", false)
        if (switchState) {
            SoftSensorEventListener.lazyInstance.startListening()
        }
        // Set before the listener is attached, so restoring the state does not start the listener
        // twice or write the flag back.
        binding.switchButton.isChecked = switchState
        binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                SoftSensorEventListener.lazyInstance.startListening()
            } else {
                SoftSensorEventListener.lazyInstance.stopListening()
            }
            SpHelper.put("SWITCH_SNAKE_TAG", isChecked)

        }


        adapter = AppListAdapter()
        binding.recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        binding.recyclerView.adapter = adapter
        // appsViewModel does not exist yet and installedApps is empty, so this first pass shows
        // only the enabled fixed entries.
        refreshList()
        adapter.setOnItemClickListener { _, _, position ->

            val app = adapter.getItem(position)
            // refreshList marks the guide entry "2" and the settings entry "3"; app entries are
            // expected to be "1".
            when (app.type) {
                "1" -> {
                    pendingAction = "3"
                    selectedApp = app
                    // The launch itself waits for onAdClosed, which shows the OpenAppNotice for
                    // selectedApp.
                    checkAdSwitch("3")
                }

                "2" -> startActivity(Intent(mContext, GuideActivity::class.java))
                "3" -> startActivity(Intent(mContext, HideSettingActivity::class.java))
            }
        }
        adapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ): Boolean {
                // The parameter named adapter shadows the field, so the fragment's typed adapter
                // is reached through the qualified this.
                val app = this@HomeFragment.adapter.getItem(position)
                if (app.type == "1") {
                    pendingAction = "3"
                    XPopup.Builder(mContext).isDestroyOnDismiss(true)
                        .animationDuration(XPopup.getAnimationDuration()).asCustom(DeleteNotice(mContext).addOnCallBack(object :
                            DeleteNotice.OnCallBack {
                            override fun action() {
                                // After the uninstall, the app is removed from both lists so the
                                // grid updates without another getInstalledApps round trip.
                                FCore.get().uninstallPackageAsUser(
                                    app.packageName,
                                    0
                                )
                                displayList.remove(app)
                                installedApps.remove(app)
                                this@HomeFragment.adapter.notifyDataSetChanged()
                            }
                        })).show()
                }
                // Consumes every long press, including on fixed entries, where nothing happens.
                return true
            }

        })



        // For example, a getRewardVip of 3 hides the request row even when motivate ads are
        // enabled.
        if (App.getRewardVip() > 2 || !FuncSwitchUtils.isShowMotivateAd()) {
            binding.llRequest.visibility = View.GONE
        }



        appsViewModel = ViewModelProvider(
            this, InjectionUtil.appsFactory
        ).get(AppsViewModel::class.java)

        // Observes with the fragment as lifecycle owner; each emission replaces installedApps
        // wholesale.
        appsViewModel.appsLiveData.observe(this) { apps ->
            Log.e("appsLiveData2", "" + apps.size)
            installedApps.clear()
            installedApps.addAll(apps)
            refreshList()
            // displayList also counts the fixed entries, so this shows whenever any fixed entry is
            // enabled, even with no apps. Nothing here hides it again.
            if (displayList.size > 0) {
                binding.tvGoVip.visibility = View.VISIBLE
            }
        }

        appsViewModel.resultLiveData.observe(this) { result ->
            Log.e("resultLiveData", "" + result)
            dismissLoading()
            // Only a non-empty result triggers a reload, but showTip receives the result either
            // way.
            if (!TextUtils.isEmpty(result)) {
                appsViewModel.getInstalledApps(0)
            }
            showTip(binding.optionLayout, result)
        }

        // The initial load; its result arrives through the appsLiveData observer above.
        appsViewModel.getInstalledApps(0)

       // Code "1" leads to AppListActivity once the ad closes and the permission is granted.
       binding.linQuit.singleClick {
            pendingAction = "1"
            checkAdSwitch(pendingAction)
        }
        // Code "2" leads to the APK file picker once the ad closes and the permission is granted.
        binding.llMember.singleClick {
            pendingAction = "2"
            checkAdSwitch(pendingAction)
        }
        binding.ivHead.singleClick {

            startActivity(Intent(mContext, HideSettingActivity::class.java))
        }

        // With SWITCH_SET_TAG on, refreshList hides the settings entry, so this long press is the
        // way into settings for the APK way. Returning false leaves the event unconsumed.
        binding.llMember.setOnLongClickListener{
            val way = SpHelper.get("Open_Hide_Set_Way") as String?
            val enabled = SpHelper.get("SWITCH_SET_TAG", false)
            if (enabled && way == OpenHideSetWay.APK.name) {
                startActivity(Intent(mContext, HideSettingActivity::class.java))
                return@setOnLongClickListener true
            }
            return@setOnLongClickListener false
        }
        // The same hidden entry into settings as above, for the APP way.
        binding.linQuit.setOnLongClickListener{
            val way = SpHelper.get("Open_Hide_Set_Way") as String?
            val enabled = SpHelper.get("SWITCH_SET_TAG", false)
            if (enabled && way == OpenHideSetWay.APP.name) {
                startActivity(Intent(mContext, HideSettingActivity::class.java))
                return@setOnLongClickListener true
            }
            return@setOnLongClickListener false
        }
       // Each row posts its own numeric code for subscribers elsewhere to act on.
       binding.firstLine.singleClick {
            EventBus.getDefault()
                .post(EventBusBean(10009))
        }
       binding.secondLine.singleClick {
            EventBus.getDefault()
                .post(EventBusBean(10007))
        }
       binding.thirdLine.singleClick {
            EventBus.getDefault()
                .post(EventBusBean(10008))
        }
       binding.fourthLine.singleClick {
            EventBus.getDefault()
                .post(EventBusBean(10010))
        }


    }
    private fun checkVipStatus() {
        // With no user logged in, neither the icon swap nor the preferences are touched.
        val user = UserManager.getInstance().getUser()
        if (user == null) {
            return
        }

        // 继续检查VIP状态
        if (!UserManager.getInstance().isVip()) {
            val fromAppPkg = SpHelper.get("from_class") as String?
            val toAppPkg = SpHelper.get("to_class") as String?
            if (!TextUtils.isEmpty(fromAppPkg) && !TextUtils.isEmpty(toAppPkg)) {
                // The stored pair is passed as (to, from), which reverses the earlier swap; the
                // keys are blanked so the reversal runs once.
                ApkUtils.switchAppIcon(toAppPkg, fromAppPkg)
                SpHelper.put("from_class", "")
                SpHelper.put("to_class", "")
            }
            // Wipes every key SpHelper holds, including the switch flags that onInitView reads
            // next.
            SpHelper.clear()
        } else {
            val vipDeadline = user.vipDeadline ?: return

            // The deadline is parsed as midnight at the start of that day, so once that day begins
            // the user already counts as expired.
            val futureTimestamp =
                SimpleDateFormat("yyyy-MM-dd").parse(vipDeadline).time

            if (futureTimestamp < System.currentTimeMillis()) {
                val fromAppPkg = SpHelper.get("from_class") as String?
                val toAppPkg = SpHelper.get("to_class") as String?
                if (!TextUtils.isEmpty(fromAppPkg) && !TextUtils.isEmpty(toAppPkg)) {
                    ApkUtils.switchAppIcon(toAppPkg, fromAppPkg)
                    SpHelper.put("from_class", "")
                    SpHelper.put("to_class", "")
                }
                SpHelper.clear()
            } else if (futureTimestamp < System.currentTimeMillis() + 86400000L) {
                XPopup.Builder(mContext).isDestroyOnDismiss(true).animationDuration(XPopup.getAnimationDuration())
                    .asCustom(
                        VipExpireNotice(mContext).addOnCallBack(object : VipExpireNotice.OnCallBack {
                            override fun sure() {
                                // Confirming sends the user through the inherited ad check.
                                startAdCheck()
                            }
                        })
                    ).show()
            }
        }
    }

    private fun showGuideOverlay() {
        // Two pages highlight linQuit and then the grid, each with its own overlay layout.
        NewbieGuide.with(this).setLabel("guide1")
            .addGuidePage(
                GuidePage.newInstance().addHighLight(binding.linQuit)
                    .setLayoutRes(R.layout.home_guide_layout)
            )
            .addGuidePage(
                GuidePage.newInstance().addHighLight(binding.recyclerView)
                    .setLayoutRes(R.layout.home_guide_layout_sec)
            )
            .show()
    }

    class AppListAdapter() :
        BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.item_app_list), LoadMoreModule {


        override fun convert(holder: BaseViewHolder, item: AppInfo) {
            holder.setText(R.id.nameText, item.name)
            // Any item whose type is not "1" must carry res, or the !! throws; app entries use
            // their icon drawable instead.
            if (item.type != "1") {
                holder.setImageResource(R.id.imageView, item.res!!)
            } else {
                holder.setImageDrawable(R.id.imageView, item.icon)
            }
        }

    }

    private fun refreshList() {
        displayList.clear()

        // Order is fixed: with both flags off, the guide sits at position 0, settings at 1 and the
        // first app at 2.
        if (!SpHelper.get("SWITCH_WANFA_TAG", false)) {
            displayList.add(AppInfo().apply {
                res = R.mipmap.wanfa
                name = "玩法说明"
                type = "2"
            })
        }

        if (!SpHelper.get("SWITCH_SET_TAG", false)) {
            displayList.add(AppInfo().apply {
                res = R.mipmap.sz1
                name = "设置"
                type = "3"
            })
        }

        displayList.addAll(installedApps)
        // The adapter keeps this same list object, so uninstall's displayList.remove changes the
        // adapter's data directly and notifyDataSetChanged is enough there.
        adapter.setNewInstance(displayList)
        adapter.notifyDataSetChanged()
    }

    // A loading tip (resultLiveData's dismissLoading ends it) and an ad over the install. Unlike
    // checkAdSwitch/startAdCheck it leaves AdActivity.currentActivityName alone, so the ad's close does
    // not call onAdClosed (which would start the pending action again).
    private fun showAd() {
        showLoading(getString(R.string.installing))
        PromptHelper.getInstance().showAd(mActivity)
    }

    override fun onAdClosed() {

        // Acts on whatever code was stored last; the code stays set after handling.
        when (pendingAction) {
            "1" -> checkPermissionAndLoad(listViewModel, true)
            "2" -> checkPermissionAndLoad(listViewModel, false)
            "3" -> {
                // Returning here also skips the usage count below.
                if (selectedApp == null) return
                XPopup.Builder(mContext).isDestroyOnDismiss(true)
                    .animationDuration(XPopup.getAnimationDuration()).asCustom(OpenAppNotice(mContext).addOnCallBack(object :
                        OpenAppNotice.OnCallBack {
                        override fun action() {
                            // selectedApp is read when the user confirms, not when the dialog
                            // opens.
                            AdLoadingActivity.start(
                                mContext,
                                selectedApp!!.packageName,
                                selectedApp!!.name
                            )
                        }
                    })).show()
            }
        }

        // Counts the action code itself as the usage key, for example "1".
        FuncSwitchUtils.recordFuncUse(pendingAction)
    }
    /**
     * Only onGranted is implemented, so a denied request leads to nothing further here.
     */
    fun checkPermissionAndLoad(viewModel: ListViewModel, fromAppList: Boolean) {
        PermissionUtils.request(
            this,
            "用于加载您的本地应用列表，实现应用的选择。以及应用使用，实现应用的基本功能。",
            object : PermissionUtils.Callback {
                override fun onGranted() {
                    if (!permissionGranted) {
                        permissionGranted = true
                        viewModel.previewInstalledList()
                    }
                    if (fromAppList) {
                        startActivityLauncher.launch(Intent(mContext, AppListActivity::class.java))
                    } else {
                        // Restricts the picker to APK files; the chosen URI reaches
                        // getContentLauncher.
                        getContentLauncher.launch("application/vnd.android.package-archive")
                    }
                }
            },
            "com.android.permission.GET_INSTALLED_APPS"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops delivery to onEventMainThread once the view is gone.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DestroyEvent) {
        // Rebuilds the grid from the current installedApps and the current SWITCH_WANFA_TAG and
        // SWITCH_SET_TAG values.
        refreshList()

    }

    override fun getLayoutRes(): Int {

        // The view comes from getContentRoot, so no layout resource is given.
        return 0
    }

    override fun getContentRoot(): RelativeLayout {
        return binding.getRoot()

    }

    // Runs block at most once per time window; checkable views are never throttled.
    private fun <T : View> T.singleClick(time: Long = 200, block: (T) -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // With the default 200 ms, a second tap 150 ms after an accepted one is dropped and a
            // tap at 250 ms runs. Only accepted taps update the stored time.
            if (currentTimeMillis - ClickThrottle.getLastClickTime(this) > time || this is Checkable) {
                ClickThrottle.setLastClickTime(this, currentTimeMillis)
                block(this)
            }
        }
    }

}
