/*
 * Checks the icon choice screens. The first test makes a stored icon through SuckActivity and
 * HbActivity, then checks that SelectActivity returns a file path for a stored icon and a mipmap
 * id for a built-in one. The second opens SuckActivity with flagtype 2 and checks that it returns
 * the tapped material as a result, with the pos extra echoed back.
 */
package fenbenex.application.hidden.activty;

import static fenbenex.application.hidden.Fb.item;
import static fenbenex.application.hidden.Fb.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import application.of.hidden.editlogo.R;
import fenbenex.application.hidden.Fb;

/** Materials make stored icons (SuckActivity, HbActivity); SelectActivity returns a built-in or a stored icon. */
@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {
    @Test
    public void returnsABuiltInOrAStoredIcon() {
        // External storage is added first, so the icon saved through HbActivity has somewhere to
        // go.
        Fb.storage();
        SuckActivity suck = Robolectric.buildActivity(SuckActivity.class).setup().get();
        item(suck.findViewById(R.id.materialListId), 1);
        Intent hb = next();
        // The tapped position (1) arrives as the flag extra. The default of -1 would mean the
        // extra was absent.
        assertEquals(1, hb.getIntExtra("flag", -1));
        // Tapping the top-right text in HbActivity saves the icon that SelectActivity then lists.
        Robolectric.buildActivity(HbActivity.class, hb).setup().get().findViewById(R.id.top_bar_right_text).performClick();

        SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
        item(select.findViewById(R.id.iconListId), 0);
        // iconListId lists stored icons, and its first item returns a .png path under "iconpath".
        assertTrue(shadowOf(select).getResultIntent().getStringExtra("iconpath").endsWith(".png"));
        select = Robolectric.buildActivity(SelectActivity.class).setup().get();
        item(select.findViewById(R.id.localIconListId), 0);
        // localIconListId lists built-in icons, and its first item returns the id of bg1 under
        // "iconid".
        assertEquals(R.mipmap.bg1, shadowOf(select).getResultIntent().getIntExtra("iconid", 0));
    }

    @Test
    public void suckReturnsTheMaterialWhenAskedFor() {
        // Given flagtype 2, SuckActivity sets a result rather than starting another screen, and
        // pos 3 must come back unchanged.
        Intent intent = new Intent().putExtra("flagtype", 2).putExtra("pos", 3);
        SuckActivity suck = Robolectric.buildActivity(SuckActivity.class, intent).setup().get();
        item(suck.findViewById(R.id.materialListId), 1);
        assertEquals(1, shadowOf(suck).getResultIntent().getIntExtra("flag", -1));
        assertEquals(3, shadowOf(suck).getResultIntent().getIntExtra("pos", -1));
    }
}
