/*
 * Runs the icon edit flow for a theme from end to end. A theme is created on storage,
 * IconsActivity lists its icons, and tapping one starts a picker for a result; the chosen picture
 * is then written into the theme's icons zip. The first replacement comes from IconsPickerActivity
 * and the second from a saved gallery file, and each waits for the update toast. The top-right
 * action then starts ThemeApplyActivity, which must leave a .hwt file named after the theme in the
 * save directory.
 */
package fenbenex.application.hidden.activty;

import static fenbenex.application.hidden.Fb.item;
import static fenbenex.application.hidden.Fb.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.quexin.pickmedialib.MediaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.zeroturnaround.zip.ZipUtil;

import java.io.File;
import java.util.Arrays;

import application.of.hidden.editlogo.App;
import application.of.hidden.editlogo.R;
import fenbenex.application.hidden.Fb;
import fenbenex.application.hidden.entity.ThemeModel;
import fenbenex.application.hidden.util.IconRepository;

/** A theme's icon is replaced by a picture picked by category, written into its icons archive; 应用 exports it. */
@RunWith(RobolectricTestRunner.class)
public class IconsActivityTest {
    @Test
    public void aPickedPictureIsWrittenIntoTheThemeAndExported() {
        // External storage is added before any file work, for the reason given on Fb.storage.
        Fb.storage();
        App app = App.getContext();
        IconRepository.createTheme(app, "夏天");
        ThemeModel theme = ThemeModel.getModel(app.getIconDirPath(), "夏天");
        // icons is the zip archive inside the theme folder, and ZipUtil reads single entries from
        // it below.
        File zip = new File(theme.getPath(), "icons");
        IconsActivity icons = Robolectric.buildActivity(IconsActivity.class, new Intent().putExtra("data", theme)).setup().get();
        RecyclerView list = icons.findViewById(R.id.recyclerView);
        // Waiting until the list is shown lets item find a laid-out view holder at the tapped
        // position.
        Fb.until(() -> list.isShown());
        item(list, 2); // com.tencent.mm.png
        // The tap starts the picker for a result. Its intent is reused both to build the picker
        // and to deliver the result back.
        Intent pick = shadowOf(icons).getNextStartedActivityForResult().intent;
        IconsPickerActivity picker = Robolectric.buildActivity(IconsPickerActivity.class, pick).setup().get();
        // The first RecyclerView found under the pager is taken, and its first item is chosen.
        item(Fb.find(picker.findViewById(R.id.viewPager), null, RecyclerView.class), 0);
        // Robolectric does not link the two activities, so the picker's result intent is handed to
        // icons by hand.
        shadowOf(icons).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Fb.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图标已更新"));
        // The replaced entry now differs from an untouched one, while two untouched entries stay
        // equal, so only the picked entry changed.
        assertFalse(Arrays.equals(ZipUtil.unpackEntry(zip, "com.tencent.mm.png"), ZipUtil.unpackEntry(zip, "com.tencent.mobileqq.png")));
        assertArrayEquals(ZipUtil.unpackEntry(zip, "com.tencent.mobileqq.png"), ZipUtil.unpackEntry(zip, "com.android.settings.png"));

        // An 8×8 bitmap is saved under the public Pictures folder to act as the user's gallery
        // picture. saveBitmap returns its path.
        File gallery = new File(MediaUtils.saveBitmap(app, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
        // Cleared so the wait below cannot pass on the toast left by the first update.
        ShadowToast.reset();
        item(list, 2);
        Intent galleryPick = shadowOf(icons).getNextStartedActivityForResult().intent;
        // This route returns a file path under "iconPath" instead of the picker's result.
        shadowOf(icons).receiveResult(galleryPick, Activity.RESULT_OK, new Intent().putExtra("iconPath", gallery.getPath()));
        Fb.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图标已更新"));
        assertTrue(gallery.isFile()); // the user's own picture stays

        icons.findViewById(R.id.top_bar_right_text).performClick();
        // next() returns the intent started by the top-right tap, and building ThemeApplyActivity
        // on it runs the export.
        Robolectric.buildActivity(ThemeApplyActivity.class, next()).setup();
        assertTrue(new File(app.getSaveDirPath(), "夏天.hwt").isFile());
    }
}
