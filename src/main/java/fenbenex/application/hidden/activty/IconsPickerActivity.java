/*
 * Lets the user choose an icon and returns its file path to the caller as the "iconPath" extra
 * with RESULT_OK. A boolean "isMask" extra picks the mode: true shows a four-column grid of eight
 * built-in mask images, and anything else shows five tabbed IconsPickerFragment pages, each given
 * this activity. A built-in mask is decoded and written to the app's save directory by
 * saveIconAndFinish. A gallery image, picked through the top-bar button after a permission
 * request, is returned by its own path. The gallery launcher is registered at the end of init and
 * stays null until then.
 */
package fenbenex.application.hidden.activty;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import application.of.hidden.editlogo.R;

import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaPickerContract;
import com.quexin.pickmedialib.MediaPickerParameter;
import com.quexin.pickmedialib.MediaPickerResult;
import com.quexin.pickmedialib.MediaUtils;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import application.of.hidden.editlogo.App;
import application.of.hidden.editlogo.ad.AdActivity;
import fenbenex.application.hidden.adapter.MaskIconAdapter;
import fenbenex.application.hidden.adapter.TabPagerAdapter;
import application.of.hidden.editlogo.base.BaseFragment;
import fenbenex.application.hidden.util.PermissionHelper;
import fenbenex.application.hidden.fragment.IconsPickerFragment;

public final class IconsPickerActivity extends AdActivity {

    /**
     * Set at the end of init; checkPermissionAndPick skips the launch while it is still null.
     */
    @Nullable
    private ActivityResultLauncher<MediaPickerParameter> mediaLauncher;

    /**
     * Builds a new list of eight mask resource ids on each call; this order is the grid order, so
     * list position n maps to the n-th tile.
     */
    private ArrayList<Integer> getMaskIcons() {
        return CollectionsKt.arrayListOf(new Integer[]{
                R.mipmap.ic_mask01,
                R.mipmap.ic_mask02,
                R.mipmap.ic_mask03,
                R.mipmap.ic_mask04,
                R.mipmap.ic_mask05,
                R.mipmap.ic_mask06,
                R.mipmap.ic_mask07,
                R.mipmap.ic_mask08
        });
    }

    /**
     * Launches the gallery only once PermissionHelper reports the permission granted; the picker
     * is limited to images and a single selection, which onMediaPicked relies on when it reads
     * element 0.
     */
    private void checkPermissionAndPick() {
        PermissionHelper.requestPermission(
                mActivity,
                () -> {
                    if (mediaLauncher != null) {
                        MediaPickerParameter config = new MediaPickerParameter();
                        config.image();
                        config.max(1);
                        mediaLauncher.launch(config);
                    }
                },
                "android.permission.MANAGE_EXTERNAL_STORAGE"
        );
    }

    /**
     * Turns a bundled drawable into a file: decodes the resource into a bitmap, has MediaUtils
     * write it under the app's save directory, and returns the resulting path under the same
     * "iconPath" key that gallery picks use, so the caller reads one extra for both sources.
     */
    public final void saveIconAndFinish(int resourceId) {
        String filePath = MediaUtils.saveBitmap(
                this,
                BitmapFactory.decodeResource(getResources(), resourceId),
                App.getContext().getSaveDirPath()
        );
        Intent intent = new Intent();
        intent.putExtra("iconPath", filePath);
        // The result has to be set before finish so the caller receives the path.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icons_picker;
    }

    @Override
    protected void init() {
        IconsPickerActivity activity = this;

        int titleBarLayoutId = R.id.topBar;
        ((QMUITopBarLayout) findViewById(titleBarLayoutId)).setTitle("选择图标");

        // The back arrow only closes the picker; no result is set, so the caller gets the default
        // cancelled result.
        View backView = ((QMUITopBarLayout) findViewById(titleBarLayoutId)).addLeftBackImageButton();
        backView.setOnClickListener(view -> {
            activity.finish();
        });

        int rightImageId = R.id.top_bar_right_image;
        ((QMUITopBarLayout) findViewById(titleBarLayoutId))
                .addRightImageButton(R.mipmap.ic_icons_gallery, rightImageId)
                .setOnClickListener(view -> {
                    activity.checkPermissionAndPick();
                });

        // A missing extra defaults to false, so callers that pass nothing get the tabbed
        // categories.
        boolean isMask = getIntent().getBooleanExtra("isMask", false);
        if (isMask) {
            // Mask mode shows the built-in mask icons instead of the category tabs
            LinearLayout tabLayoutContainer = findViewById(R.id.tabContainer);
            tabLayoutContainer.setVisibility(View.GONE);

            RecyclerView maskIconRecycler = findViewById(R.id.maskRecyclerView);
            maskIconRecycler.setVisibility(View.VISIBLE);

            MaskIconAdapter maskIconAdapter = new MaskIconAdapter(getMaskIcons());
            IconsPickerActivity.setupMaskItemClick(activity, maskIconAdapter);

            // Four columns over the eight mask icons give two full rows.
            int spanCount = 4;
            maskIconRecycler.setLayoutManager(new GridLayoutManager(this, spanCount));
            maskIconRecycler.setAdapter(maskIconAdapter);
        } else {
            // Each fragment gets a category number from 1 to 5 and this activity; fragments and
            // titles are paired by index, so both lists must keep the same length and order.
            ArrayList<BaseFragment> fragments = CollectionsKt.arrayListOf(new BaseFragment[]{
                    new IconsPickerFragment(1, this),
                    new IconsPickerFragment(2, this),
                    new IconsPickerFragment(3, this),
                    new IconsPickerFragment(4, this),
                    new IconsPickerFragment(5, this)
            });
            ArrayList<String> titles = CollectionsKt.arrayListOf(new String[]{"明星", "游戏", "动漫", "美女", " 拼图"});

            int viewPagerId = R.id.viewPager;
            QMUIViewPager viewPager = findViewById(viewPagerId);
            viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));

            int tabLayoutId = R.id.tabLayout;
            TabLayout tabLayout = findViewById(tabLayoutId);
            // setupWithViewPager builds the tabs from the pager adapter's page titles, so the
            // labels depend on what TabPagerAdapter reports for each page.
            tabLayout.setupWithViewPager((QMUIViewPager) findViewById(viewPagerId));
        }

        // The launcher is registered during setup, as the activity-result API needs it in place
        // before the activity starts; results go to onMediaPicked.
        this.mediaLauncher = registerForActivityResult(
                new MediaPickerContract(),
                result -> IconsPickerActivity.onMediaPicked(activity, result)
        );
    }

    /**
     * Looks up the clicked position in the adapter's own data, e.g. position 2 gives the third id,
     * ic_mask03, which is then saved and returned.
     */
    private static final void setupMaskItemClick(IconsPickerActivity activity, MaskIconAdapter maskIconAdapter) {
        maskIconAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Integer iconId = maskIconAdapter.getData().get(position);
            activity.saveIconAndFinish(((Number) iconId).intValue());
        });
    }

    /**
     * A cancelled pick leaves the picker open; a successful one returns the path of the first and
     * only selected item and closes.
     */
    private static final void onMediaPicked(IconsPickerActivity activity, MediaPickerResult result) {
        if (result.isPicked()) {
            String path = ((MediaModel) result.getResultData().get(0)).getPath();
            Intent intent = new Intent();
            intent.putExtra("iconPath", path);
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        }
    }
}
