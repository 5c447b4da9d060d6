/*
 * Lets the user pick an icon and hands the choice back to the calling activity as a result. init
 * sets up two three-column grids, one backed by LocalIconAdapter and one by IconAdapter, and sends
 * their item taps to handlers. A tap in the first grid returns an integer under "iconid"; a tap in
 * the second returns a file path under "iconpath"; both then finish. The second grid is filled in
 * the callback given to the storage permission request, by loading media from the app's icon
 * directory.
 */
package fenbenex.application.hidden.activty;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import application.of.hidden.editlogo.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import application.of.hidden.editlogo.App;
import application.of.hidden.editlogo.ad.AdActivity;
import fenbenex.application.hidden.adapter.IconAdapter;
import fenbenex.application.hidden.adapter.LocalIconAdapter;
import fenbenex.application.hidden.util.PermissionHelper;

public final class SelectActivity extends AdActivity {

  /**
   * Assigned in init; getAdapter throws if it is read before then.
   */
  public LocalIconAdapter adapter;

  /**
   * Assigned in init; getIconAdapter throws if it is read before then.
   */
  public IconAdapter iconAdapter;

  private static final void onBackClick(final SelectActivity activity, View view) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.finish();
  }

  private static final void onLocalIconClick(final SelectActivity activity, BaseQuickAdapter<?, ?>
   adapter, View view, int position) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    Intrinsics.checkNotNullParameter(adapter, "adapter");
    Intrinsics.checkNotNullParameter(view, "view");
    Intent intent = new Intent();
    // The local adapter's items are read as numbers, and their int value becomes the "iconid"
    // extra.
    Object item = activity.getAdapter().getItem(position);
    Intrinsics.checkNotNullExpressionValue(item, "madapter.getItem(position)");
    intent.putExtra("iconid", ((Number)item).intValue());
    // Finishing straight away hands the result back to the caller.
    activity.setResult(RESULT_OK, intent);
    activity.finish();
  }

  private static final void onIconClick(final SelectActivity activity, BaseQuickAdapter<?, ?> adapter, View view, int position) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    Intrinsics.checkNotNullParameter(adapter, "adapter");
    Intrinsics.checkNotNullParameter(view, "view");
    Intent intent = new Intent();
    // Unlike the local grid, this grid returns the chosen item's file path rather than a number.
    intent.putExtra("iconpath", activity.getIconAdapter().getItem(position).getPath());
    activity.setResult(RESULT_OK, intent);
    activity.finish();
  }

  /**
   * Runs as the permission callback; the listing arrives asynchronously in onIconsLoaded.
   */
  private static final void loadIcons(final SelectActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    MediaUtils.loadMedia(activity.context, App.getContext().getIconDirPath(), false, list -> onIconsLoaded(activity, list));
  }

  private static final void onIconsLoaded(final SelectActivity activity,
                                          final ArrayList images) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // setList replaces whatever the grid held before with the loaded images.
    activity.getIconAdapter().setList(images);
    // The empty layout is set after the list, so an empty directory shows it instead of a blank
    // grid.
    activity.getIconAdapter().setEmptyView(R.layout.empty);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_select;
  }

  /**
   * Returns the local-icon adapter, or throws Kotlin's uninitialized-property exception if init
   * has not assigned it; the throw null line is never reached because that call always throws.
   */
  public final LocalIconAdapter getAdapter() {
    LocalIconAdapter localIconAdapter = adapter;
    if (localIconAdapter != null) {
      return localIconAdapter;
    }
    Intrinsics.throwUninitializedPropertyAccessException("madapter");
    throw null;
  }

  /**
   * Same guard as getAdapter, for the path-based icon adapter.
   */
  public final IconAdapter getIconAdapter() {
    IconAdapter iconAdapter1 = iconAdapter;
    if (iconAdapter1 != null) {
      return iconAdapter1;
    }
    Intrinsics.throwUninitializedPropertyAccessException("madapter1");
    throw null;
  }

  @Override
  protected void init() {
    ((QMUITopBarLayout) findViewById(R.id.topBarId)).setTitle("选择图标");
    ((QMUITopBarLayout) findViewById(R.id.topBarId)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        SelectActivity.onBackClick(SelectActivity.this, view);
      }
    });
    ((RecyclerView) findViewById(R.id.localIconListId)).setLayoutManager(new GridLayoutManager(this.context, 3));
    ((RecyclerView) findViewById(R.id.iconListId)).setLayoutManager(new GridLayoutManager(this.context, 3));
    // Both adapters must exist before the getters below run, or those getters would throw.
    setAdapter(new LocalIconAdapter());
    setIconAdapter(new IconAdapter());
    ((RecyclerView) findViewById(R.id.localIconListId)).setAdapter(getAdapter());
    ((RecyclerView) findViewById(R.id.iconListId)).setAdapter(getIconAdapter());
    // The listener receives only a position, so each handler reads the item back from its own
    // adapter.
    getAdapter().setOnItemClickListener((itemAdapter, view, position) ->
        SelectActivity.onLocalIconClick(SelectActivity.this, itemAdapter, view, position));
    getIconAdapter().setOnItemClickListener((itemAdapter, view, position) ->
        SelectActivity.onIconClick(SelectActivity.this, itemAdapter, view, position));
    // Icons from storage are only listed once the storage permission is granted
    PermissionHelper.requestPermission(this.context, () -> SelectActivity.loadIcons(SelectActivity.this),
        new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"});
  }

  public final void setAdapter(LocalIconAdapter localIconAdapter) {
    Intrinsics.checkNotNullParameter(localIconAdapter, "<set-?>");
    this.adapter = localIconAdapter;
  }

  public final void setIconAdapter(IconAdapter iconAdapter1) {
    Intrinsics.checkNotNullParameter(iconAdapter1, "<set-?>");
    this.iconAdapter = iconAdapter1;
  }
}
