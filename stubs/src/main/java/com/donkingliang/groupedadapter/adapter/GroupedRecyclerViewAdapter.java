// A small replacement of GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter) for this project: groups of header, children and footer rows in one RecyclerView.Adapter.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;
    public static final int TYPE_EMPTY = 4;

    protected Context mContext;
    private OnChildClickListener mOnChildClickListener;
    private OnChildLongClickListener mOnChildLongClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /** The view shown in place of the list while there are no groups. */
    public View getEmptyView(ViewGroup parent) {
        return new View(mContext);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public void setOnChildLongClickListener(OnChildLongClickListener listener) {
        mOnChildLongClickListener = listener;
    }

    private int countGroupItem(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) count += countGroupItem(i);
        return getGroupCount() == 0 ? 1 : count;
    }

    /** Returns {group, child} of an adapter position; child is -1 for a header and -2 for a footer. */
    private int[] locate(int position) {
        for (int group = 0; group < getGroupCount(); group++) {
            int count = countGroupItem(group);
            if (position < count) {
                if (hasHeader(group) && position-- == 0) return new int[]{group, -1};
                return new int[]{group, position < getChildrenCount(group) ? position : -2};
            }
            position -= count;
        }
        return new int[]{-1, -1};
    }

    public int judgeType(int position) {
        if (getGroupCount() == 0) return TYPE_EMPTY;
        int child = locate(position)[1];
        return child == -1 ? TYPE_HEADER : child == -2 ? TYPE_FOOTER : TYPE_CHILD;
    }

    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) return new BaseViewHolder(getEmptyView(parent));
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int type = judgeType(position);
        if (type == TYPE_EMPTY) return;
        int[] at = locate(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, at[0]);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, at[0]);
        } else {
            // Only child rows get click and long-click handlers in this stub; the library also
            // offers header and footer click listeners.
            holder.itemView.setOnClickListener(v -> {
                int[] now = locate(holder.getBindingAdapterPosition());
                if (mOnChildClickListener != null) mOnChildClickListener.onChildClick(this, holder, now[0], now[1]);
            });
            holder.itemView.setOnLongClickListener(v -> {
                int[] now = locate(holder.getBindingAdapterPosition());
                return mOnChildLongClickListener != null && mOnChildLongClickListener.onChildLongClick(this, holder, now[0], now[1]);
            });
            onBindChildViewHolder(holder, at[0], at[1]);
        }
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public interface OnChildLongClickListener {
        boolean onChildLongClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
