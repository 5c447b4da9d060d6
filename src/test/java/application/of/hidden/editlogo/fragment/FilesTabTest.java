/*
 * Robolectric tests for FileFragment inside MainActivity and its four child pages for photos,
 * videos, audio and documents. Each test opens MainActivity on its second pager item. It drives a
 * page by clicks or by posting EventBusBean tags, and answers the page's picker with a fake
 * content uri from picked. Because the copy completes asynchronously, waitFor polls until it shows
 * in the page's groups. Results are checked on screen through row, which lays the list out, and in
 * LitePal's FileModel table, where type 0 to 3 separates the four pages. setUp empties that table
 * and FileProvider's cached roots and starts AppServer. tearDown takes any screen still open
 * through pause, stop and destroy.
 */
package application.of.hidden.editlogo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import application.of.hidden.editlogo.App;
import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.activity.FileDetailActivity;
import application.of.hidden.editlogo.activity.MainActivity;
import application.of.hidden.editlogo.entity.FileModel;
import application.of.hidden.editlogo.entity.event.EventBusBean;

import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import unnamed.ClickThrottle;
import unnamed.SpHelper;

/** The Files tab: its four sub-tabs, adding (picker → private store → FileModel → date groups), opening, regrouping, deleting. */
@RunWith(RobolectricTestRunner.class)
public class FilesTabTest {
    /**
     * Null until open runs; a test that destroys the screen itself sets it back to null so
     * tearDown skips it.
     */
    private ActivityController<MainActivity> host;
    private FragmentActivity activity;
    /**
     * Found among MainActivity's fragments after the pager moves; page looks up the child pages
     * through its child fragment manager.
     */
    private FileFragment files;

    @Before
    public void setUp() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache"); // its roots are those of the first test's data dir
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Empties the FileModel table so each test counts only its own picks and seeds.
        LitePal.getDatabase().delete("FileModel", null, null);
        SpHelper.put("isHaveupLiveData", true); // the first-time notice has its own test
        // Starts AppServer with its defaults before any screen is opened.
        AppServer.startDefault();
    }

    @After
    public void tearDown() {
        // Tears down only a screen that is still open.
        if (host != null) host.pause().stop().destroy();
    }

    /** The app's main screen, on its Files tab. */
    private void open() {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        activity = host.get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        idle();
        // The last FileFragment in the manager's list is kept; the field keeps its old value if
        // none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof FileFragment) files = (FileFragment) f;
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 500 ms, which also covers short posted
        // delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, sleeping 10 ms and idling each round, so background copies can
        // finish and their main-thread callbacks run; the final assert fails the test if the
        // condition never holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(Class<T> type) {
        // Matches the exact class, so a subclass does not count, and throws an AssertionError
        // naming the type when no such page is attached.
        for (Fragment f : files.getChildFragmentManager().getFragments()) if (f.getClass() == type) return (T) f;
        throw new AssertionError(type);
    }

    private View view(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    /** A document as a picker hands it over: a content uri with a display name and the bytes behind it. */
    private Uri picked(String name) {
        // The stream behind the uri holds "content of " followed by the name, which the photo test
        // reads back from the private copy.
        Uri uri = Uri.parse("content://picker/" + name);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(("content of " + name).getBytes()));
        // This cursor answers any query with name in column 0, so code that reads
        // OpenableColumns.DISPLAY_NAME gets the file name; every other column index is -1.
        shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return OpenableColumns.DISPLAY_NAME.equals(column) ? 0 : -1; }
            public int getColumnIndexOrThrow(String column) { return 0; }
            public String getString(int column) { return name; }
            public void close() { }
        });
        return uri;
    }

    /** Answers the picker the page started last with the given uri; gives the picker's request intent. */
    private Intent answerPicker(Uri uri) {
        idle();
        // Takes the oldest unconsumed start-for-result; the assert fails if the page never
        // launched a picker.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        // Delivers RESULT_OK with the uri as the result data, matched to the request by its
        // intent.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return request.intent;
    }

    private static List<FileModel> stored(int type) {
        // The type is concatenated into the where clause; callers pass only 0 to 3.
        return LitePal.select().where("type=" + type).find(FileModel.class);
    }

    /**
     * Saves a FileModel directly, without a picker, with a path under the cache path and a fixed
     * size of 2048; no file is written at that path.
     */
    private static FileModel seed(int type, String name, long time) {
        FileModel m = new FileModel();
        m.setType(type);
        m.setFileName(name);
        m.setFilePath(new File(App.getInstance().getCachePath(), name).getPath());
        m.setFileTime(time);
        m.setFileSize(2048L);
        m.save();
        return m;
    }

    private View row(Fragment page, int adapterPosition) {
        RecyclerView list = (RecyclerView) view(page, R.id.imageRecyclerView);
        // Measures and lays out the list at 1080 by 1920 so its view holders exist; position 0 is
        // a group header, which is why tests reach the first file at 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void fileTabHasFourPagesQuickAddButtonsAndPageEvents() {
        open();
        TabLayout tabs = files.requireView().findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"相册", "视频", "音频", "文档"};
        // The sub-tab titles read album, video, audio and documents, in that order.
        for (int i = 0; i < 4; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());

        // The quick-add buttons are not listed in tab order: the two arrays pair each button with
        // the picker it must start, and only the fourth uses ACTION_OPEN_DOCUMENT with no type.
        int[] buttons = {R.id.secondLine, R.id.thirdLine, R.id.firstLine, R.id.fourthLine};
        String[] picked = {"image/*", "video/*", "audio/*", null};
        for (int i = 0; i < 4; i++) {
            files.requireView().findViewById(buttons[i]).performClick();
            idle();
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(picked[i] == null ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_GET_CONTENT, picker.getAction());
            if (picked[i] != null) assertEquals(picked[i], picker.getType());
        }

        androidx.viewpager.widget.ViewPager pager = files.requireView().findViewById(R.id.viewpager);
        // Each posted tag must move the inner pager to its paired page at once, with no idling
        // between the post and the check.
        int[] tags = {10013, 10011, 10014, 10012};
        int[] pages = {2, 0, 3, 1};
        for (int i = 0; i < 4; i++) {
            EventBus.getDefault().post(new EventBusBean(tags[i]));
            assertEquals(pages[i], pager.getCurrentItem());
        }
    }

    @Test
    public void pickedPhotoIsStoredPrivatelyListedUnderItsMonthAndOpens() throws Exception {
        // Turns the first-time notice back on, which setUp had marked as seen.
        SpHelper.put("isHaveupLiveData", false);
        open();
        ImageFragment images = page(ImageFragment.class);
        view(images, R.id.linearLayout).performClick();
        View read = activity.getWindow().getDecorView().findViewById(R.id.action);
        assertFalse(read.isEnabled()); // the notice is read for 3 s first
        // After the 3 s the read button is enabled, and clicking it starts the image picker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        read.performClick();
        answerPicker(picked("cat.png"));
        waitFor(() -> !images.getGroups().isEmpty());

        FileModel photo = stored(0).get(0);
        assertEquals("cat.png", photo.getFileName());
        // The copy lives under the app's cache path and holds the picked stream's bytes, so it no
        // longer depends on the content uri.
        assertTrue(photo.getFilePath().startsWith(App.getInstance().getCachePath()));
        assertEquals("content of cat.png", new String(Files.readAllBytes(new File(photo.getFilePath()).toPath())));
        // The first header shows the file time formatted as year and month.
        String month = new SimpleDateFormat("yyyy年 MM月").format(new Date(photo.getFileTime()));
        assertEquals(month, text(row(images, 0), R.id.title));
        // With one file stored, the empty-state add layout is hidden.
        assertEquals(View.GONE, view(images, R.id.linearLayout).getVisibility());

        row(images, 1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The started intent is replayed into a real FileDetailActivity, which for a photo shows
        // the album title and the image view and hides the video player.
        FileDetailActivity screen = Robolectric.buildActivity(FileDetailActivity.class, detail).setup().get();
        assertEquals("相册", ((QMUITopBarLayout) screen.findViewById(R.id.topBar)).getTitleView().getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.mediaPicker_video).getVisibility());
        // The back item in QMUI's top bar finishes the detail screen.
        screen.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pickedVideoPlaysInDetailAndIsReleasedOnPause() throws Exception {
        open();
        // The posted tag starts a picker with no tap on the page; answered with an mp4, the file
        // lands on the video page as type 1.
        EventBus.getDefault().post(new EventBusBean(10004));
        idle();
        answerPicker(picked("clip.mp4"));
        VideoFragment videos = page(VideoFragment.class);
        waitFor(() -> !videos.getGroups().isEmpty());
        assertEquals(1, stored(1).size());

        row(videos, 1).performClick();
        ActivityController<FileDetailActivity> detail =
                Robolectric.buildActivity(FileDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        JzvdStd player = detail.get().findViewById(R.id.mediaPicker_video);
        assertEquals("视频", ((QMUITopBarLayout) detail.get().findViewById(R.id.topBar)).getTitleView().getText().toString());
        // The player is given the stored private path, not the picker uri.
        assertEquals(stored(1).get(0).getFilePath(), player.jzDataSource.getCurrentUrl());
        Jzvd.setCurrentJzvd(player); // as a started playback does
        // Pausing the detail screen must clear Jzvd's current player.
        detail.pause();
        assertNull(Jzvd.CURRENT_JZVD);
        detail.get().onBackPressed();
        assertTrue(detail.get().isFinishing());
    }

    @Test
    public void pickedAudioOpensInAnotherAppThroughTheFileProvider() throws Exception {
        open();
        EventBus.getDefault().post(new EventBusBean(10005));
        idle();
        answerPicker(picked("song.mp3"));
        AudioFragment audio = page(AudioFragment.class);
        waitFor(() -> !audio.getGroupList().isEmpty());
        View item = row(audio, 1);
        assertEquals("song.mp3", text(item, R.id.tv_title));

        item.performClick();
        // Audio is not played in the app. The click starts a chooser wrapping an ACTION_VIEW for a
        // uri under the app's FileProvider authority, with read permission granted so the chosen
        // app can open it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application.of.hidden.editlogo.fileprovider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void pickedDocumentIsListedAndOpens() throws Exception {
        open();
        DocFragment docs = page(DocFragment.class);
        // The document page's empty-state layout starts the picker directly, because setUp marked
        // the notice as seen.
        view(docs, R.id.linearLayout).performClick();
        idle();
        Intent request = answerPicker(picked("report.pdf"));
        // Documents are picked with ACTION_OPEN_DOCUMENT, unlike the media pages.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        waitFor(() -> !docs.getGroups().isEmpty());
        FileModel doc = stored(3).get(0);
        assertEquals("report.pdf", doc.getFileName());
        // The stored path points at a real copied file.
        assertTrue(new File(doc.getFilePath()).exists());

        View item = row(docs, 1);
        assertEquals("report.pdf", text(item, R.id.cm_text));
        item.performClick();
        // Documents also open through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void leavingWhilePickedFilesAreStillCopiedKeepsThemAndDoesNotCrash() throws Exception {
        open();
        // Uncaught throwables from any thread are collected instead of ending the run; the
        // previous default handler is restored in the finally block.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction(); // each page's copy waits on its save until the screen is gone
        try {
            int[] pickers = {10003, 10005, 10006}; // photo, audio, document
            for (int i = 0; i < 3; i++) {
                EventBus.getDefault().post(new EventBusBean(pickers[i]));
                // Each pick is answered while the transaction is held, so the copies stall on
                // their save.
                answerPicker(picked("picked" + i));
            }
            // The screen is destroyed before the transaction ends; host is nulled so tearDown does
            // not destroy it twice.
            host.pause().stop().destroy();
            host = null;
        } finally {
            // Ending the transaction releases the database so the stalled saves can run.
            db.endTransaction();
        }
        try {
            // All three rows must appear even though their screen is gone; the extra 200 ms lets
            // late callbacks throw if they are going to.
            waitFor(() -> LitePal.select().find(FileModel.class).size() == 3);
            Thread.sleep(200);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The collected throwables become the failure message.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void documentPickerWithoutAFileSavesNothing() {
        open();
        DocFragment docs = page(DocFragment.class);
        EventBus.getDefault().post(new EventBusBean(10006));
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // RESULT_OK with an intent that carries no uri.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        idle();
        // Nothing is stored, a toast says no file was chosen, and the page keeps its empty state.
        assertEquals("未选中任何文件", ShadowToast.getTextOfLatestToast());
        assertTrue(stored(3).isEmpty());
        assertEquals(View.VISIBLE, view(docs, R.id.linearLayout).getVisibility()); // the empty state
    }

    @Test
    public void formatChoiceRegroupsByDayMonthOrYear() throws Exception {
        seed(0, "a.png", 1700000000000L); // 2023-11-14
        seed(0, "b.png", 1700200000000L); // 2023-11-17
        open();
        ImageFragment images = page(ImageFragment.class);
        // Both seeds fall into a single group under the default grouping.
        waitFor(() -> images.getGroups().size() == 1);
        int[] rows = {R.id.day_rl, R.id.year_rl};
        int[] groups = {2, 1};
        int[] spans = {3, 7};
        for (int i = 0; i < 2; i++) {
            // The throttle on the format button is reset each round so the second round's click is
            // not ignored as a quick repeat.
            ClickThrottle.setLastClickTime(view(images, R.id.imgLogo), 0);
            view(images, R.id.imgLogo).performClick();
            // In the format dialog, the day row splits the two files into 2 groups on a 3-column
            // grid; the year row merges them into 1 group on a 7-column grid.
            activity.getWindow().getDecorView().findViewById(rows[i]).performClick();
            int n = groups[i];
            waitFor(() -> images.getGroups().size() == n);
            assertEquals(spans[i], images.getGridLayoutManager().getSpanCount());
        }
        // Year grouping titles its header with the year alone.
        assertEquals("2023年", images.getGroups().get(0).getHeaderTitle());
    }

    @Test
    public void selectedFilesAreDeletedAfterConfirmingAndCancelClearsTheSelection() throws Exception {
        seed(2, "one.mp3", 1700000000000L);
        seed(2, "two.mp3", 1700000000000L);
        open();
        AudioFragment audio = page(AudioFragment.class);
        waitFor(() -> !audio.getGroupList().isEmpty());

        // A long press enters select mode, showing the selection header and hiding the format
        // button.
        row(audio, 1).performLongClick();
        assertEquals(View.VISIBLE, view(audio, R.id.headerLayout).getVisibility());
        assertEquals(View.GONE, view(audio, R.id.imgLogo).getVisibility());
        // In select mode a plain click toggles the file's selection instead of opening it.
        row(audio, 1).performClick();
        assertTrue(audio.getGroupList().get(0).getChildren().get(0).getSelect());
        view(audio, R.id.infoText).performClick(); // cancel
        // Cancelling leaves select mode and clears the selection, checked on the first child.
        assertFalse(audio.getSelectMode());
        assertFalse(audio.getGroupList().get(0).getChildren().get(0).getSelect());

        // The first file is selected again, the header's title view is pressed and the dialog
        // confirmed; only the second file remains, both in the list and in the table.
        row(audio, 1).performLongClick();
        row(audio, 1).performClick();
        view(audio, R.id.title).performClick();
        activity.getWindow().getDecorView().findViewById(R.id.action).performClick();
        waitFor(() -> audio.getGroupList().get(0).getChildren().size() == 1);
        assertEquals("two.mp3", stored(2).get(0).getFileName());
    }

    @Test
    public void addingIsRefusedAfterTheFreeUsesAndTheNoticeCanBeDeclined() {
        SpHelper.put("isHaveupLiveData", false);
        open();
        ImageFragment images = page(ImageFragment.class);
        View add = view(images, R.id.linearLayout);
        add.performClick();
        // Declining the notice starts no picker.
        activity.getWindow().getDecorView().findViewById(R.id.cancel).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        SpHelper.put("isHaveupLiveData", true);
        // With the notice marked as seen, three posts each start a picker; the fourth starts none
        // and shows a dialog instead.
        for (int i = 0; i < 3; i++) {
            EventBus.getDefault().post(new EventBusBean(10003));
            idle();
            assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        }
        EventBus.getDefault().post(new EventBusBean(10003));
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull(ShadowDialog.getLatestDialog()); // the VIP prompt
    }
}
