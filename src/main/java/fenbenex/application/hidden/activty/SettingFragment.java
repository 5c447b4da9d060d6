/*
 * Builds the settings screen. init titles the top bar and sets the personalized-recommendation
 * icon from AdPermissionHelper's current flag. viewClick, bound to four views, opens feedback or
 * one of two privacy pages, or flips that flag.
 */
package fenbenex.application.hidden.activty;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import application.of.hidden.editlogo.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import fenbenex.application.hidden.ad.AdPermissionHelper;
import application.of.hidden.editlogo.ad.AdActivity;

public class SettingFragment extends AdActivity {

  @BindView(R.id.qib_user_notice)
  ImageView qib_user_notice;
  @BindView(R.id.topbar)
  QMUITopBarLayout topBar;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_setting_ui;
  }

  @Override
  protected void init() {
    topBar.setTitle("我的");
    // The icon reflects the stored flag at start-up, so it matches before any tap.
    if (AdPermissionHelper.isPersonalizedEnabled()) {
      qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
    } else {
      qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
    }
    // The personalized-recommendation switch is only offered on the vivo channel
    if ("vivo".equals(getString(R.string.channel))) {
      qib_user_notice.setVisibility(View.VISIBLE);
    } else {
      qib_user_notice.setVisibility(View.GONE);
    }

  }

  @OnClick({R.id.qib_user_notice, R.id.feedback, R.id.policy, R.id.layoutPrivacy})
  public void viewClick(View v) {
    // One handler serves all four bound views, told apart by view id.
    switch (v.getId()) {
      case R.id.feedback:
        startActivity(new Intent(context, FeedbackActivity.class));
        break;
      case R.id.policy:
        // The policy entry opens the privacy screen with 1, the privacy entry with 0.
        PrivacyActivity.start(context, 1);
        break;
      case R.id.layoutPrivacy:
        PrivacyActivity.start(context, 0);
        break;
      case R.id.qib_user_notice:
        // Each tap inverts the stored flag and swaps the icon to match; for example, if the flag
        // is on, the icon becomes the closed one and the flag is stored as false.
        if (AdPermissionHelper.isPersonalizedEnabled()) {
          qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
          AdPermissionHelper.setPersonalizedEnabled(false);
          Toast.makeText(context, "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
        } else {
          qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
          AdPermissionHelper.setPersonalizedEnabled(true);
          Toast.makeText(context, "个性化推荐已开启", Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }
}
