/*
 * Shows the reset form and acts when the top bar's save button is pressed. A wrong old password
 * only shows an error. A matching one hands both new fields to savePass, which stores the password
 * or explains why it refused. Closing the screen posts DestroyEvent.
 */
package application.of.hidden.editlogo.activity.hideset

import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.databinding.ActivityResetpassBinding
import org.greenrobot.eventbus.EventBus
import unnamed.DestroyEvent
import unnamed.SpHelper

/** Changes the start password: the old one must be the stored "openpass", the new entries must match. */
class ReSetPassActivity : BaseActivity() {
    private val binding by lazy { ActivityResetpassBinding.inflate(layoutInflater) }

    override fun createRootView() = binding.root

    /**
     * The old entry is compared as-is with the stored value, so a stray space makes it count as
     * wrong.
     */
    override fun init() = initPassScreen(this, binding.topbar, R.string.reset_pass) {
        if (binding.oldpassword.text != SpHelper.get("openpass")) binding.em.setText(R.string.pass_wrong)
        else savePass(this, binding.em, binding.password, binding.password1)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(DestroyEvent())
    }
}
