/*
 * Reads the display metrics from the context's resources on each call. The express sizes divide
 * pixels by density, so a 1080 px wide screen at density 3.0 gives 360 dp.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size in pixels, and the ad views' accepted sizes in dp. */
public final class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getExpressWidth(Context context) {
        return getScreenWidth(context) / metrics(context).density;
    }

    public static float getExpressHeight(Context context, int heightPx) {
        return heightPx / metrics(context).density;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
