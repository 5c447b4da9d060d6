/*
 * Zips the whole theme folder at the theme's path into <name>.hwt and shows the resulting path.
 * The packing finishes inside init before the text is set.
 */
package fenbenex.application.hidden.activty;

import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.zeroturnaround.zip.ZipUtil;

import java.io.File;

import application.of.hidden.editlogo.App;
import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.base.BaseActivity;
import fenbenex.application.hidden.entity.ThemeModel;

/** Packs the theme ("data") into a theme file in the save folder, to be opened with the phone's theme app. */
public class ThemeApplyActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void init() {
        // The extra is required: without it theme is null and getName throws.
        ThemeModel theme = getIntent().getParcelableExtra("data");
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(theme.getName());
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        File file = new File(App.getContext().getSaveDirPath(), theme.getName() + ".hwt");
        // Creates the save folder if it is missing, since the zip is written straight into it.
        file.getParentFile().mkdirs();
        ZipUtil.pack(new File(theme.getPath()), file);
        ((TextView) findViewById(R.id.version)).setText("主题已导出：" + file.getPath() + "\n请用手机的主题应用打开并应用");
    }
}
