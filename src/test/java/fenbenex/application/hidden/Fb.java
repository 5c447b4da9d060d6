package fenbenex.application.hidden;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: run the main looper while worker threads finish, find views, read started activities. */
public final class Fb {
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The platform reads the all-files access against the first external storage, which Robolectric leaves out. */
    public static void storage() {
        ShadowEnvironment.addExternalDir("sdcard");
    }

    public static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first view under root showing the text (or of the class, when text is null). */
    public static <T extends View> T find(View root, String text, Class<T> type) {
        if (type.isInstance(root) && (text == null || root instanceof TextView && text.contentEquals(((TextView) root).getText())))
            return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), text, type);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the item at the position of a RecyclerView once it is laid out. */
    public static void item(View list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View root, String text) {
        find(root, text, View.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
