package application.of.hidden.editlogo.activity.hideset

import android.app.Activity
import android.widget.TextView
import android.widget.Toast
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.databinding.ActivitySetpassBinding
import application.of.hidden.editlogo.view.InputEditViewLayout
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.greenrobot.eventbus.EventBus
import unnamed.DestroyEvent
import unnamed.SpHelper

/** Sets the start password ("openpass"): both entries must match. */
class SetPassActivity : BaseActivity() {
    private val binding by lazy { ActivitySetpassBinding.inflate(layoutInflater) }

    override fun createRootView() = binding.root

    override fun init() = initPassScreen(this, binding.topbar, R.string.set_pass) {
        savePass(this, binding.em, binding.password, binding.password1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The hidden settings show "set" or "manage" again by the stored password.
        EventBus.getDefault().post(DestroyEvent())
    }
}

internal fun initPassScreen(activity: Activity, topBar: QMUITopBarLayout, title: Int, save: () -> Unit) {
    topBar.setTitle(activity.getString(title))
    topBar.addLeftBackImageButton().setOnClickListener { activity.finish() }
    topBar.addRightTextButton(activity.getString(R.string.save), R.id.topbar_right_save).setOnClickListener { save() }
}

/** Stores the password when it is not empty and both entries match, else shows why in [em]. */
internal fun savePass(activity: Activity, em: TextView, password: InputEditViewLayout, password1: InputEditViewLayout) {
    when {
        password.text.isEmpty() -> em.setText(R.string.pass_empty)
        password.text != password1.text -> em.setText(R.string.pass_mismatch)
        else -> {
            SpHelper.put("openpass", password.text)
            Toast.makeText(activity, R.string.pass_saved, Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }
}
