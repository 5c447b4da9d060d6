/*
 * Base adapter for a grouped RecyclerView list built on GroupedRecyclerViewAdapter. Each group of
 * type G supplies its children of type T. Every group gets a header, its children and a footer, so
 * two groups with 2 and 3 children give 9 rows. Subclasses provide the layouts and bind headers
 * and children through the two abstract methods. The footer is a fixed layout with nothing bound.
 */
package application.of.hidden.editlogo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import application.of.hidden.editlogo.R;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class CmGroupedListAdapter<G extends CmGroupEntity<T>, T> extends GroupedRecyclerViewAdapter {
    /**
     * Kept by reference, so changes the caller makes to this list show after the adapter is
     * notified.
     */
    public List<G> items;
    public int headerLayoutId;
    public int childLayoutId;

    /**
     * @param context
     * @param groups       数据集
     * @param headLayoutId 头布局layout
     * @param childLayoutId
     */
    public CmGroupedListAdapter(Context context, List<G> groups,int headLayoutId,int childLayoutId) {
        super(context);
        this.items = groups;
        this.headerLayoutId = headLayoutId;
        this.childLayoutId = childLayoutId;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, but the other methods index items directly and expect
        // it to be non-null.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The children are cast to ArrayList, so getChildren must return an ArrayList or a
        // ClassCastException follows; null children count as zero.
        ArrayList<T> child = (ArrayList<T>) items.get(groupPosition).getChildren();
        return child == null ? 0 : child.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Headers and footers are on for every group, which is why each group adds two rows beyond
        // its children.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return headerLayoutId;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return childLayoutId;
    }


    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.cm_group_footer;
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        // Inflated with attachToRoot false so the library, not the inflater, adds it to parent.
        return LayoutInflater.from(mContext).inflate(R.layout.cm_header_view, parent, false);
    }


    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        Log.i("=====================", "============== onBindHeaderViewHolder" + groupPosition);
        bindHeaderViewHolder(holder, items.get(groupPosition), groupPosition);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        Log.i("=====================", "============== onBindChildViewHolder" + groupPosition);
        // Looks up the child by group and then child index and passes the item itself to the
        // subclass, which never sees the raw list.
        bindChildViewHolder(holder, items.get(groupPosition).getChildren().get(childPosition), groupPosition, childPosition);
    }

    /**
     * 绑定头部
     *
     * @param holder
     * @param group
     * @param groupPosition
     */
    public abstract void bindHeaderViewHolder(BaseViewHolder holder, G group, int groupPosition);


    public abstract void bindChildViewHolder(BaseViewHolder holder, T child, int groupPosition, int childPosition);

}
