/*
 * Handles the cancel button of DeleteFileNotice. It applies the same per-view throttle as the
 * confirm listener, and an accepted tap only dismisses the popup without calling any callback.
 */
package application.of.hidden.editlogo.view;

import android.view.View;
import android.widget.Checkable;

import unnamed.ClickThrottle;

public final class DeleteFileNoticeCancelClick implements View.OnClickListener {
    public final View target;
    public final long time;
    public final DeleteFileNotice notice;

    public DeleteFileNoticeCancelClick(View target, long time, DeleteFileNotice notice) {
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
            // The time is stored only for accepted taps. With a recorded 1000, taps at 1100 and
            // 1180 are both dropped, because each is compared with 1000 and not with the previous
            // tap.
            ClickThrottle.setLastClickTime(target, currentTime);
            notice.dismiss();
        }
    }
}
