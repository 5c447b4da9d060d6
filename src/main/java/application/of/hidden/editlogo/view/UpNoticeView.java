/*
 * A centred notice whose action button stays disabled during a three-second countdown before it
 * can confirm. onCreate wires the cancel view, starts the countdown and then wires the action
 * view. The cancel view only dismisses, while the action view dismisses and then calls sure. The
 * timer is kept in a field so that dismiss can stop it.
 */
package application.of.hidden.editlogo.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;

import application.of.hidden.editlogo.R;

import com.lxj.xpopup.core.CenterPopupView;

import unnamed.ClickThrottle;

public final class UpNoticeView extends CenterPopupView {

    private OnCallBack onCallBack;
    private CountDownTimer timer;


    /**
     * The button is disabled first, so it delivers no clicks until onFinish enables it again after
     * about 3,000 ms.
     */
    private void startCountDown() {
        ((Button) (findViewById(R.id.action))).setEnabled(false);
        // A 3,000 ms span with a 1,000 ms interval produces roughly one tick per second before
        // onFinish.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so a tick with 2,995 ms left shows 2s and one with
                // 999 ms left shows 0s.
                long s = millisUntilFinished / 1000;
                ((Button) (findViewById(R.id.action))).setText("已阅读(" + s + "s)");

            }

            // This is the only place that re-enables the button, recolours it and drops the
            // seconds from its label.
            @Override
            public void onFinish() {
                ((Button) (findViewById(R.id.action))).setEnabled(true);
                ((Button) (findViewById(R.id.action))).setBackgroundColor(Color.parseColor("#FF6273F8"));
                ((Button) (findViewById(R.id.action))).setText("已阅读");
            }

        };
        timer.start();
    }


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
                }
            }
        });
        // The countdown starts when the popup is created, so each new popup waits the full three
        // seconds.
        startCountDown();
        final View actionView = findViewById(R.id.action);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - ClickThrottle.getLastClickTime(actionView) > 200L || actionView instanceof Checkable) {
                    ClickThrottle.setLastClickTime(actionView, currentTimeMillis);
                    // dismiss also cancels the timer through the override below, so onFinish
                    // cannot touch the button afterwards.
                    dismiss();
                    if (onCallBack != null) {
                        onCallBack.sure();
                    }
                }
            }
        });
    }

    // The countdown ends with the notice, so a dismissed notice is no longer updated.
    @Override
    public void dismiss() {
        // timer is null if dismiss runs before onCreate has started the countdown.
        if (timer != null) timer.cancel();
        super.dismiss();
    }

    public UpNoticeView(Context context) {
        super(context);

    }

    public final UpNoticeView addOnCallBack(OnCallBack onCallBack) {

        this.onCallBack = onCallBack;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.up_notice_view;
    }


    public final OnCallBack getOnCallBack() {
        return this.onCallBack;
    }


    public final void setOnCallBack(OnCallBack onCallBack) {

        this.onCallBack = onCallBack;
    }

    public interface OnCallBack {

        public void sure();
    }
}
