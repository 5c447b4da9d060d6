/*
 * Queries the package manager for this package's launcher entries. Exactly one must resolve,
 * StartActivity. The ten components CalculateStart1Activity to CalculateStart10Activity must keep
 * their default enabled state.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The manifest: StartActivity is the one enabled launcher entry; the ten calculator disguises start disabled. */
@RunWith(RobolectricTestRunner.class)
public class LauncherEntryTest {
    @Test
    public void startActivityIsTheOnlyEnabledLauncherEntry() {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        // setPackage limits the query to this app, so launchers of other installed apps do not
        // change the count.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> entries = pm.queryIntentActivities(main, 0);
        assertEquals(1, entries.size());
        assertEquals("application.of.hidden.editlogo.activity.StartActivity", entries.get(0).activityInfo.name);
        // Builds each class name from its index, 1 to 10 inclusive; for example i = 3 gives
        // ...box.start.CalculateStart3Activity.
        for (int i = 1; i <= 10; i++) {
            ComponentName disguise = new ComponentName(context,
                    "application.of.hidden.editlogo.activity.box.start.CalculateStart" + i + "Activity");
            // DEFAULT means nothing has switched the component on or off at runtime. Since only
            // StartActivity resolved above, the disguises are disabled by the manifest itself.
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(disguise));
        }
    }
}
