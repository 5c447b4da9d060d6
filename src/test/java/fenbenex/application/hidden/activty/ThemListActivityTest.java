/*
 * Tests the create-theme flow of ThemListActivity. The top-bar button leads through a notice
 * dialog to a name dialog. Its confirm refuses an empty name, opens IconsActivity with the new
 * ThemeModel in the "data" extra, writes an "icons" file in the theme's folder and adds one list
 * row. A second attempt with the same name is refused.
 */
package fenbenex.application.hidden.activty;

import static fenbenex.application.hidden.Fb.click;
import static fenbenex.application.hidden.Fb.find;
import static fenbenex.application.hidden.Fb.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import fenbenex.application.hidden.Fb;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import application.of.hidden.editlogo.R;
import fenbenex.application.hidden.entity.ThemeModel;

/** Themes: a named theme is created with its icons archive and opened; empty and existing names are refused. */
@RunWith(RobolectricTestRunner.class)
public class ThemListActivityTest {
    @Test
    public void createsANamedThemeAndRefusesEmptyOrExistingNames() {
        Fb.storage();
        ThemListActivity activity = Robolectric.buildActivity(ThemListActivity.class).setup().get();
        activity.findViewById(R.id.top_bar_right_text).performClick();
        // The result of next() is dropped; only the intent started from the name dialog is
        // checked.
        next();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");
        // This name dialog's view is kept because the second attempt clicks on it again.
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(input, "确定");
        assertEquals("请输入作品名称！", ShadowToast.getTextOfLatestToast());
        find(input, null, EditText.class).setText("春天");
        click(input, "确定");
        Intent opened = next();
        assertEquals(IconsActivity.class.getName(), opened.getComponent().getClassName());
        ThemeModel theme = opened.getParcelableExtra("data");
        assertEquals("春天", theme.getName());
        assertTrue(new File(theme.getPath(), "icons").isFile());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.themeListId)).getAdapter().getItemCount());

        activity.findViewById(R.id.top_bar_right_text).performClick();
        next();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");
        // This is the first name dialog, whose field still holds the same name, so the existing
        // theme is hit.
        click(input, "确定");
        assertEquals("作品已存在！", ShadowToast.getTextOfLatestToast());
    }
}
