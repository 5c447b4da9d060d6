/*
 * Opens MainActivity and taps its home tiles, reading each started activity with Fb.next, which
 * idles the main looper and takes the next started intent. The preset tile bg3 must open
 * ThActivity with its mipmap id. Three buttons are paired by index with the screens they must
 * open.
 */
package fenbenex.application.hidden;

import static fenbenex.application.hidden.Fb.next;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import application.of.hidden.editlogo.R;
import fenbenex.application.hidden.activty.HbActivity;
import fenbenex.application.hidden.activty.IconActivity;
import fenbenex.application.hidden.activty.SettingFragment;
import fenbenex.application.hidden.activty.ThActivity;

/** The home tiles: a preset tile opens the shortcut maker with its icon, the buttons their screens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void tilesOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.bg3).performClick();
        Intent th = next();
        assertEquals(ThActivity.class.getName(), th.getComponent().getClassName());
        // The "path" extra holds the tile's mipmap resource id. A value of 0 would mean the extra
        // was absent.
        assertEquals(R.mipmap.bg3, th.getIntExtra("path", 0));
        // buttons and screens are parallel arrays: the i-th button must start the i-th screen, so
        // both must keep the same length and order.
        int[] buttons = {R.id.qib2, R.id.qib3, R.id.qib4};
        Class<?>[] screens = {IconActivity.class, HbActivity.class, SettingFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            // next() after each click also consumes the intent, so each pass of the loop reads
            // only the intent its own click started.
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }
}
