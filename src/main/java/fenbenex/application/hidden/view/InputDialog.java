/*
 * Wraps a QMUI text-entry dialog whose builder is set up once in the constructor. show() creates
 * the dialog on its first call and reuses it afterwards. 确定 passes the typed text to the listener
 * without dismissing, so the listener must call dismiss() to close it.
 */
package fenbenex.application.hidden.view;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/** Asks for a name; the listener gets it on 确定 and decides whether the dialog closes. */
public class InputDialog {
    public interface OnConfirmListener {
        void onConfirm(InputDialog dialog, String value);
    }

    private final QMUIDialog.EditTextDialogBuilder builder;
    private QMUIDialog dialog;
    private OnConfirmListener listener;

    public InputDialog(Context context) {
        builder = new QMUIDialog.EditTextDialogBuilder(context).setTitle("新建主题").setPlaceholder("请输入作品名称");
        builder.addAction("取消", (d, index) -> d.dismiss());
        builder.addAction("确定", (d, index) -> {
            if (listener != null) listener.onConfirm(this, builder.getEditText().getText().toString());
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) dialog = builder.create();
        dialog.show();
    }

    /**
     * Needs show() to have run first, because dialog stays null until then.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
