package fenbenex.application.hidden.activty

import android.widget.Toast
import com.muugi.shortcut.core.Shortcut

/** Told when the launcher has pinned a shortcut that ThActivity asked for. */
class ResultListener(private val activity: ThActivity) : Shortcut.Callback {
    override fun onAsyncCreate(id: String, label: String) {
        Toast.makeText(activity, "创建成功", Toast.LENGTH_SHORT).show()
    }
}
