/*
 * Binds membership plan rows with an optional tag, name, price and original price. The row at
 * checkedPosition is marked by the selected state on its checkbox and three text views.
 */
package application.of.hidden.editlogo.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.loginAndVip.model.VipGoodsModel;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 会员配置
 */
public class VipPriceConfigAdapter extends BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder> {
    public VipPriceConfigAdapter() {
        super(R.layout.layout_user_vip_config_item);
        checkedPosition = 0;
    }

    @Override
    public void convert(BaseViewHolder helper, VipGoodsModel item) {
        // Hidden when getPaperWork is empty, so recycled rows do not keep an old tag visible.
        helper.setVisible(R.id.tvTag, !TextUtils.isEmpty(item.getPaperWork()));
        helper.setText(R.id.tvTag, item.getPaperWork());
        helper.setText(R.id.tvName, item.getAccName());
        helper.setText(R.id.tvPrice, item.getProductPrice());
        //设置原价
        if (!TextUtils.isEmpty(item.getProductOriginalPrice())) {
            helper.setText(R.id.tvCostPrice, "¥" + item.getProductOriginalPrice());
            TextView tv = helper.getView(R.id.tvCostPrice);
            // The original price with its yen prefix is struck through; with no original price,
            // the text is cleared instead.
            tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            helper.setText(R.id.tvCostPrice, "");
        }
        //选择状态
        boolean isSelected = checkedPosition == getItemPosition(item);
        helper.getView(R.id.ivSelect).setSelected(isSelected);// 勾选框
        helper.getView(R.id.tvName).setSelected(isSelected);
        helper.getView(R.id.tvPriceUnit).setSelected(isSelected);
        helper.getView(R.id.tvPrice).setSelected(isSelected);
    }
}
