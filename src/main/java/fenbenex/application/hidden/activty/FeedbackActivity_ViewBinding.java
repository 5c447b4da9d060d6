/*
 * Assigns FeedbackActivity's top bar and two text fields from the layout root and wires the submit
 * button to onViewClick through a debouncing listener. Each lookup throws IllegalStateException if
 * the id is missing or the view has the wrong type.
 */
package fenbenex.application.hidden.activty;

import android.view.View;
import android.widget.EditText;

import application.of.hidden.editlogo.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.etphonenum = Utils.findRequiredViewAsType(source, R.id.etphonenum, "field 'etphonenum'", EditText.class);

        // btnSubmit has no field in the activity, so it is found only as a View for its listener,
        // and the description names just the method.
        View btnSubmitView = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
        btnSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
