/*
 * Shows a centered confirmation popup that writes its own prompt into content_tv and wires its
 * action and cancel buttons to throttled listeners. The action listener dismisses the popup and
 * runs the stored callback. The cancel listener only dismisses. The callback is read when the
 * button is tapped, so it can be attached with addOnCallBack or setOnCallBack at any point before
 * then.
 */
package application.of.hidden.editlogo.view;

import android.content.Context;
import android.widget.TextView;

import application.of.hidden.editlogo.R;

import com.lxj.xpopup.core.CenterPopupView;

public final class DeleteFileNotice extends CenterPopupView {
    /**
     * Null until set; the action listener checks for null before calling it.
     */
    private OnCallBack onCallBack;

    @Override
    public int getImplLayoutId() {
        return R.layout.delete_notice_view;
    }

    public interface OnCallBack {
        void action();
    }

    public final DeleteFileNotice addOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
        return this;
    }

    @Override
    public void onCreate() {
        TextView textView = findViewById(R.id.content_tv);
        textView.setText("是否删除选中？");

        TextView textView1 = findViewById(R.id.action);
        // Both buttons get 200 ms as the minimum gap between accepted taps.
        textView1.setOnClickListener(new DeleteFileNoticeActionClick(textView1, 200L, this));
        TextView textView2 = findViewById(R.id.cancel);
        textView2.setOnClickListener(new DeleteFileNoticeCancelClick(textView2, 200L, this));
    }

    public final OnCallBack getOnCallBack() {
        return this.onCallBack;
    }

    public final void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public DeleteFileNotice(Context context) {
        super(context);
    }

}
