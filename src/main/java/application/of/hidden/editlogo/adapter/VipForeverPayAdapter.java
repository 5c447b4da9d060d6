/*
 * Binds the plan rows of a recommendation dialog: background by selection, price, struck-through
 * original price, product name and the model's remark as description.
 */
package application.of.hidden.editlogo.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.loginAndVip.model.VipGoodsModel;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 推荐弹窗
 */
public final class VipForeverPayAdapter extends BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder> {
    public VipForeverPayAdapter() {
        super(R.layout.layout_vip_forever_item);
        checkedPosition = 0;
    }

    @Override
    public void convert(BaseViewHolder holder, VipGoodsModel item) {
        //设置背景
        int i = getItemPosition(item);
        // Only the row whose data index equals checkedPosition gets the selected background; the
        // others get the normal one.
        if (i == checkedPosition) {
            holder.setBackgroundResource(R.id.llRoot, R.drawable.u_vip_retention_select);
        } else {
            holder.setBackgroundResource(R.id.llRoot, R.drawable.u_vip_retention_normal);
        }

        holder.setText(R.id.tvForeverPrice, item.getProductPrice());
        TextView cPrice = holder.getView(R.id.tvCostPrice);
        // The strike-through flag is OR-ed into the existing paint flags, so the view's other
        // flags stay set.
        cPrice.setPaintFlags(cPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);//中间横线
        holder.setText(R.id.tvCostPrice,"原价:¥"+item.getProductOriginalPrice());
        holder.setText(R.id.tvProductName, item.getProductName());
        holder.setText(R.id.tvDesc, item.remark);
    }
}
