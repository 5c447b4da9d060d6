package fenbenex.application.hidden.activty

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.of.hidden.editlogo.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import fenbenex.application.hidden.ad.AdActivity
import fenbenex.application.hidden.b.IconkjAdapter
import fenbenex.application.hidden.c.IconRepository
import fenbenex.application.hidden.entity.IconkjModel

/**
 * Taps come through e, which reads the tapped item from the adapter and closes this screen.
 */
class IconActivity:AdActivity(), com.chad.library.a.a.c.d {

    override fun getLayoutId(): Int {
        return R.layout.activity_icons
    }

    override fun e(adapter: com.chad.library.a.a.a<*, *>, view: View, i: Int) {
        var hasIsd=intent.hasExtra("isd")
        var iconkjModel: IconkjModel = adapter.q().get(i) as IconkjModel
        // with "isd" the picked icon opens ThActivity, otherwise it is returned to the caller
        if (hasIsd){
            val intent = Intent()
            intent.putExtra("icon",iconkjModel)
            intent.setClass(mActivity,ThActivity::class.java)
            startActivity(intent)
        }else{
            val intent = Intent()
            intent.putExtra("icon",iconkjModel)
            // -1 is Activity.RESULT_OK, so the caller sees a successful pick.
            setResult(-1,intent)
        }
        // Both branches close this screen after handing the icon on.
        finish()
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).p().setOnClickListener { onBackClicked() }
        findViewById<QMUITopBarLayout>(R.id.topBar).w("选择应用")



        showLoading("正在加载图标...")
        // Icons load off the main thread, and only the view setup is posted back to the UI thread.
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
        findViewById<LinearLayout>(R.id.contentLayout).visibility = View.VISIBLE
    }

    private fun setupRecyclerView(iconkjModels: ArrayList<ArrayList<IconkjModel>>) {
        val iconkjAdapter: com.chad.library.a.a.a<IconkjModel, BaseViewHolder> =
            IconkjAdapter(iconkjModels[1])
        iconkjAdapter.V(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = iconkjAdapter
        // The loading indicator stays up until the adapter is attached.
        hideLoading()
    }

    private fun onBackClicked() {
        finish()
    }
}
