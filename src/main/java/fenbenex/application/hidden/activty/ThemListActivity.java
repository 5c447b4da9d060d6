/*
 * Lists the user's saved themes and lets the user add or delete one. init only requests the
 * storage permission; the callback builds the list the first time, while themeAdapter is still
 * null, and reuses it later. The add button requests again with initGuide true, which then shows a
 * GuideDialog or goes straight to the name InputDialog, depending on GuideStore's showCount.
 * Confirming a name creates the theme through IconRepository, appends it to the list and opens
 * IconsActivity. A long press offers to delete the theme's files.
 */
package fenbenex.application.hidden.activty;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import application.of.hidden.editlogo.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.FileUtils;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import application.of.hidden.editlogo.App;
import application.of.hidden.editlogo.ad.AdActivity;
import fenbenex.application.hidden.adapter.ThemeAdapter;
import fenbenex.application.hidden.entity.ThemeModel;
import fenbenex.application.hidden.util.GuideStore;
import fenbenex.application.hidden.util.IconRepository;
import fenbenex.application.hidden.util.PermissionHelper;
import fenbenex.application.hidden.view.GuideDialog;
import fenbenex.application.hidden.view.InputDialog;

public final class ThemListActivity extends AdActivity {

  /**
   * Built on first use and reused, so its confirm listener is attached only once.
   */
  private InputDialog inputDialog;
  /**
   * Created on the first add tap; it holds the guide's show count.
   */
  private GuideStore guideStore;
  /**
   * Null until the permission callback builds the list; the handlers below check for null before
   * using it.
   */
  private ThemeAdapter themeAdapter;

  /**
   * Lets the anonymous item listener reach the private showDeleteDialog.
   */
  public static final void openDeleteDialog(final ThemListActivity activity, ThemeModel model) {
    activity.showDeleteDialog(model);
  }

  private final void showInputDialog() {
    if (inputDialog == null) {
      InputDialog dialog = new InputDialog(this.context);
      dialog.setOnConfirmListener((confirmDialog, value) ->
          onNameConfirmed(ThemListActivity.this, confirmDialog, value));
      inputDialog = dialog;
    }
    InputDialog dialog1 = inputDialog;
    if (dialog1 != null) dialog1.show();
  }

  private static final void onNameConfirmed(final ThemListActivity activity,
                                            final InputDialog dialog, String value) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    String text = value;
    Intrinsics.checkNotNullExpressionValue(text, "text");
    // An empty name only shows a toast and leaves the dialog open for another try.
    if (text.length() == 0) {
      Toast.makeText(activity.context, "请输入作品名称！", Toast.LENGTH_LONG).show();
      return;
    }
    // 1: a theme with this name exists, 2: the theme was created
    int code = IconRepository.createTheme(activity.context, text);
    if (code == 1) {
      Toast.makeText(activity.context, "作品已存在！", Toast.LENGTH_LONG).show();
      return;
    }
    // Any code other than 1 or 2 counts as a failure and also leaves the dialog open.
    if (code == 2) {
      dialog.dismiss();
      // The new model is built from the icon directory and the entered name, then appended to the
      // list before IconsActivity opens with it.
      final ThemeModel model = ThemeModel.getModel(App.getContext().getIconDir().getAbsolutePath(),
              text);
      ThemeAdapter adapter1 = activity.themeAdapter;
      if (adapter1 != null) adapter1.addData(model);
      AnkoInternals.internalStartActivity(
              activity, IconsActivity.class, new Pair[]{TuplesKt.to("data", model)});
    } else {
      Toast.makeText(activity.context, "创建失败", Toast.LENGTH_LONG).show();
    }
  }

  private final void showDeleteDialog(final ThemeModel model) {
    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this.context);
    builder.setMessage("确定删除此作品？");
    // Cancelling only dismisses the dialog.
    builder.addAction("取消", (dialog, index) -> onDeleteCancelled(dialog, index));
    // The confirm action captures the model so the handler knows which theme to delete.
    builder.addAction("确定", (dialog, index) -> onDeleteConfirmed(model, ThemListActivity.this, dialog, index));
    builder.show();
  }

  private static final void onDeleteCancelled(QMUIDialog dialog, int index) {
    dialog.dismiss();
  }

  private static final void onDeleteConfirmed(ThemeModel model,
                                              ThemListActivity activity,
                                              QMUIDialog dialog, int index) {
    Intrinsics.checkNotNullParameter(model, "$model");
    Intrinsics.checkNotNullParameter(activity, "this$0");
    dialog.dismiss();
    // The item leaves the list only when its files were deleted; on failure it stays shown.
    boolean delete = FileUtils.deleteFile(model.getPath());
    if (delete) {
      Toast.makeText(activity.context, "删除成功！", Toast.LENGTH_LONG).show();
      ThemeAdapter themeAdapter1 = activity.themeAdapter;
      if (themeAdapter1 != null) themeAdapter1.remove(model);
    } else {
      Toast.makeText(activity.context, "删除失败！", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * initGuide is false at start-up, so only the list is built; the add button passes true to go on
   * to naming.
   */
  private final void checkStoragePermission(final boolean initGuide) {
    PermissionHelper.requestPermission(this.context,
        () -> onStoragePermissionGranted(ThemListActivity.this, initGuide),
        new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"});
  }

  private static final void onStoragePermissionGranted(final ThemListActivity activity,
                                                       boolean initGuide) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // Builds the list only once, however often permission is granted again.
    if (activity.themeAdapter == null) {
      activity.initThemeList();
    }
    if (initGuide) {
      if (activity.guideStore == null) {
        activity.guideStore = new GuideStore(activity.mContext, "theme_guidance");
      }
      GuideStore store = activity.guideStore;
      Intrinsics.checkNotNull(store);
      // Example: a showCount of 0 to 3 shows the guide, while 4 or more opens the name dialog
      // directly.
      int count = store.getInt("showCount", 0);
      // The guide is shown until it has been seen more than three times
      if (count > 3) {
        activity.showInputDialog();
      } else {
        GuideDialog dialog = new GuideDialog(activity.mContext);
        // Confirming the guide leads to the same name dialog as the direct path.
        dialog.setOnConfirm(() -> onGuideConfirmed(activity));
        dialog.show();
      }
    }
  }

  private static final void onGuideConfirmed(final ThemListActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.showInputDialog();
  }

  private static final void onBackClick(final ThemListActivity activity, View it) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.finish();
  }

  private static final void onAddClick(final ThemListActivity activity, View it) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.checkStoragePermission(true);
  }

  private final void initThemeList() {
    // Loads the saved themes; a tap opens IconsActivity with the item as "data", and a long press
    // opens the delete dialog.
    ArrayList<ThemeModel> themes = ThemeModel.loadModels();
    themeAdapter = new ThemeAdapter(themes);
    ThemeAdapter adapter1 = themeAdapter;
    if (adapter1 != null) adapter1.setItemListener(new ThemeAdapter.ItemListener() {
      @Override
      public void onItemClick(ThemeModel item) {
        Intrinsics.checkNotNullParameter(item, "item");
        AnkoInternals.internalStartActivity(
                ThemListActivity.this, IconsActivity.class, new Pair[]{TuplesKt.to("data", item)});
      }

      @Override
      public void onItemLongClick(ThemeModel item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ThemListActivity.openDeleteDialog(ThemListActivity.this, item);
      }
    });
    ((RecyclerView) findViewById(R.id.themeListId)).setLayoutManager(new LinearLayoutManager(this.context));
    ((RecyclerView) findViewById(R.id.themeListId)).setAdapter(themeAdapter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_them_list;
  }

  @Override
  protected void init() {
    ((QMUITopBarLayout) findViewById(R.id.themeTopBarId)).setTitle("我的主题");
    ((QMUITopBarLayout) findViewById(R.id.themeTopBarId)).addLeftBackImageButton().setOnClickListener(
            new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        onBackClick(ThemListActivity.this, v);
      }
    });
    ((QMUITopBarLayout) findViewById(R.id.themeTopBarId)).addRightTextButton("添加", R.id.top_bar_right_text).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        onAddClick(ThemListActivity.this, v);
      }
    });
    // False here, so start-up lists themes without prompting for a name.
    checkStoragePermission(false);
  }
}
