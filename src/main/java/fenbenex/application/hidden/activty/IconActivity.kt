/*
 * Lists app icons in a four-column grid and hands the tapped one on. init shows a loading state
 * and loads the icons on a worker thread. The result is posted back to the main thread, which
 * builds the adapter and hides the loading state. A tap then either opens ThActivity with the icon
 * or returns it to the caller as the activity result, and the screen closes in both cases.
 */
package fenbenex.application.hidden.activty

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.of.hidden.editlogo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import application.of.hidden.editlogo.ad.AdActivity
import fenbenex.application.hidden.adapter.IconkjAdapter
import fenbenex.application.hidden.util.IconRepository
import fenbenex.application.hidden.entity.IconkjModel

/**
 * Taps come through onItemClick, which reads the tapped item from the adapter and closes this screen.
 */
class IconActivity:AdActivity(), OnItemClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_icons
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        var hasIsd=intent.hasExtra("isd")
        var iconkjModel: IconkjModel = adapter.data.get(i) as IconkjModel
        // with "isd" the picked icon opens ThActivity, otherwise it is returned to the caller
        if (hasIsd){
            val intent = Intent()
            intent.putExtra("icon",iconkjModel)
            intent.setClass(mActivity,ThActivity::class.java)
            startActivity(intent)
        }else{
            val intent = Intent()
            intent.putExtra("icon",iconkjModel)
            setResult(RESULT_OK,intent)
        }
        // In the result branch, finishing is what delivers RESULT_OK and the icon to the caller.
        finish()
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { onBackClicked() }
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("选择应用")



        showLoading("正在加载图标...")
        // Loading runs off the main thread, and loadIconList posts the result back with
        // runOnUiThread because views may only be touched on the main thread.
        Thread { loadIconList() }.start()
        showBannerAd(
            findViewById(R.id.adContainer),
            findViewById(R.id.bannerView2)
        )
    }

    private fun loadIconList() {
        val iconkjModels = IconRepository.loadAppIcons()
        runOnUiThread { showIconList(iconkjModels) }
    }

    private fun showIconList(iconkjModels: ArrayList<ArrayList<IconkjModel>>) {
        setupRecyclerView(iconkjModels)
        // The content stays hidden until the adapter is in place.
        findViewById<LinearLayout>(R.id.contentLayout).visibility = View.VISIBLE
    }

    private fun setupRecyclerView(iconkjModels: ArrayList<ArrayList<IconkjModel>>) {
        val iconkjAdapter: BaseQuickAdapter<IconkjModel, BaseViewHolder> =
            IconkjAdapter(iconkjModels[1])
        iconkjAdapter.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = iconkjAdapter
        hideLoading()
    }

    private fun onBackClicked() {
        finish()
    }
}
