/*
 * Tests ThActivity, which pins a home-screen shortcut with a typed name for a linked app, and
 * IconActivity, which picks that app. The first test checks the refusal toasts, the pinned
 * ShortcutInfo, the saved LitePal row, and the component TransparentActivity starts from the
 * shortcut's intent, both before and after the same name is saved again for another app.
 */
package fenbenex.application.hidden.activty;

import static fenbenex.application.hidden.Fb.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import application.of.hidden.editlogo.R;
import fenbenex.application.hidden.Fb;
import fenbenex.application.hidden.entity.IconkjModel;

/** The shortcut maker: name and app are required; the pinned shortcut opens the linked app through TransparentActivity. */
@RunWith(RobolectricTestRunner.class)
public class ThActivityTest {
    @Test
    public void validatesThenPinsAShortcutThatOpensTheLinkedApp() {
        // Built without extras, so no app is linked: the empty name is refused first, then, once a
        // name is typed, the missing app.
        ThActivity activity = Robolectric.buildActivity(ThActivity.class).setup().get();
        View confirm = activity.findViewById(R.id.top_bar_right_text);
        confirm.performClick();
        assertEquals("请输入图标名称", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_icon_name)).setText("工作");
        confirm.performClick();
        assertEquals("请选择关联应用", ShadowToast.getTextOfLatestToast());

        IconkjModel app = new IconkjModel();
        // The test app's own package is installed under Robolectric, so its launcher,
        // StartActivity, is what this shortcut opens.
        app.packageName = activity.getPackageName();
        // The linked app enters only through the "icon" extra at creation, which is why a fresh
        // activity is built here.
        activity = Robolectric.buildActivity(ThActivity.class, new Intent().putExtra("icon", app)).setup().get();
        ((EditText) activity.findViewById(R.id.et_icon_name)).setText("工作");
        activity.findViewById(R.id.top_bar_right_text).performClick();
        ShortcutInfo pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("工作", pinned.getShortLabel());
        // The first icon saved in the test's empty database gets uid 1.
        assertEquals(1, LitePal.where("name = ?", "工作").findFirst(IconkjModel.class).uid);

        Robolectric.buildActivity(TransparentActivity.class, pinned.getIntent()).setup();
        assertEquals("application.of.hidden.editlogo.activity.StartActivity", next().getComponent().getClassName());

        // the same name made again, linked to another app: the shortcut opens that app
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        // Robolectric knows no other installed apps; this activity with a MAIN/LAUNCHER filter
        // makes com.example.notes resolvable to its Main.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(notes);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(notes, launcher);
        IconkjModel other = new IconkjModel();
        other.packageName = notes.getPackageName();
        activity = Robolectric.buildActivity(ThActivity.class, new Intent().putExtra("icon", other)).setup().get();
        ((EditText) activity.findViewById(R.id.et_icon_name)).setText("工作");
        activity.findViewById(R.id.top_bar_right_text).performClick();
        // The first shortcut's intent is reused here: saving the same name again changed the app
        // that this intent opens.
        Robolectric.buildActivity(TransparentActivity.class, pinned.getIntent()).setup();
        assertEquals(notes, next().getComponent());
        // An extra id of "2" gives the not-installed toast instead of opening the notes app.
        Robolectric.buildActivity(TransparentActivity.class, new Intent().putExtra("id", "2")).setup();
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAppPickerReturnsTheTappedApp() {
        IconActivity picker = Robolectric.buildActivity(IconActivity.class).setup().get();
        View list = picker.findViewById(R.id.recyclerView);
        Fb.until(() -> list.isShown());
        Fb.item(list, 0);
        // The picker returns the chosen app in the same "icon" extra that ThActivity reads; here
        // the first row is the test app itself.
        IconkjModel app = shadowOf(picker).getResultIntent().getParcelableExtra("icon");
        assertEquals(picker.getPackageName(), app.packageName);
    }
}
