/*
 * Assigns AboutActivity's top bar and version label from the layout root, throwing
 * IllegalStateException if either id is missing or has the wrong type. No click handlers are wired
 * here, since the back button is added in code.
 */
package fenbenex.application.hidden.activty;

import android.view.View;
import android.widget.TextView;

import application.of.hidden.editlogo.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
