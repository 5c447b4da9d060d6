/*
 * Shows the rows of the mine list, where each Integer item is a drawable id used as its icon. Only
 * the row whose item is u_msg shows an unread-count badge.
 */
package application.of.hidden.editlogo.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import application.of.hidden.editlogo.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LoginMineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    //消息也提醒
    public int unreadCount = 0;

    public LoginMineAdapter(List<Integer> data) {
        super(R.layout.layout_login_mine_item, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.ivMineIcon, item);
        TextView tvRight = helper.getView(R.id.tvRightText);
        // item is an Integer, so == unboxes it and compares the resource id by value.
        if (item == R.drawable.u_msg) {
            //新消息提醒
            if (unreadCount > 0) {
                tvRight.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the badge: 150 shows "99+", 5 shows "5"; a count
                // of 0 or less hides the badge.
                tvRight.setText(unreadCount > 99 ? "99+" : unreadCount + "");
            } else {
                tvRight.setVisibility(View.GONE);
            }
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }

    public void setUnreadCount(int unreadCount) {
        // An unchanged count returns early; otherwise only the message row is rebound, found by
        // its drawable id through getItemPosition.
        if (this.unreadCount == unreadCount) {
            return;
        }
        this.unreadCount = unreadCount;
        notifyItemChanged(getItemPosition(R.drawable.u_msg));
    }
}
