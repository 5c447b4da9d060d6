/*
 * Shows a centred line of text naming the app from the "name" extra. After one second it asks the
 * engine to launch the package from the "packageName" extra, then closes itself. start packs both
 * extras under the same keys that onCreate reads back.
 */
package application.of.hidden.editlogo.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import application.of.hidden.editlogo.R
import com.zenvolix.lib.FCore

/** A loading screen for an app of the space; after a moment the engine launches the app (user 0). */
class AdLoadingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = TextView(this)
        view.gravity = Gravity.CENTER
        view.text = getString(R.string.ad_loading, intent.getStringExtra("name"))
        setContentView(view)
        // The delayed block is posted on the text view, so it runs on the main thread once the
        // text has had time to show.
        view.postDelayed({
            FCore.get().launchApk(intent.getStringExtra("packageName"), 0)
            finish()
        }, 1000)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, packageName: String, name: String) {
            context.startActivity(Intent(context, AdLoadingActivity::class.java)
                .putExtra("packageName", packageName).putExtra("name", name))
        }
    }
}
