/*
 * Listens on the confirm button of DeleteNotice. Taps arriving within the throttle interval of the
 * previous accepted tap are ignored. An accepted tap dismisses the popup and then invokes its
 * callback if one is set.
 */
package application.of.hidden.editlogo.view;

import android.view.View;
import android.widget.Checkable;

import unnamed.ClickThrottle;

public final class DeleteNoticeActionClick implements View.OnClickListener {
    public final View target;
    public final long time;
    public final DeleteNotice notice;

    public DeleteNoticeActionClick(View target, long time, DeleteNotice notice) {
        this.target = target;
        this.time = time;
        this.notice = notice;
    }

    @Override
    public final void onClick(View it) {
        long currentTime = System.currentTimeMillis();
        // The last-tap time is looked up per target view, so each button throttles on its own.
        long lastTime = ClickThrottle.getLastClickTime(target);
        long difference = currentTime - lastTime;
        // Ignore repeated clicks within the interval; checkable views always pass
        if (difference > time || target instanceof Checkable) {
            ClickThrottle.setLastClickTime(target, currentTime);
            // Dismissal is requested before the callback runs in the same tap.
            notice.dismiss();
            DeleteNotice.OnCallBack onCallBack = notice.getOnCallBack();
            if (onCallBack != null)
                onCallBack.action();
        }
    }
}
