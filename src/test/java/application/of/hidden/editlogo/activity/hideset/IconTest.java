/*
 * Robolectric tests for the launcher-icon screens: GuideIconActivity's reset and change buttons,
 * and ChangeIconActivity's switch, which swaps the enabled launcher component only for a logged-in
 * VIP. The second test runs a full cycle in order. First a non-VIP pick ends on the membership
 * prompt. Then a VIP pick disables StartActivity, enables CalculateStart3Activity and stores
 * to_class. Finally a reset swaps them back. Each step is checked by reading component states
 * through the pm field.
 */
package application.of.hidden.editlogo.activity.hideset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.activity.GuideIconActivity;
import application.of.hidden.editlogo.activity.StartActivity;
import application.of.hidden.editlogo.activity.box.start.CalculateStart3Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ClickThrottle;
import unnamed.SpHelper;

/** The launcher icon: reset, change to a calculator disguise (VIP), the VIP prompt for others. */
@RunWith(RobolectricTestRunner.class)
public class IconTest {
    /**
     * Fetched for each test from the Robolectric application and used only to read back the
     * enabled states the screens set.
     */
    private PackageManager pm;

    @Before
    public void setUp() {
        pm = RuntimeEnvironment.getApplication().getPackageManager();
    }

    @Test
    public void resetWithoutSwapToastsAndChangeOpensTheIcons() {
        // With no swap recorded, reset changes nothing and only shows a toast naming the default
        // icon.
        Activity icon = Robolectric.setupActivity(GuideIconActivity.class);
        icon.findViewById(R.id.resetIconButton).performClick();
        assertEquals("当前为默认图标", ShadowToast.getTextOfLatestToast());
        icon.findViewById(R.id.changeIconButton).performClick();
        // Change does not switch anything itself; it only starts ChangeIconActivity.
        assertEquals(ChangeIconActivity.class.getName(), shadowOf(icon).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchingIsForVipsAndResetRestoresTheDefaultEntry() {
        Activity change = Robolectric.setupActivity(ChangeIconActivity.class);
        View switchButton = change.findViewById(R.id.switchButton);
        switchButton.performClick();                    // nothing chosen: only the tip
        assertNull(ShadowDialog.getLatestDialog());
        // Clears the click throttle on the switch button so the click inside pick is not dropped
        // as a quick repeat of the one just made.
        ClickThrottle.setLastClickTime(switchButton, 0L);
        // Picking position 2 without a VIP login opens a dialog whose membership button the test
        // presses; to_class stays unset and StartActivity keeps its default state.
        pick(change, 2);
        assertTrue(PasswordTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开通会员"));
        assertNull(SpHelper.get("to_class"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(entry(StartActivity.class)));

        // Once HideSettingTest.loginVip has logged a VIP in, a newly built ChangeIconActivity and
        // the same pick perform the swap.
        HideSettingTest.loginVip("icon-vip");
        change = Robolectric.setupActivity(ChangeIconActivity.class);
        pick(change, 2);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(entry(StartActivity.class)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(entry(CalculateStart3Activity.class)));
        assertEquals(CalculateStart3Activity.class.getName(), SpHelper.get("to_class"));

        // Reset from the guide screen reverses both component states and leaves from_class as an
        // empty string.
        Activity icon = Robolectric.setupActivity(GuideIconActivity.class);
        icon.findViewById(R.id.resetIconButton).performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(entry(StartActivity.class)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(entry(CalculateStart3Activity.class)));
        assertEquals("", SpHelper.get("from_class"));
    }

    /** Picks the icon at position, then switches. */
    private static void pick(Activity change, int position) {
        // Idles the main looper so the list has bound its items; findViewHolderForAdapterPosition
        // returns null for an item with no view holder.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = change.findViewById(R.id.iconList);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        change.findViewById(R.id.switchButton).performClick();
    }

    /**
     * The component key PackageManager uses for this app's activities.
     */
    private static ComponentName entry(Class<?> activity) {
        return new ComponentName(RuntimeEnvironment.getApplication(), activity);
    }
}
