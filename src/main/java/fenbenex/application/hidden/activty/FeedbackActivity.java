/*
 * Collects a feedback text and a contact number, checks that both are filled in, then shows a
 * success toast and closes the screen.
 */
package fenbenex.application.hidden.activty;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import application.of.hidden.editlogo.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import application.of.hidden.editlogo.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etphonenum)
    EditText etphonenum;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar.setTitle("建议反馈");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(view -> onBackClick(view));
    }

    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit: {
                // TextUtils.isEmpty is true only for null or zero-length text, so whitespace-only
                // input still passes. Both fields must be non-empty to continue.
                if(TextUtils.isEmpty(etphonenum.getText()) || TextUtils.isEmpty(etContent.getText())) {
                    showTip(etContent, "请先填写意见或者联系方式");
                    return;
                }

                // On success the content field is emptied and the activity finishes, while the
                // contact field is left as it is.
                showToast(etContent, "提交成功");
                etContent.setText("");
                finish();
            }
            break;
        }
    }
}
