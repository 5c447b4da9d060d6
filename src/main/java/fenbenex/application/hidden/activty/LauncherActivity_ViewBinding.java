/*
 * Binds the splash_container view to LauncherActivity.mSplashContainer; unbind leaves the field as
 * it is.
 */
package fenbenex.application.hidden.activty;

import android.view.View;
import android.widget.FrameLayout;

import application.of.hidden.editlogo.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    // Throws if the view is absent or not a FrameLayout; the description string names the field in
    // that error.
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
