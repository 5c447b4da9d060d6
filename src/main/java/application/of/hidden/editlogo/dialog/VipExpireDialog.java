/*
 * Shows a dialog that the user cannot cancel, with a message and one positive button whose text
 * and background come from the constructor. onCreate puts those stored values into the layout's
 * views. A button click that gets past a 200 ms repeat filter passes the code 1 and the dialog
 * itself to the event callback.
 */
package application.of.hidden.editlogo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import application.of.hidden.editlogo.R;

import unnamed.ClickThrottle;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class VipExpireDialog extends Dialog {

    private int positiveBg;

    private String tipContent;

    private String buttonText;

    /**
     * Invoked with 1 and this dialog on each accepted button click. It is package-private and not
     * final, so code in the same package can replace it after construction.
     */
    Function2<? super Integer, ? super Dialog, Unit> event;

    // Applies the default value of every parameter whose bit is set in mask
    public VipExpireDialog(Context context, int positiveBg, String tipContent, String buttonText, Function2 event, int mask, DefaultConstructorMarker marker) {
        // For example, mask 12 sets tipContent and buttonText to empty strings and keeps the given
        // positiveBg. Mask 2 replaces only positiveBg with the built-in default.
        this(context, (mask & 2) != 0 ? 2131165290 : positiveBg, (mask & 4) != 0 ? "" : tipContent, (mask & 8) != 0 ? "" : buttonText, event);
    }

    public VipExpireDialog(Context context, int positiveBg, String tipContent, String buttonText, Function2<? super Integer, ? super Dialog, Unit> event) {
        super(context, 2131820793);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tipContent, "tipContent");
        Intrinsics.checkNotNullParameter(buttonText, "buttonText");
        Intrinsics.checkNotNullParameter(event, "event");
        this.positiveBg = positiveBg;
        this.tipContent = tipContent;
        this.buttonText = buttonText;
        this.event = event;
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view must be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(2131427424);
        // Neither the back key nor a touch outside closes the dialog, and nothing in this class
        // dismisses it, so closing it is left to the event handler.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tvMsg)).setText(this.tipContent);
        ((TextView) findViewById(R.id.tvPositive)).setText(this.buttonText);
        ((TextView) findViewById(R.id.tvPositive)).setBackgroundResource(this.positiveBg);
        final TextView textView = (TextView) findViewById(R.id.tvPositive);
        // Ignores repeated clicks within 200 ms, except on checkable views
        textView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                // Example: a click 150 ms after an accepted click is dropped, since 150 <= 200.
                // Dropped clicks do not update the stored time, so the window is measured from the
                // last accepted click.
                if (currentTimeMillis - ClickThrottle.getLastClickTime(textView) <= 200 && !(textView instanceof Checkable)) {
                    return;
                }
                ClickThrottle.setLastClickTime(textView, currentTimeMillis);
                VipExpireDialog.this.event.invoke(1, VipExpireDialog.this);
            }
        });
    }
}
