package application.of.hidden.editlogo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every screen of the manifest opens: no layout, string, drawable or class is missing. The screens that show what
 * their caller hands them (a file, a pay page, an article, a theme, the app that AdLoadingActivity launches a second
 * later) are opened with it by their own tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestScreensTest {
    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_ACTIVITIES | PackageManager.MATCH_DISABLED_COMPONENTS).activities;
        List<String> failed = new ArrayList<>();
        List<String> needCallerData = Arrays.asList("FileDetailActivity", "H5PayActivity", "ArticleDetailActivity",
                "ThemeApplyActivity", "AdLoadingActivity");
        for (ActivityInfo info : activities) {
            if (needCallerData.contains(info.name.substring(info.name.lastIndexOf('.') + 1))) {
                continue;
            }
            try {
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class),
                        new Intent().setClassName(pkg, info.name)).setup();
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
