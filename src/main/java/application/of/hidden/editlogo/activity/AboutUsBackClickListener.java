/*
 * Click listener that finishes AboutUsActivity but ignores clicks arriving within intervalMs of
 * the last accepted click on the same view. The last accepted time is stored per view through
 * ClickThrottle. For example, with intervalMs 200 and an accepted click at 900 ms, a click at 1000
 * ms is dropped (100 ≤ 200) and one at 1150 ms is accepted (250 > 200).
 */
package application.of.hidden.editlogo.activity;

import android.view.View;
import android.widget.Checkable;

import unnamed.ClickThrottle;

public final class AboutUsBackClickListener implements View.OnClickListener {
    public final View view;
    public final long intervalMs;
    public final AboutUsActivity activity;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        long lastClickTime = ClickThrottle.getLastClickTime(this.view);
        long interval = this.intervalMs;
        boolean allowed;
        if (now - lastClickTime > interval) {
            allowed = true;
        } else {
            // Checkable views bypass the throttle, so every click on them is accepted.
            allowed = this.view instanceof Checkable;
        }

        if (allowed) {
            // The time is recorded only for accepted clicks, so a burst of dropped taps does not
            // keep pushing the window forward.
            ClickThrottle.setLastClickTime(this.view, now);
            this.activity.finish();
        }

    }

    public AboutUsBackClickListener(View receiver , long intervalMs, AboutUsActivity activity) {
        this.view = receiver;
        this.intervalMs = intervalMs;
        this.activity = activity;
    }

}
