/*
 * Lists CommonModel entries in a popup, each row showing only the title. The checked position is
 * inherited from BaseCheckPositionAdapter and starts at the first row.
 */
package application.of.hidden.editlogo.adapter;

import android.widget.TextView;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.entity.CommonModel;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 弹窗功能列表
 */
public final class PopupListAdapter extends BaseCheckPositionAdapter<CommonModel, BaseViewHolder> {
    public PopupListAdapter() {
        super(R.layout.layout_popup_list_item);
        checkedPosition = 0;
    }

    @Override
    public void convert(BaseViewHolder holder, CommonModel item) {
        ((TextView) holder.getView(R.id.tvTitle)).setText(item.getTitle());
    }
}
