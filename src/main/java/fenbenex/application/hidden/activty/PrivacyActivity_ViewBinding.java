/*
 * Binds the privacy screen's views: the constructor finds the required web view and top bar inside
 * the given root view and stores them on the activity, and fails if either is missing.
 */
package fenbenex.application.hidden.activty;

import android.view.View;
import android.webkit.WebView;

import application.of.hidden.editlogo.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PrivacyActivity_ViewBinding implements Unbinder {
  public PrivacyActivity_ViewBinding(PrivacyActivity privacyActivity, View view) {
    privacyActivity.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", WebView.class);
    privacyActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
  }

  /**
   * Unbinding does nothing, so both fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
