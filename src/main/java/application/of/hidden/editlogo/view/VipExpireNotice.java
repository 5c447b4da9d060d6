/*
 * A centred notice with one action view that dismisses the popup and then calls sure on the
 * callback, if one is set.
 */
package application.of.hidden.editlogo.view;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

import application.of.hidden.editlogo.R;

import com.lxj.xpopup.core.CenterPopupView;

import unnamed.ClickThrottle;

public final class VipExpireNotice extends CenterPopupView {

    private OnCallBack onCallBack;

    @Override
    public void onCreate() {

        // repeated clicks within 200 ms are ignored; checkable views always pass
        final View actionView = findViewById(R.id.action);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - ClickThrottle.getLastClickTime(actionView) > 200L || actionView instanceof Checkable) {
                    ClickThrottle.setLastClickTime(actionView, currentTimeMillis);
                    // dismiss runs before sure, so the listener is called while the popup is
                    // already closing.
                    dismiss();
                    if (onCallBack != null) {
                        onCallBack.sure();
                    }
                }
            }
        });
    }

    public VipExpireNotice(Context context) {
        super(context);

    }

    /**
     * Returns this so a caller can write new VipExpireNotice(context).addOnCallBack(callback); a
     * later call replaces the earlier callback.
     */
    public final VipExpireNotice addOnCallBack(OnCallBack onCallBack) {

        this.onCallBack = onCallBack;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.vip_expire_notice_view;
    }


    public final OnCallBack getOnCallBack() {
        return this.onCallBack;
    }


    public final void setOnCallBack(OnCallBack onCallBack) {

        this.onCallBack = onCallBack;
    }

    /**
     * sure is called only from the action view's click listener, so closing the popup in any other
     * way does not call it.
     */
    public interface OnCallBack {

        public void sure();
    }
}
