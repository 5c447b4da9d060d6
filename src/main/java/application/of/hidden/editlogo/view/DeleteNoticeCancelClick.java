/*
 * Listens on the cancel button of DeleteNotice. After the same per-view throttle check as the
 * confirm listener, it only dismisses the popup and never reads the callback.
 */
package application.of.hidden.editlogo.view;

import android.view.View;
import android.widget.Checkable;

import unnamed.ClickThrottle;

public final class DeleteNoticeCancelClick implements View.OnClickListener {
    public final View target;
    public final long time;
    public final DeleteNotice notice;

    public DeleteNoticeCancelClick(View target, long time, DeleteNotice notice) {
        this.target = target;
        this.time = time;
        this.notice = notice;
    }

    @Override
    public final void onClick(View it) {
        long currentTime = System.currentTimeMillis();
        long lastTime = ClickThrottle.getLastClickTime(target);
        long difference = currentTime - lastTime;
        // Ignore repeated clicks within the interval; checkable views always pass
        if (difference > time || target instanceof Checkable) {
            // The time is recorded only on acceptance. With a recorded 1000 and a 200 ms interval,
            // taps at 1100 and 1180 are both dropped.
            ClickThrottle.setLastClickTime(target, currentTime);
            notice.dismiss();
        }
    }
}
