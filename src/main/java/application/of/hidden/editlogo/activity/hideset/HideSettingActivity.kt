/*
 * Drives a settings screen that loads each stored preference into its control on open and writes
 * changes back through SpHelper. Several actions depend on UserManager reporting a bound email.
 * Gated rows open their screen or else call registerAdBus(), and gated switches save or else show
 * PromptHelper's prompt. Which password row shows depends on whether "openpass" holds a non-empty
 * string, checked in init() and again whenever a DestroyEvent arrives. onDestroy posts a
 * DestroyEvent to the default EventBus.
 */
package application.of.hidden.editlogo.activity.hideset

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.Toast

import application.of.hidden.editlogo.activity.GuideIconActivity
import application.of.hidden.editlogo.activity.GuidePassActivity
import application.of.hidden.editlogo.activity.OpenHideSetWay
import application.of.hidden.editlogo.activity.box.SoftSensorEventListener
import application.of.hidden.editlogo.ad.AdActivity
import application.of.hidden.editlogo.databinding.ActivityHideSettingBinding

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ClickThrottle
import unnamed.DestroyEvent
import unnamed.PromptHelper
import unnamed.SpHelper
import unnamed.UserManager

class HideSettingActivity : AdActivity() {
    override fun init() {
        binding.topBar.setTitle("隐藏设置")
        val backButton = binding.topBar.addLeftBackImageButton()
        // Clicks within 200 ms of the previous one are ignored
        backButton.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickThrottle.getLastClickTime(backButton) > 200L || backButton is Checkable) {
                ClickThrottle.setLastClickTime(backButton, currentTime)
                finish()
            }
        }
        // A null or empty "openpass" means no password is stored, so only the set-password row
        // shows. Otherwise only the guide-password row shows.
        val  psd = SpHelper.get("openpass") as String?
        if (psd == null || TextUtils.isEmpty(psd)){
            binding.setPassLayout.visibility = View.VISIBLE
            binding.guidePassLayout.visibility = View.GONE
        }else{
            binding.setPassLayout.visibility = View.GONE
            binding.guidePassLayout.visibility = View.VISIBLE
        }
        // All three rows use the back button's 200 ms throttle. Each one opens its screen only
        // when an email is bound and calls registerAdBus() otherwise.
        binding.setPassLayout.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickThrottle.getLastClickTime(binding.setPassLayout) > 200L || binding.setPassLayout is Checkable) {
                ClickThrottle.setLastClickTime(binding.setPassLayout, currentTime)
                if (UserManager.getManager().isEmailBound()){
                    startActivity(Intent(context,SetPassActivity::class.java))
                }else{
                    registerAdBus()
                }
            }
        }
        binding.guidePassLayout.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickThrottle.getLastClickTime(binding.guidePassLayout) > 200L || binding.guidePassLayout is Checkable) {
                ClickThrottle.setLastClickTime(binding.guidePassLayout, currentTime)
                if (UserManager.getManager().isEmailBound()){
                    startActivity(Intent(context,GuidePassActivity::class.java))
                }else{
                    registerAdBus()
                }
            }
        }
        binding.guideIconLayout.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickThrottle.getLastClickTime(binding.guideIconLayout) > 200L || binding.guideIconLayout is Checkable) {
                ClickThrottle.setLastClickTime(binding.guideIconLayout, currentTime)
                if (UserManager.getManager().isEmailBound()){
                    startActivity(Intent(context,GuideIconActivity::class.java))
                }else{
                    registerAdBus()
                }
            }
        }
        // Each switch gets its stored value before its listener is attached, so this initial
        // assignment triggers no save or prompt.
        val wanfa: Boolean = SpHelper.get("SWITCH_WANFA_TAG",false)
        binding.wanfaSwitch.isChecked = wanfa
        // Without a bound email the new state is not saved, the prompt shows instead, and the
        // stored value stays as it was.
        binding.wanfaSwitch.setOnCheckedChangeListener { view, isChecked ->
            if (UserManager.getManager().isEmailBound()) {
                SpHelper.put("SWITCH_WANFA_TAG",isChecked)
            } else {
                PromptHelper.getInstance().showPrompt(context)
            }
        }
        val snake: Boolean = SpHelper.get("SWITCH_SNAKE_TAG",false)
        // The listener starts on open if the stored flag is on. If getLazyInstance() returns null,
        // the ?.run block is skipped.
        if (snake) SoftSensorEventListener.getLazyInstance()?.run{
            startListening()
        }
        binding.snakeSwitch.isChecked = snake
        binding.snakeSwitch.setOnCheckedChangeListener { view, isChecked ->
            if (UserManager.getManager().isEmailBound()) {
                // Listening starts or stops to match the switch before the flag is written.
                if (isChecked){
                    SoftSensorEventListener.getLazyInstance()?.run{
                        startListening()
                    }
                }else{
                    SoftSensorEventListener.getLazyInstance()?.run{
                        stopListening()
                    }
                }
                SpHelper.put("SWITCH_SNAKE_TAG",isChecked)
            } else {
                PromptHelper.getInstance().showPrompt(context)
            }
        }
        val kf: Boolean = SpHelper.get("SWITCH_KF_TAG",false)
        binding.kfSwitch.isChecked = kf
        // Unlike the other switches, kf and pass save their state with no bound-email check.
        binding.kfSwitch.setOnCheckedChangeListener { view, isChecked ->
            SpHelper.put("SWITCH_KF_TAG",isChecked)
        }
        val pass: Boolean = SpHelper.get("SWITCH_PASS_TAG",false)
        binding.passSwitch.isChecked = pass
        binding.passSwitch.setOnCheckedChangeListener { view, isChecked ->
            SpHelper.put("SWITCH_PASS_TAG",isChecked)
        }
        val setting: Boolean = SpHelper.get("SWITCH_SET_TAG",false)
        binding.setSwitch.isChecked = setting
        binding.setSwitch.setOnCheckedChangeListener { view, isChecked ->
            if (UserManager.getManager().isEmailBound()) {
                SpHelper.put("SWITCH_SET_TAG",isChecked)
                // The toast appears only when the switch is turned on, not when it is turned off.
                if (isChecked){
                    Toast.makeText(context, "注意，您已隐藏设置打开按钮，请通过其他方式进入", Toast.LENGTH_SHORT).show()
                }
            } else {
                PromptHelper.getInstance().showPrompt(context)
            }
        }
        // An absent or unrecognised value falls back to APP and writes APP back, so a null value
        // checks appRadio and stores "APP". These assignments run before the group listener is
        // set, so they don't fire it.
        when(SpHelper.get("Open_Hide_Set_Way") as String?){
            OpenHideSetWay.APK.name -> binding.apkRadio.isChecked = true
            OpenHideSetWay.APP.name -> binding.appRadio.isChecked = true
            else -> {
                binding.appRadio.isChecked = true
                SpHelper.put("Open_Hide_Set_Way",OpenHideSetWay.APP.name)
            }
        }
        // Only the two known radio ids map to a stored name. Any other checkedId leaves the
        // preference unchanged.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            Log.e("radioGroup","$checkedId")
            if (checkedId == binding.apkRadio.id){
                SpHelper.put("Open_Hide_Set_Way",OpenHideSetWay.APK.name)
            }else if (checkedId == binding.appRadio.id){
                SpHelper.put("Open_Hide_Set_Way",OpenHideSetWay.APP.name)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The event is posted after super.onDestroy() has run.
        EventBus.getDefault().post(DestroyEvent())
    }

    /**
     * Runs on the main thread because it changes view visibility. It repeats init()'s password-row
     * check so the rows follow the current "openpass" value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMainThread(msgEvent: DestroyEvent){
        val  psd = SpHelper.get("openpass") as String?
        if (psd == null || TextUtils.isEmpty(psd)){
            binding.setPassLayout.visibility = View.VISIBLE
            binding.guidePassLayout.visibility = View.GONE
        }else{
            binding.setPassLayout.visibility = View.GONE
            binding.guidePassLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Inflated on first access; root and binding both read this one instance.
     */
    private val viewBinding by lazy {
        ActivityHideSettingBinding.inflate(layoutInflater)
    }

    override val root: QMUIWindowInsetLayout
        get() = viewBinding.root

    /**
     * No layout resource id is given; the view comes from root.
     */
    override fun getLayoutId(): Int = 0

    val binding: ActivityHideSettingBinding
        get() = viewBinding
}
