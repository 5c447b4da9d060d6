/*
 * A part-shadow popup for choosing a date pattern of year, year and month, or year, month and day.
 * changeSelect makes only the matching one of the day_im, month_im and year_im views visible.
 * onCreate applies the pattern given to the constructor and wires the three rows. Each accepted
 * tap marks its pattern, dismisses the popup and passes the pattern with a numeric id to the
 * callback. Pattern strings must match the case labels exactly, spaces included.
 */
package application.of.hidden.editlogo.view;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import application.of.hidden.editlogo.R;

import com.lxj.xpopup.impl.PartShadowPopupView;

import unnamed.ClickThrottle;

public final class SelectView extends PartShadowPopupView {

    private OnCallBack onCallBack;
    private String format;


    /**
     * Only the three exact patterns change visibility; any other string leaves the views as they
     * were, and a null string throws NullPointerException because a String switch hashes its
     * argument.
     */
    public final void changeSelect(String format) {

        switch (format) {
            case "yyyy年":
                // INVISIBLE rather than GONE keeps each hidden view's space, so the rows keep
                // their positions when the mark moves.
                findViewById(R.id.day_im).setVisibility(View.INVISIBLE);
                findViewById(R.id.month_im).setVisibility(View.INVISIBLE);
                findViewById(R.id.year_im).setVisibility(View.VISIBLE);
                break;
            case "yyyy年 MM月":
                findViewById(R.id.day_im).setVisibility(View.INVISIBLE);
                findViewById(R.id.month_im).setVisibility(View.VISIBLE);
                findViewById(R.id.year_im).setVisibility(View.INVISIBLE);
                break;
            case "yyyy年 MM月dd日":
                findViewById(R.id.day_im).setVisibility(View.VISIBLE);
                findViewById(R.id.month_im).setVisibility(View.INVISIBLE);
                findViewById(R.id.year_im).setVisibility(View.INVISIBLE);
                break;
        }
    }


    @Override
    public void onCreate() {
        // The constructor's format picks the initial mark, so a null format fails here when the
        // popup is created.
        changeSelect(format);
        // repeated clicks within 200 ms are ignored; checkable views always pass
        final RelativeLayout dayLayout = findViewById(R.id.day_rl);
        dayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - ClickThrottle.getLastClickTime(dayLayout) > 200L || dayLayout instanceof Checkable) {
                    ClickThrottle.setLastClickTime(dayLayout, currentTimeMillis);
                    // The mark is moved before dismiss, so it shows the new choice while the popup
                    // closes.
                    changeSelect("yyyy年 MM月dd日");
                    dismiss();
                    if (onCallBack != null) {
                        // The day row reports id 3, and the month and year rows below report 5 and
                        // 7, so a listener can branch on the id instead of comparing pattern
                        // strings.
                        onCallBack.call("yyyy年 MM月dd日",3);
                    }
                }
            }
        });
        final RelativeLayout monthLayout = findViewById(R.id.month_rl);
        monthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - ClickThrottle.getLastClickTime(monthLayout) > 200L || monthLayout instanceof Checkable) {
                    ClickThrottle.setLastClickTime(monthLayout, currentTimeMillis);
                    changeSelect("yyyy年 MM月");
                    dismiss();
                    if (onCallBack != null) {
                        onCallBack.call("yyyy年 MM月",5);
                    }
                }
            }
        });
        final RelativeLayout yearLayout = findViewById(R.id.year_rl);
        yearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - ClickThrottle.getLastClickTime(yearLayout) > 200L || yearLayout instanceof Checkable) {
                    ClickThrottle.setLastClickTime(yearLayout, currentTimeMillis);
                    changeSelect("yyyy年");
                    dismiss();
                    if (onCallBack != null) {
                        onCallBack.call("yyyy年",7);
                    }
                }
            }
        });


    }

    public SelectView(Context context, String format) {

        super(context);
        this.format = format;
    }

    public final SelectView addOnCallBack(OnCallBack onCallBack) {

        this.onCallBack = onCallBack;
        return this;
    }

    /**
     * Row taps do not write the field, so this keeps returning the constructor or setFormat value
     * even after the user picks another pattern.
     */
    public final String getFormat() {
        return this.format;
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.select_format_popupview;
    }


    public final OnCallBack getOnCallBack() {
        return this.onCallBack;
    }

    /**
     * Changes only the field; the marks change on screen only if this is called before onCreate,
     * or if changeSelect is called afterwards.
     */
    public final void setFormat(String format) {

        this.format = format;
    }

    public final void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;

    }

    public interface OnCallBack {

        public void call(String format,int id);
    }
}
