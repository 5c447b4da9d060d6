/*
 * Shows one image per row; each Integer item is a drawable resource id placed into ivImg.
 */
package application.of.hidden.editlogo.adapter;

import application.of.hidden.editlogo.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VipContentAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public VipContentAdapter() {
        super(R.layout.layout_vip_content_item);
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.ivImg, item);
    }
}
