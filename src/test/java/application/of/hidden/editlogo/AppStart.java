/*
 * Follows up to twelve activity launches in one Robolectric run. For each started activity it runs
 * the full lifecycle, advances the main looper, and prints and captures the screen, any new dialog
 * and each tab of a tab bar. It then takes the next intent that activity started.
 */
package application.of.hidden.editlogo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.AppServer;

/**
 * The README's start command: runs the app under Robolectric from the manifest's launcher entry (or the activity
 * named by -Dapp.start) with the server replacement running, follows each activity it starts, prints each screen
 * (activity, visible texts) and saves a screenshot of each into app/target/screens/. On the privacy dialog it
 * agrees as a user would, and after the restart dialog it starts the launcher entry again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Counter for screenshot file names, so the files sort in capture order.
     */
    private int shots;
    /**
     * getLatestDialog can return a dialog left over from an earlier step; this set stops such a
     * dialog from being captured again on each later step.
     */
    private final Set<Dialog> seen = new HashSet<>();

    @Test
    public void run() throws Exception {
        AppServer.startDefault();
        Intent launcher = launcherIntent();
        // Takes a fully qualified activity class name; an empty value starts from the launcher
        // entry.
        String start = System.getProperty("app.start", "");
        Intent intent = start.isEmpty() ? launcher
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), start);
        boolean restarted = false;
        // The cap of 12 steps ends the walk if activities keep starting each other; a null next
        // intent ends it sooner.
        for (int step = 0; step < 12 && intent != null; step++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            show(activity.getClass().getName(), activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && seen.add(dialog)) {
                show(activity.getClass().getSimpleName() + " dialog", dialog.getWindow().getDecorView());
                // A dialog without this view is only captured, not answered.
                View agree = dialog.findViewById(R.id.privacy_agree);
                if (agree != null) {
                    System.out.println("-> agree");
                    agree.performClick();
                    settle();
                    Dialog restart = ShadowDialog.getLatestDialog();
                    if (restart != null && restart.isShowing() && seen.add(restart)) {
                        show("restart dialog", restart.getWindow().getDecorView());
                    }
                    // The relaunch happens only once; a later privacy dialog falls through to the
                    // tabs and the next started activity instead.
                    if (!restarted) {
                        System.out.println("-> start again from the launcher entry");
                        restarted = true;
                        intent = launcher;
                        // continue skips the tab capture and getNextStartedActivity for this
                        // activity, so whatever it started after the agree click is not followed.
                        continue;
                    }
                }
            }
            QMUITabSegment tabs = find(activity.getWindow().getDecorView(), QMUITabSegment.class);
            if (tabs != null) {
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    tabs.selectTab(i);
                    settle();
                    show(activity.getClass().getSimpleName() + " tab " + i, activity.getWindow().getDecorView());
                }
            }
            // Takes the next intent this activity started and removes it from the shadow's queue;
            // an activity that started none ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Throws if the manifest declares no launcher activity; when there are several, the first
        // match is used.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Lets timers, the splash hand-off and the server's answers (OkHttp threads) reach the main thread. */
    private static void settle() throws InterruptedException {
        // Runs eight rounds of one virtual second plus a real 150 ms sleep. The virtual time fires
        // delayed main-thread work, and the sleep lets background threads post results for the
        // next round.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(150);
        }
    }

    private void show(String title, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + title + " " + texts);
        // A view not yet laid out has zero size, and createBitmap would throw on that, so only its
        // texts are printed.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, a third shot titled "Main tab 1" becomes 03-Main_tab_1.png; each run of
        // other characters collapses to one underscore.
        File png = new File(dir, String.format("%02d-%s.png", ++shots, title.replaceAll("[^A-Za-z0-9]+", "_")));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + png.getAbsolutePath());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth first, root included, and returns the first match in child order.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts and views clipped fully off-screen are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
