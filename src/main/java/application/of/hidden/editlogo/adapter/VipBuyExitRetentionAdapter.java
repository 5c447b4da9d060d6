/*
 * Binds the VIP plan rows of an exit-retention dialog. The row at checkedPosition gets the
 * selected background and text color. Each row shows the plan name and price, plus an animated tag
 * when tag text exists.
 */
package application.of.hidden.editlogo.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.loginAndVip.model.VipGoodsModel;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 退出保留价
 */
public final class VipBuyExitRetentionAdapter extends BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder> {
    public VipBuyExitRetentionAdapter() {
        super(R.layout.layout_user_vip_retention_item);
        checkedPosition = 0;
    }

    @Override
    public void convert(BaseViewHolder holder, VipGoodsModel item) {
        // The row's place comes from its item's index in the data, compared with checkedPosition;
        // with checkedPosition 0 only the first row is styled as selected.
        int i = getItemPosition(item);
        if (i == checkedPosition) {
            holder.setImageResource(R.id.ivBackground, R.drawable.u_vip_retention_select);
            holder.setTextColor(R.id.tvRetentionName, Color.parseColor("#FFB77C2F"));
        } else {
            holder.setImageResource(R.id.ivBackground, R.drawable.u_vip_retention_normal);
            holder.setTextColor(R.id.tvRetentionName, Color.parseColor("#505050"));
        }
        holder.setText(R.id.tvRetentionName, item.getAccName());
        holder.setText(R.id.tvRetentionPrice, item.getZPrice());
        TextView tv = holder.getView(R.id.tvRetentionTag);
        // Rows are recycled, so the else branch must hide the tag again for items without tag
        // text.
        if (!TextUtils.isEmpty(item.getZPaperWork())) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(item.getZPaperWork());
            // A fresh animation is loaded and started on every bind of a row that has a tag.
            Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_small);
            //设置动画
            tv.setAnimation(operatingAnim);
            //开启动画
            tv.getAnimation().start();
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}
