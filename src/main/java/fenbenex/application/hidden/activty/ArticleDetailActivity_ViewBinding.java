/*
 * Assigns ArticleDetailActivity's top bar, web view and banner container from the layout root. A
 * missing id or a wrong type throws IllegalStateException naming the field. bannerView2 is not
 * bound here, so init looks it up with findViewById.
 */
package fenbenex.application.hidden.activty;

import android.view.View;
import android.view.ViewGroup;

import application.of.hidden.editlogo.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import application.of.hidden.editlogo.view.ProgressWebView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
    }
}
