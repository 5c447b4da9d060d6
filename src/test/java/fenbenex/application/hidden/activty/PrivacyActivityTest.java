/*
 * Opens PrivacyActivity with a "type" extra and inspects what its WebView loaded. With the
 * AppServer reachable, type 0 loads HTML from the server as data. With the base URL moved to a
 * port with no server, it falls back to the privacy asset URL. Type 1 loads the agreement asset.
 */
package fenbenex.application.hidden.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import application.of.hidden.editlogo.R;
import fenbenex.application.hidden.Fb;
import rxhttp.RxHttpPlugins;
import server.AppServer;

/** The privacy policy comes from api/getPolicy, else from the asset; the agreement from its asset. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    @Test
    public void policyFromTheServerElseTheAsset() throws Exception {
        AppServer.startDefault();
        ShadowWebView web = open(0);
        Fb.until(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<p>本应用仅在本机保存"));

        // The shared base URL is saved and restored right after the wait, so the later checks and
        // other tests use the server again.
        String server = RxHttpPlugins.getBaseUrl();
        RxHttpPlugins.setBaseUrl("http://127.0.0.1:9/");
        ShadowWebView offline = open(0);
        // The fallback appears as a loaded URL, not as data, so the wait watches getLastLoadedUrl.
        Fb.until(() -> offline.getLastLoadedUrl() != null);
        RxHttpPlugins.setBaseUrl(server);
        assertEquals("file:///android_asset/privacy_policy.html", offline.getLastLoadedUrl());
        // Type 1 is checked without waiting, so the agreement asset URL must already be loaded
        // during setup.
        assertEquals("file:///android_asset/user_agreement.html", open(1).getLastLoadedUrl());
    }

    /**
     * Builds and sets up a fresh activity on each call and returns the shadow of its WebView.
     */
    private static ShadowWebView open(int type) {
        Intent intent = new Intent().putExtra("type", type);
        WebView web = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get().findViewById(R.id.webView);
        return shadowOf(web);
    }
}
