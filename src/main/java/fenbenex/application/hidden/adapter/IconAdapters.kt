/*
 * Two list adapters on the item_fb_icon layout that show a picture with a title. ThemeIconAdapter
 * draws bitmaps decoded from a theme archive, and IconkjAdapter draws installed apps' drawables.
 */
package fenbenex.application.hidden.adapter

import android.widget.ImageView
import application.of.hidden.editlogo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import fenbenex.application.hidden.entity.IconModel
import fenbenex.application.hidden.entity.IconkjModel

/** A theme's icons with the titles of their apps. */
class ThemeIconAdapter(list: ArrayList<IconModel>) : BaseQuickAdapter<IconModel, BaseViewHolder>(R.layout.item_fb_icon, list) {
    override fun convert(holder: BaseViewHolder, item: IconModel) {
        // icon is null when its entry could not be decoded; the view then shows no picture.
        holder.getView<ImageView>(R.id.item_image).setImageBitmap(item.icon)
        holder.setText(R.id.item_text, item.title)
    }
}

/** The launchable apps. */
class IconkjAdapter(list: ArrayList<IconkjModel>) : BaseQuickAdapter<IconkjModel, BaseViewHolder>(R.layout.item_fb_icon, list) {
    override fun convert(holder: BaseViewHolder, item: IconkjModel) {
        holder.setImageDrawable(R.id.item_image, item.icon).setText(R.id.item_text, item.title)
    }
}
