/*
 * Shows a non-cancelable privacy consent dialog whose message holds two tappable, colored spans
 * that open PrivacyActivity. showPrivacy reads the LuckyPrivacy preferences to decide whether to
 * display the dialog. Agreeing writes first=false and version 2.7.4 there, so later checks skip
 * the dialog, while disagreeing writes nothing. Android runs onCreate during the first show, which
 * finds the views and attaches listeners before show calls refreshView to fill the text.
 */
package application.of.hidden.editlogo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import application.of.hidden.editlogo.activity.PrivacyActivity;

import application.of.hidden.editlogo.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class PrivacyDialog extends Dialog {

    private TextView messageTv;
    /**
     * Both buttons call this listener without a null check.
     */
    private final OnClickBottomListener onClickBottomListener;
    private TextView negtiveBn;
    private QMUIAlphaImageButton positiveBn;

    private void initEvent() {

        final PrivacyDialog dialog = this;
        positiveBn.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // These keys and values must match what showPrivacy reads. If either string
                // changes here alone, the dialog shows again on every check.
                SharedPreferences sp = dialog.getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
                sp.edit().putBoolean("first", false).putString("version", "2.7.4").apply();
                // The listener receives the dialog before it is dismissed.
                dialog.onClickBottomListener.onPositiveClick(dialog);
                dialog.dismiss();
            }
        });
        negtiveBn.setOnClickListener(v -> {
            dialog.onClickBottomListener.onNegtiveClick();
            dialog.dismiss();
        });
    }
    private void initView() {
        this.negtiveBn = this.findViewById(R.id.privacy_disagree);
        this.positiveBn = this.findViewById(R.id.privacy_agree);
        this.messageTv = this.findViewById(R.id.message);
    }
    private void refreshView() {
        // The builder is rebuilt on every show, so repeated shows do not add spans to old text.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String s = "(1)《隐私政策》中我们如何收集和使用您的个人信息。\n(2)《隐私政策》中我们如何共享、转让、公开披露您的个人信息。\n用户协议和隐私政策说明：\n阅读完整的《用户协议》和《隐私政策》了解详情信息内容。";
        stringBuilder.append(s);
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            public final void onClick(View widget) {
                // The user agreement span passes 1 to launch, and the privacy policy span passes
                // 0.
                PrivacyActivity.launch(PrivacyDialog.this.getContext(), 1);
            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            public final void onClick(View widget) {
                PrivacyActivity.launch(PrivacyDialog.this.getContext(), 0);
            }
        };
        // 78..82 covers the user agreement title, 85..89 the privacy policy title in the last line
        stringBuilder.setSpan(userAgreementSpan, 78, 82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(privacyPolicySpan, 85, 89, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(stringBuilder);
        int color2 = Color.parseColor("#31A16A");
        ForegroundColorSpan privacyPolicysp = new ForegroundColorSpan(color2);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#31A16A")), 78, 82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(privacyPolicysp, 85, 89, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpans. Without it the links
        // do not respond.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(stringBuilder);
    }

    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.DialogTheme);
        this.onClickBottomListener = onClickBottomListener;
    }

    public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener) {
        boolean shouldShow = false;
        SharedPreferences sp = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        String version = sp.getString("version", "1.0");
        boolean first = sp.getBoolean("first", true);
        // With nothing stored, the defaults 1.0 and true make this true, so the dialog is shown
        // and true is returned. Once an agree click stores 2.7.4 and false, the call returns false
        // without showing anything.
        if (!(version.equals("2.7.4") && !first))
            shouldShow = true;
        if (shouldShow)
            new PrivacyDialog(context, onClickBottomListener).show();
        return shouldShow;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_privacy);
        // With both flags off, the two buttons are the only way to close the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.initView();
        this.initEvent();
    }

    public void show() {
        // super.show triggers onCreate on first display, so the views exist before refreshView
        // uses them.
        super.show();
        this.refreshView();
    }

    public interface OnClickBottomListener {
        void onNegtiveClick();

        void onPositiveClick(PrivacyDialog dialog);
    }
}
