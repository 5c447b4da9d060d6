/*
 * Listens on the OpenAppNotice action button. It dismisses the popup and then calls its callback
 * when one is present.
 */
package application.of.hidden.editlogo.view;

import android.view.View;
import android.widget.Checkable;

import unnamed.ClickThrottle;

public final class OpenAppNoticeActionClick implements View.OnClickListener {
    public final View target;
    /**
     * Interval in milliseconds. A tap passes only if strictly more than this has elapsed, so a tap
     * exactly 200 ms after the last accepted one is still dropped.
     */
    public final long time;
    public final OpenAppNotice notice;

    public OpenAppNoticeActionClick(View target, long time, OpenAppNotice notice) {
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
            ClickThrottle.setLastClickTime(target, currentTime);
            // Dismiss is requested first, and the callback runs afterwards within the same tap.
            notice.dismiss();
            OpenAppNotice.OnCallBack callBack = notice.getOnCallBack();
            if (callBack != null)
                callBack.action();
        }
    }
}
