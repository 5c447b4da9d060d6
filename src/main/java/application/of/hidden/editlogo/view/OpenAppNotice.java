/*
 * Shows a centered popup with a single action button. A tap on it, throttled at 200 ms, dismisses
 * the popup and runs the callback attached through addOnCallBack or setOnCallBack. No cancel
 * button is wired in this class.
 */
package application.of.hidden.editlogo.view;

import android.content.Context;
import android.widget.TextView;

import application.of.hidden.editlogo.R;

import com.lxj.xpopup.core.CenterPopupView;

public final class OpenAppNotice extends CenterPopupView {
    /**
     * Null until set; the listener checks for null before calling it.
     */
    private OnCallBack onCallBack;

    @Override
    public int getImplLayoutId() {
        return R.layout.open_app_notice_view;
    }

    public interface OnCallBack {
        void action();
    }

    /**
     * Returns this, so it can be chained right after construction.
     */
    public final OpenAppNotice addOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
        return this;
    }

    @Override
    public void onCreate() {
        TextView textView = findViewById(R.id.action);
        textView.setOnClickListener(new OpenAppNoticeActionClick(textView, 200L, this));
    }

    public final OnCallBack getOnCallBack() {
        return this.onCallBack;
    }

    public final void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public OpenAppNotice(Context context) {
        super(context);
    }

}
