package unnamed;

import android.app.Application;

import application.of.hidden.editlogo.R;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;

/** The process-wide set-up App runs first: the HTTP client and the server address all requests resolve against. */
public final class AppInitializer {
    public static void init(Application app) {
        RxHttpPlugins.init(new OkHttpClient());
        RxHttpPlugins.setBaseUrl(app.getString(R.string.server_url));
    }
}
