/*
 * Shows a centered confirmation popup that reuses the delete layout but leaves content_tv as the
 * layout defines it, while DeleteFileNotice overwrites that text. Its action button dismisses the
 * popup and runs the stored callback, and cancel only dismisses. Both buttons are throttled at 200
 * ms.
 */
package application.of.hidden.editlogo.view;

import android.content.Context;
import android.widget.TextView;

import application.of.hidden.editlogo.R;

import com.lxj.xpopup.core.CenterPopupView;

public final class DeleteNotice extends CenterPopupView {
    private OnCallBack onCallBack;

    @Override
    public int getImplLayoutId() {
        return R.layout.delete_notice_view;
    }

    public interface OnCallBack {
        void action();
    }

    /**
     * Returns this, so creating the popup and attaching the callback can be chained in one
     * expression.
     */
    public final DeleteNotice addOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
        return this;
    }

    @Override
    public void onCreate() {
        TextView textView = findViewById(R.id.action);
        textView.setOnClickListener(new DeleteNoticeActionClick(textView, 200L, this));
        TextView textView1 = findViewById(R.id.cancel);
        textView1.setOnClickListener(new DeleteNoticeCancelClick(textView1, 200L, this));
    }

    public final OnCallBack getOnCallBack() {
        return this.onCallBack;
    }

    public final void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public DeleteNotice(Context context) {
        super(context);
    }
}
