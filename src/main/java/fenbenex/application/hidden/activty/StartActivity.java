/*
 * Opens the app. If showPrivacy returns false, it goes straight to LauncherActivity. Otherwise it
 * waits on the dialog: accepting opens the launcher and declining only finishes.
 */
package fenbenex.application.hidden.activty;

import android.content.Intent;

import application.of.hidden.editlogo.R;

import application.of.hidden.editlogo.base.BaseActivity;
import application.of.hidden.editlogo.view.PrivacyDialog;

public class StartActivity extends BaseActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.activity_start_ui;
  }

  @Override
  protected void init() {
    // When no privacy prompt has to be shown, go straight to the launcher
    if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
      @Override
      public void onPositiveClick(PrivacyDialog dialog) {
        // Finishing keeps this screen off the back stack behind the launcher.
        startActivity(new Intent(context, LauncherActivity.class));
        finish();
      }

      @Override
      public void onNegtiveClick() {
        finish();
      }
    })) {
      startActivity(new Intent(this, LauncherActivity.class));
      finish();
    }
  }
}
