/*
 * Shows a one-button dialog on how a theme is made. Each call bumps the stored show count before
 * the dialog appears. Tapping the button dismisses the dialog and then runs the optional
 * onConfirm.
 */
package fenbenex.application.hidden.view;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import fenbenex.application.hidden.util.GuideStore;

/** How a theme is made; each showing is counted in GuideStore "theme_guidance" under "showCount". */
public class GuideDialog {
    private final Context context;
    /**
     * Null until setOnConfirm is called; it is read only when the button is tapped, so it may be
     * set after show().
     */
    private Runnable onConfirm;

    public GuideDialog(Context context) {
        this.context = context;
    }

    public void setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    public void show() {
        GuideStore store = new GuideStore(context, "theme_guidance");
        // The count is read and then written, so the first showing stores 1 and the next stores 2.
        store.putInt("showCount", store.getInt("showCount", 0) + 1);
        new QMUIDialog.MessageDialogBuilder(context).setTitle("制作主题")
                .setMessage("1.输入作品名称创建主题\n2.点击图标更换图片\n3.点击右上角应用到桌面")
                .addAction("我知道了", (dialog, index) -> {
                    dialog.dismiss();
                    if (onConfirm != null) onConfirm.run();
                }).show();
    }
}
