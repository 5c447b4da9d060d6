/*
 * Handles the confirm button of DeleteFileNotice. It drops taps that come too soon after the last
 * accepted tap on the same view, then dismisses the popup and runs its callback.
 */
package application.of.hidden.editlogo.view;

import android.view.View;
import android.widget.Checkable;

import unnamed.ClickThrottle;

public final class DeleteFileNoticeActionClick implements View.OnClickListener {
    public final View target;
    /**
     * Gap in milliseconds that must be strictly exceeded before a tap is accepted.
     */
    public final long time;
    public final DeleteFileNotice notice;

    public DeleteFileNoticeActionClick(View target, long time, DeleteFileNotice notice) {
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
            // With time 200 and a recorded tap at 1000, a tap at 1150 gives 150 and is dropped. A
            // tap at 1250 gives 250, so it passes and 1250 is recorded.
            ClickThrottle.setLastClickTime(target, currentTime);
            notice.dismiss();
            DeleteFileNotice.OnCallBack onCallBack = notice.getOnCallBack();
            // The callback is fetched at tap time, so one set after the popup opened still runs.
            if (onCallBack != null)
                onCallBack.action();
        }
    }
}
