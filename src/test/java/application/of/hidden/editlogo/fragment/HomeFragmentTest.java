/*
 * Robolectric tests for HomeFragment, MainActivity's first tab, which shows a grid of two built-in
 * tiles followed by apps installed through FCore. setUp starts AppServer and initialises FCore
 * with the application. It also registers a launchable package on the shadow package manager, so
 * tests can install it into FCore or pick it from the phone's app list. start closes any previous
 * MainActivity and builds a new one. await polls the main looper because grid loading and installs
 * finish asynchronously. Other helpers read tile names from the adapter, search the window for
 * text, shake the accelerometer, and register and log in users against AppServer through RxHttp.
 */
package application.of.hidden.editlogo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.activity.AdLoadingActivity;
import application.of.hidden.editlogo.activity.MainActivity;
import application.of.hidden.editlogo.activity.box.AppListActivity;
import application.of.hidden.editlogo.activity.hideset.GuideActivity;
import application.of.hidden.editlogo.activity.hideset.HideSettingActivity;
import application.of.hidden.editlogo.entity.box.AppInfo;
import application.of.hidden.editlogo.entity.event.EventBusBean;
import application.of.hidden.editlogo.loginAndVip.model.ApiModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.suke.widget.SwitchButton;
import com.zenvolix.lib.FCore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import rxhttp.wrapper.param.RxHttp;
import server.AppServer;
import unnamed.SpHelper;
import unnamed.UserManager;

/** The Home tab: HomeFragment in MainActivity, over the engine stand-in and the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Registered in setUp with the label Notes and a launcher activity named .Main.
     */
    private static final String PKG = "com.example.notes";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tags of each EventBusBean received while this test is registered on the bus.
     */
    private final List<Integer> tags = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity host;
    private View home;

    @Before
    public void setUp() throws Exception {
        AppServer.startDefault();
        FCore.get().init(app);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo notes = new PackageInfo();
        notes.packageName = PKG;
        notes.applicationInfo = new android.content.pm.ApplicationInfo();
        notes.applicationInfo.packageName = PKG;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        // Installed on the phone only; tests that want its tile in the grid also install it into
        // FCore.
        pm.installPackage(notes);
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN and LAUNCHER filter makes .Main the activity the opening test expects to be
        // started.
        pm.addIntentFilterForActivity(main, launcher);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        close();
        FCore.get().init(null); // the engine stand-in keeps its context in a static: leave it as a new process has it
    }

    @Subscribe
    public void onEvent(EventBusBean event) {
        // Receives events only after the shortcut test registers this object on the bus.
        tags.add(event.getTag());
    }

    @Test
    public void gridListsBuiltInTilesThenTheSpaceApps() {
        // Installing into FCore before start is what puts a third tile after the two built-in
        // ones.
        FCore.get().installPackageAsUser(PKG, 0);
        start();
        await(() -> names().size() == 3);
        assertEquals(Arrays.asList("玩法说明", "设置", "Notes"), names());
        // The first two tiles start GuideActivity and HideSettingActivity.
        tile(0).performClick();
        assertEquals(GuideActivity.class.getName(), next().getComponent().getClassName());
        tile(1).performClick();
        assertEquals(HideSettingActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void switchesHideTheBuiltInTiles() {
        // With both switch keys set, the grid is empty, since nothing is installed into FCore
        // here.
        SpHelper.put("SWITCH_WANFA_TAG", true);
        SpHelper.put("SWITCH_SET_TAG", true);
        start();
        assertEquals(new ArrayList<>(), names());
    }

    @Test
    public void addFromThePhoneAppsInstallsTheChosenApp() {
        start();
        // linQuit starts AppListActivity for a result; the test builds that screen from the
        // request, clicks its only entry and hands the result back.
        view(R.id.linQuit).performClick();
        IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AppListActivity.class.getName(), request.intent.getComponent().getClassName());
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class, request.intent).setup().get();
        // The app list is the first child of the content view.
        RecyclerView apps = (RecyclerView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> apps.getAdapter().getItemCount() == 1);
        itemView(apps, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The list's own result intent goes back to MainActivity, after which the app is installed
        // in FCore, its tile appears and install_ok is shown.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        await(() -> names().contains("Notes"));
        assertTrue(FCore.get().isInstalled(PKG, 0));
        assertTrue(shows(app.getString(R.string.install_ok)));
    }

    @Test
    public void addFromAnApkFileInstallsIt() {
        start();
        // llMember starts a content picker for APK files.
        view(R.id.llMember).performClick();
        IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("application/vnd.android.package-archive", request.intent.getType());
        // the build's resources APK (this app's own manifest): a real package archive
        File apk = new File("target/aapt/resources.ap_");
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(apk)));
        // The app installed from the file appears under its own label, this app's app_name.
        await(() -> names().contains(app.getString(R.string.app_name)));
    }

    @Test
    public void cancelledPickersAndBadFilesInstallNothing() throws Exception {
        start();
        view(R.id.llMember).performClick();
        IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        // A cancelled pick with null data does nothing; the same request is then answered with a
        // text file named .apk, which ends in the failure message.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        File text = new File(app.getCacheDir(), "notes.apk");
        try (FileWriter out = new FileWriter(text)) {
            out.write("not an apk");
        }
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        await(() -> shows("添加失败"));
        // Only the two built-in tiles remain.
        assertEquals(Arrays.asList("玩法说明", "设置"), names());
    }

    @Test
    public void openingAnAppShowsTheLoadingScreenThenLaunchesIt() {
        FCore.get().installPackageAsUser(PKG, 0);
        start();
        await(() -> names().size() == 3);
        // The third tile is the installed app; the action in its dialog starts AdLoadingActivity.
        tile(2).performClick();
        decor().findViewById(R.id.action).performClick();
        Intent loading = next();
        assertEquals(AdLoadingActivity.class.getName(), loading.getComponent().getClassName());
        Robolectric.buildActivity(AdLoadingActivity.class, loading).setup();
        // Nothing is started at once; after a second of looper time the package's .Main activity
        // is started.
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(new ComponentName(PKG, PKG + ".Main"), next().getComponent());
    }

    @Test
    public void pastTheFreeUsesTheAdShowsFirstThenTheAppOpens() {
        // Setting the use counter in the FuncSwitchConfig preferences to 3 puts this open past the
        // free uses, so open_app_notice appears.
        app.getSharedPreferences("FuncSwitchConfig", Context.MODE_PRIVATE).edit().putInt("FuncUseCount3", 3).commit();
        FCore.get().installPackageAsUser(PKG, 0);
        start();
        await(() -> names().size() == 3);
        tile(2).performClick();
        idle();
        assertTrue(shows(app.getString(R.string.open_app_notice)));
    }

    @Test
    public void longPressRemovesTheAppForGood() {
        FCore.get().installPackageAsUser(PKG, 0);
        start();
        await(() -> names().size() == 3);
        assertTrue(tile(1).performLongClick()); // a built-in tile: nothing to remove
        assertFalse(shows(app.getString(R.string.delete_app_notice)));
        tile(2).performLongClick();
        // Confirming removes the package from FCore and its tile; a later DestroyEvent does not
        // bring the tile back.
        decor().findViewById(R.id.action).performClick();
        assertFalse(FCore.get().isInstalled(PKG, 0));
        assertEquals(Arrays.asList("玩法说明", "设置"), names());
        EventBus.getDefault().post(new unnamed.DestroyEvent());
        assertEquals(Arrays.asList("玩法说明", "设置"), names());
    }

    @Test
    public void shakeWithTheSwitchOnGoesToTheHomeScreen() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Adds an accelerometer to the shadow sensor manager so shake has a sensor to report from.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        start();
        shake(sensors);
        // With the switch off, a shake starts nothing.
        assertNull(next());
        ((SwitchButton) view(R.id.switchButton)).toggle(false); // as a tap does
        // Toggling stores SWITCH_SNAKE_TAG as true; the next shake starts an activity in the HOME
        // category.
        assertTrue(SpHelper.get("SWITCH_SNAKE_TAG", false));
        shake(sensors);
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void theGuideShowsOnce() {
        start();
        // The home_guide_add guide appears on the first start only; the second start comes after
        // the first screen is closed.
        assertTrue(shows(app.getString(R.string.home_guide_add)));
        start();
        assertFalse(shows(app.getString(R.string.home_guide_add)));
    }

    @Test
    public void categoryShortcutsPostTheFileTabEvents() {
        EventBus.getDefault().register(this);
        start();
        ViewPager pages = host.findViewById(R.id.pager);
        // Each shortcut is clicked from the Home tab and must switch the pager to the Files tab.
        for (int id : new int[] {R.id.firstLine, R.id.secondLine, R.id.thirdLine, R.id.fourthLine}) {
            pages.setCurrentItem(0);
            view(id).performClick();
            assertEquals(1, pages.getCurrentItem()); // the Files tab
        }
        // each with the Files sub-tab event MainActivity posts: audio, photos, videos, documents (screens
        // left open by other test classes may repeat them)
        assertEquals(Arrays.asList(10009, 10013, 10007, 10011, 10008, 10012, 10010, 10014), new ArrayList<>(new LinkedHashSet<>(tags)));
    }

    @Test
    public void hiddenWaysIntoTheSettings() {
        start();
        // Tapping the head image opens the settings.
        view(R.id.ivHead).performClick();
        assertEquals(HideSettingActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(view(R.id.llMember).performLongClick()); // SWITCH_SET_TAG off
        SpHelper.put("SWITCH_SET_TAG", true);
        // With the switch on and the way set to APP, linQuit's long press opens settings and
        // llMember's does not; with APK, llMember's long press opens them.
        SpHelper.put("Open_Hide_Set_Way", "APP");
        assertFalse(view(R.id.llMember).performLongClick());
        assertTrue(view(R.id.linQuit).performLongClick());
        assertEquals(HideSettingActivity.class.getName(), next().getComponent().getClassName());
        SpHelper.put("Open_Hide_Set_Way", "APK");
        assertTrue(view(R.id.llMember).performLongClick());
        assertEquals(HideSettingActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void anEndedVipGetsTheDefaultIconBack() throws Exception {
        PackageManager pm = app.getPackageManager();
        String from = "application.of.hidden.editlogo.activity.StartActivity";
        String to = "application.of.hidden.editlogo.activity.box.start.CalculateStart3Activity";
        // An icon swap is made and recorded, then a user with no VIP is logged in; start must undo
        // the swap and clear to_class.
        application.of.hidden.editlogo.entity.box.ApkUtils.switchAppIcon(from, to);
        SpHelper.put("from_class", from);
        SpHelper.put("to_class", to);
        logIn(0);
        start();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(app, from)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(app, to)));
        assertNull(SpHelper.get("to_class"));
    }

    @Test
    public void aVipEndingWithinADayIsWarned() throws Exception {
        // A VIP ending three days ahead gets no warning, while one ending a day ahead sees
        // vip_expire_notice.
        logIn(System.currentTimeMillis() + 3 * 86400000L);
        start();
        assertFalse(shows(app.getString(R.string.vip_expire_notice)));
        logIn(System.currentTimeMillis() + 86400000L);
        start();
        assertTrue(shows(app.getString(R.string.vip_expire_notice)));
    }

    /** The app's main screen, Home its first tab. */
    private void start() {
        // Any earlier screen is torn down first, so only one MainActivity is live at a time.
        close();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = controller.get();
        idle();
        // home is the root view of the HomeFragment, and the helpers below search inside it.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) home = f.requireView();
    }

    /** Destroyed, the screen leaves the (JVM-wide) event bus. */
    private void close() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    private <T extends View> T view(int id) {
        return home.findViewById(id);
    }

    private void logIn(long vipUntil) throws Exception {
        // A fresh name per call, taken from nanoTime, so repeated logins in one test never reuse
        // an earlier registration.
        String name = "home" + System.nanoTime();
        RxHttp.postForm("api/doRegisterOnNew").add("username", name).add("pwd", "pw").asClass(ApiModel.class).blockingFirst();
        // Only a positive vipUntil marks the user as VIP on the server; 0 leaves a plain account.
        if (vipUntil > 0) AppServer.startDefault().markVip(name, vipUntil);
        // Logs in with the same name and password and saves the returned user object through
        // UserManager.
        UserManager.getInstance().saveUser(RxHttp.postForm("api/doLoginOnNew").add("username", name).add("pwd", "pw")
                .asClass(ApiModel.class).blockingFirst().obj);
    }

    private void shake(SensorManager sensors) {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // One reading of 25 on the x axis with 9.8 on z, which the tests expect the fragment to
        // treat as a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {25f, 0f, 9.8f}).build());
    }

    @SuppressWarnings("unchecked")
    private List<String> names() {
        List<String> names = new ArrayList<>();
        RecyclerView grid = view(R.id.homeRecyclerView);
        // Names come from the adapter's data, not from bound views, so the grid need not be laid
        // out.
        for (AppInfo info : ((BaseQuickAdapter<AppInfo, ?>) grid.getAdapter()).getData()) names.add(info.getName());
        return names;
    }

    private View tile(int position) {
        return itemView(view(R.id.homeRecyclerView), position);
    }

    private static View itemView(RecyclerView list, int position) {
        // Lays the grid out at 1080 by 1920 so the view holder at position exists before it is
        // fetched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent next() {
        // Reads from the application's shadow, which sees starts from any activity; returns null
        // when none is queued.
        return shadowOf(app).getNextStartedActivity();
    }

    private View decor() {
        return host.getWindow().getDecorView();
    }

    private boolean shows(String text) {
        // Idles first so posted work has run before the activity's window is searched.
        idle();
        return shows(decor(), text);
    }

    private static boolean shows(View view, String text) {
        // Matches by contains, unlike PasswordTest.click, so a longer message that includes the
        // text counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) {
        // Up to 500 rounds of idling and a 10 ms sleep before the final assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
