package fenbenex.application.hidden.activty;

import android.view.View;
import android.widget.FrameLayout;

import application.of.hidden.editlogo.R;

import butterknife.Unbinder;
import butterknife.b.c;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    // The string names the field in the error raised when the view is missing.
    target.mSplashContainer = c.c(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }
}
