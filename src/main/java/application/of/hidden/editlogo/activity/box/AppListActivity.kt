/*
 * Shows the installed apps in a four-column grid and hands the chosen package name back to the
 * caller. The rows arrive through ListViewModel's appsLiveData, which previewInstalledList fills,
 * and the adapter replaces its whole list on each emission. A tap turns the row position back into
 * its bean to build the result.
 */
package application.of.hidden.editlogo.activity.box

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.entity.box.InjectionUtil
import application.of.hidden.editlogo.entity.box.InstalledAppBean
import application.of.hidden.editlogo.entity.box.ListViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Lists the phone's apps; a tap returns RESULT_OK with the app's package name as "source". */
class AppListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = object : BaseQuickAdapter<InstalledAppBean, BaseViewHolder>(R.layout.item_app_list) {
            override fun convert(holder: BaseViewHolder, item: InstalledAppBean) {
                holder.setText(R.id.nameText, item.name).setImageDrawable(R.id.imageView, item.icon)
            }
        }
        // position indexes the adapter's current list, so it always matches the rows that the last
        // setList delivered.
        adapter.setOnItemClickListener { _, _, position ->
            setResult(RESULT_OK, Intent().putExtra("source", adapter.getItem(position).packageName))
            finish()
        }
        // A bare RecyclerView is the whole content, so no layout file is involved and the grid
        // fills the window.
        setContentView(RecyclerView(this).also {
            it.layoutManager = GridLayoutManager(this, 4)
            it.adapter = adapter
        })
        // The factory from InjectionUtil constructs the ListViewModel, and ViewModelProvider keeps
        // the same instance for this activity across configuration changes.
        val viewModel = ViewModelProvider(this, InjectionUtil.getListFactory())[ListViewModel::class.java]
        viewModel.appsLiveData.observe(this) { adapter.setList(it) }
        viewModel.previewInstalledList()
    }
}
