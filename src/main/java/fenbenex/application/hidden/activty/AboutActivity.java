/*
 * Shows a static about screen with a title, a back button that closes the activity and a fixed
 * version label.
 */
package fenbenex.application.hidden.activty;

import android.view.View;
import android.widget.TextView;

import application.of.hidden.editlogo.R;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import application.of.hidden.editlogo.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(view -> onBackClick(view));
        // The version text is a hard-coded string; it is not read from the package info.
        version.setText("V1.2");
    }
}
