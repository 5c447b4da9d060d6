/*
 * Adapters for the icon screens. The list adapters share the item_fb_icon layout, and each hides
 * either its picture or its text. MaskIconAdapter binds resource ids and is reused unchanged by
 * MaterialAdapter and LocalIconAdapter, IconAdapter loads stored files by path through Glide,
 * TypeAdapter highlights one row, ThemeAdapter hands taps to its own listener, and TabPagerAdapter
 * pairs fragments with titles for a pager.
 */
package fenbenex.application.hidden.adapter

import android.graphics.Color
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.base.BaseFragment
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quexin.pickmedialib.MediaModel
import fenbenex.application.hidden.data.IconRepository
import fenbenex.application.hidden.entity.ThemeModel

/** Pictures given by resource id: the masks (IconsPickerActivity). */
open class MaskIconAdapter(list: ArrayList<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_fb_icon, list) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        // setGone with true hides the text view and leaves only the picture.
        holder.setImageResource(R.id.item_image, item).setGone(R.id.item_text, true)
    }
}

/** The materials of a type. */
class MaterialAdapter(list: ArrayList<Int>) : MaskIconAdapter(list)

/** The built-in icons. */
class LocalIconAdapter : MaskIconAdapter(ArrayList(IconRepository.getIcons()))

/** The stored icons, by path. */
class IconAdapter : BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_fb_icon) {
    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        // The picture comes from the stored file's path, not a resource id, and Glide ties the
        // load to this row's view.
        Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.item_image))
        holder.setGone(R.id.item_text, true)
    }
}

/** The material types; the selected one is highlighted. */
class TypeAdapter(list: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fb_icon, list) {
    /**
     * Index of the highlighted row. It starts at 0, so the first type is highlighted before any
     * tap.
     */
    private var selected = 0

    fun setSelectedPosition(position: Int) {
        selected = position
        // Redraws every row, because both the old and the new highlighted row must change colour.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        // layoutPosition is compared with selected, so only the selected row's text is yellow and
        // all the others are black.
        holder.setText(R.id.item_text, item).setGone(R.id.item_image, true)
            .setTextColor(R.id.item_text, if (holder.layoutPosition == selected) Color.parseColor("#FFE13C") else Color.BLACK)
    }
}

/** The saved themes: a tap opens one, a long press asks to delete it. */
class ThemeAdapter(list: ArrayList<ThemeModel>) : BaseQuickAdapter<ThemeModel, BaseViewHolder>(R.layout.item_fb_icon, list) {
    interface ItemListener {
        fun onItemClick(item: ThemeModel)
        fun onItemLongClick(item: ThemeModel)
    }

    private var listener: ItemListener? = null

    fun setItemListener(listener: ItemListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: ThemeModel) {
        holder.setText(R.id.item_text, item.name).setGone(R.id.item_image, true)
        // The listeners are set on every bind, so each row reports the item it shows now; with no
        // listener set, taps do nothing.
        holder.itemView.setOnClickListener { listener?.onItemClick(item) }
        // Returns true so the long press is consumed and no click follows it.
        holder.itemView.setOnLongClickListener { listener?.onItemLongClick(item); true }
    }
}

/** Tabs of fragments with their titles, paired by index. */
class TabPagerAdapter(fm: FragmentManager, private val fragments: ArrayList<BaseFragment>, private val titles: ArrayList<String>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * The count comes from fragments, so titles must be at least as long, or getPageTitle throws.
     */
    override fun getCount() = fragments.size
    override fun getItem(position: Int): Fragment = fragments[position]
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
