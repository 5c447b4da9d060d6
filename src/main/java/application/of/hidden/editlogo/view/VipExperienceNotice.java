/*
 * A centred notice with two views that both dismiss it and then report through the callback: the
 * cancel view calls sure and the action view calls vip. With no callback set, either view only
 * dismisses the popup.
 */
package application.of.hidden.editlogo.view;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

import application.of.hidden.editlogo.R;

import com.lxj.xpopup.core.CenterPopupView;

import unnamed.ClickThrottle;

public final class VipExperienceNotice extends CenterPopupView {

    private OnCallBack onCallBack;

    @Override
    public void onCreate() {

        // repeated clicks within 200 ms are ignored; checkable views always pass
        final View cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - ClickThrottle.getLastClickTime(cancelView) > 200L || cancelView instanceof Checkable) {
                    ClickThrottle.setLastClickTime(cancelView, currentTimeMillis);
                    dismiss();
                    if (onCallBack != null) {
                        // The cancel view reports sure; the interface has no separate cancel
                        // method, so a listener sees this as acknowledgment.
                        onCallBack.sure();
                    }
                }
            }
        });
        final View actionView = findViewById(R.id.action);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - ClickThrottle.getLastClickTime(actionView) > 200L || actionView instanceof Checkable) {
                    ClickThrottle.setLastClickTime(actionView, currentTimeMillis);
                    // dismiss runs before vip, so any screen the listener opens appears as this
                    // popup closes.
                    dismiss();
                    if (onCallBack != null) {
                        onCallBack.vip();
                    }
                }
            }
        });
    }

    public VipExperienceNotice(Context context) {
        super(context);

    }

    /**
     * Returns this for chaining after construction, replacing any callback set earlier.
     */
    public final VipExperienceNotice addOnCallBack(OnCallBack onCallBack) {

        this.onCallBack = onCallBack;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.vip_experience_notice_view;
    }


    public final OnCallBack getOnCallBack() {
        return this.onCallBack;
    }


    public final void setOnCallBack(OnCallBack onCallBack) {

        this.onCallBack = onCallBack;
    }

    /**
     * Each method is called only from its click listener, once per accepted click, so closing the
     * popup in any other way calls neither.
     */
    public interface OnCallBack {

        public void sure();

        public void vip();
    }
}
