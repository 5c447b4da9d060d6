package unnamed;

import android.app.Application;

import application.of.hidden.editlogo.R;

import com.blankj.utilcode.util.Utils;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;

/**
 * The process-wide set-up App runs first: the utility library (its top-activity tracking and the application
 * context it hands out), the HTTP client and the server address all requests resolve against.
 */
public final class AppInitializer {
    public static void init(Application app) {
        Utils.init(app);
        RxHttpPlugins.init(new OkHttpClient());
        RxHttpPlugins.setBaseUrl(app.getString(R.string.server_url));
    }
}
