/*
 * Binds VIP plan rows that show an optional tag, name, price and a struck-through original price.
 * The row at checkedPosition is marked by setting its checkbox and three text views as selected.
 */
package application.of.hidden.editlogo.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.loginAndVip.model.VipGoodsModel;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VipConfigAdapter extends BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder> {
    public VipConfigAdapter() {
        super(R.layout.layout_user_vip_config_item);
        checkedPosition = 0;
    }

    @Override
    public void convert(BaseViewHolder helper, VipGoodsModel item) {
        // The tag shows only when getPaperWork returns non-empty text; its text is set either way.
        helper.setVisible(R.id.tvTag, !TextUtils.isEmpty(item.getPaperWork()));
        helper.setText(R.id.tvTag, item.getPaperWork());
        helper.setText(R.id.tvName, item.getAccName());
        helper.setText(R.id.tvPrice, item.getProductPrice());

        if (!TextUtils.isEmpty(item.getProductOriginalPrice())) {
            // The original price gets a yen prefix, and the paint flags are set to strike-through
            // only.
            helper.setText(R.id.tvCostPrice, "¥" + item.getProductOriginalPrice());
            TextView tv = helper.getView(R.id.tvCostPrice);
            tv.setPaintFlags(Paint. STRIKE_THRU_TEXT_FLAG);
        } else {
            helper.setText(R.id.tvCostPrice, "");
        }
        //选择状态
        boolean isSelected = checkedPosition == getItemPosition(item);
        // Compares checkedPosition with the item's index in the data; with checkedPosition 2, only
        // the third row's four views are selected.
        helper.getView(R.id.ivSelect).setSelected(isSelected);// 勾选框
        helper.getView(R.id.tvName).setSelected(isSelected);
        helper.getView(R.id.tvPriceUnit).setSelected(isSelected);
        helper.getView(R.id.tvPrice).setSelected(isSelected);
    }
}
