package fenbenex.application.hidden.activty

import android.content.Context
import android.widget.Toast

import g.c.a.a.b
import g.c.a.a.d_2

class ShortcutCallback(private val activity:ThActivity):d_2(){
    override fun a(success: Boolean, index: Int, executor: b) {
        // A newly created shortcut stores the model as a row.
        activity.iconModel.save()
    }

    /**
     * An updated shortcut rewrites the model's existing row.
     */
    override fun b(success: Boolean) {
        activity.iconModel.update(activity.iconModel.id.toLong())
        Toast.makeText(activity,"更新成功",Toast.LENGTH_SHORT).show()
    }

    override fun c(context: Context, index: Int, executor: b) {
    }
}
