/*
 * Shows one coupon image per row, loaded by Glide from the coupon's getRetUrl address into
 * ivImage.
 */
package application.of.hidden.editlogo.adapter;

import android.widget.ImageView;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.loginAndVip.model.CouponModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VipCouponAdapter extends BaseQuickAdapter<CouponModel, BaseViewHolder> {

    public VipCouponAdapter() {
        super(R.layout.layout_vip_coupon_item);
    }

    @Override
    public void convert(BaseViewHolder helper, CouponModel item) {
        // Glide is bound to the adapter's context and loads asynchronously, so the image appears
        // after the bind returns.
        com.bumptech.glide.Glide.with(getContext())
               .load(item.getRetUrl()).into((ImageView) helper.getView(R.id.ivImage));
    }
}
